/*
 * Shared key names, file addresses and fixed values for preferences, broadcasts, the web error
 * page and Bluetooth. Interface fields are implicitly public static final.
 */
package com.elnora.ydh.agents.app;

public interface AppConfigKeys {
    String CONFIG_FILE_NAME = "ydh_config"; // preference 文件的名字
    /**
     * Evaluated once, when this interface is initialized, so AppApplication.getInstance() must
     * already be non-null by then. Because isTestMode returns false, the second code is chosen.
     */
    String CHANNEL_CODE = AppApplication.getInstance().isTestMode() ? "8893073c37" : "900036906";
    /**
     * The standard Serial Port Profile UUID used for Bluetooth RFCOMM connections.
     */
    String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB"; // 蓝牙协议
    String KEY_APP_BAR_TEXT_COLOR = "app_bar_text_color";
    String KEY_BG_APP_BAR = "bg_app_bar";
    String KEY_FIRST_INTO_APP = "first_into_app"; // 是否首次启动app
    String KEY_IN_MAIN = "inMain";
    String KEY_PRINT_MODEL_NAME = "printModelName";
    String KEY_PRINT_MODEL_ID = "printModelId";
    String KEY_PRINT_MODEL_SIZE = "printModelSize";
    String KEY_IS_LOGOUT = "isLogout";
    String KEY_GUIDE = "guide";
    String KEY_LOGIN = "login";
    String KEY_LOCK = "lock";
    String KEY_MAIN = "main";
    String KEY_AGENT = "agent";
    String KEY_CORP = "corp";
    String KEY_LOGGER = "logger";
    String ACTION_PUSH_NOTIFICATION = "push_notification_broadcast";
    String KEY_APP_MAIN_URL = "appMainUrl";
    String KEY_PUSH_MESSAGE_ENTITY = "push_message_entity";
    String KEY_USER_ACCOUNT_INFO = "userAccountInfo";
    String ERROR_PAGE_URL = "file:///android_asset/www/error.html";
    String METHOD_SET_STORE_INFO = "setStoreInfo";
    String OPAQUE_VALUE = "2YI7yqF0Up9ujKMl0fwxZA";
    String OPAQUE_VALUE_2 = "xs7WMSmokV5x413YAbYxx9";
    String OPAQUE_VALUE_3 = "bnfzodzjeme3dw#yykf434#10001";
    /**
     * Five minutes: 5 × 60 × 1000 = 300000 milliseconds.
     */
    long TIMEOUT_MILLIS = 5 * 60 * 1000;
    boolean DEFAULT_ENABLED = true;

}

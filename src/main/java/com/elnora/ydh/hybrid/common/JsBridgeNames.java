/*
 * Holds string constants: action names, each a short word such as showToast or saveImage, and two
 * storage paths built from the external storage state. All fields are static final, so the action
 * names are compile-time constants while the two paths are computed once, when the class is first
 * loaded.
 */
package com.elnora.ydh.hybrid.common;

import android.os.Environment;

/**
 * @des Js调用Java事件名称
 */
public class JsBridgeNames {

    /**
     * Values are case-sensitive literals that do not always follow the constant name's casing,
     * e.g. GET_APP_MOLD is "getAPPMold" and CMB_PAY is "CMBPay", so equals comparisons must use
     * these exact spellings.
     */
    public static final String SHOW_TOAST = "showToast";//显示Toast
    public static final String SCAN_CODE = "scanCode";//扫描二维码
    public static final String CALL = "call";//拨打电话
    public static final String OPEN_BROWSER = "openBrowser";//使用系统浏览器打开一个新的页面
    public static final String FINISH_PAGE = "finishPage";//关闭当前页面
    public static final String OPEN_PAGE = "openPage";//打开一个新的页面
    public static final String UPDATE_TOKEN = "updateToken";//更新token
    public static final String GET_ACCOUNT_DATA = "getAccountData";//获取缓存数据
    public static final String SET_ACCOUNT_DATA = "setAccountData";//保存缓存数据
    public static final String GET_LOGOUT_DATA = "getLogoutData";//获取退出登陆时候需要保存的数据
    public static final String SET_ATTRIBUTES = "setAttributes";//通用设置接口
    public static final String GET_CHANNEL_VALUE = "getChannelValue";//获取渠道值
    public static final String UPLOAD_FILE = "uploadFile";//上传文件
    public static final String TO_DOWNLOAD_ATTACHMENT = "toDownloadAttachment";//提交下载地址
    public static final String GET_GESTURE_PASSWORD_STATUS = "getGesturePasswordStatus";//判断是否设置过手势密码
    public static final String OPEN_SET_GESTURES_PASSWORD = "openSetGesturesPassword";// 设置手势密码
    public static final String CHECK_UPGRADE = "checkUpgrade";//判断是否需要升级
    public static final String GET_APP_VERSION = "getAppVersion";//获取APP版本
    public static final String GET_APP_MOLD = "getAPPMold";//获取APP类型
    public static final String GET_NETWORK_TYPE = "getNetworkType";//获取网络类型
    public static final String COPY_TEXT = "copyText";//复制文本
    public static final String FREE_LOGIN = "freeLogin";

    public static final String GET_UUID = "getUuid";//获取uuid
    public static final String OPEN_BLUETOOTH_SETTING = "openBluetoothSetting";//进入手机的蓝牙配对功能界面
    public static final String GET_STORE_INFO = "getStoreInfo";//获取当前门店
    public static final String SET_STORE_INFO = "setStoreInfo";//设置门店信息
    public static final String ORDER_BLUETOOTH_PRINT = "orderBluetoothPrint";//小票打印
    public static final String UPLOAD_IMAGES = "uploadImages";//上传图片

    public static final String EVOKE_KEYBOARD = "evokeKeyboard";//唤起键盘
    public static final String SET_GROWING_CS_DATA = "setGrowingCSData";//统计设置PV or UV数据
    public static final String UPLOAD_TAKE_PICTURE = "uploadTakePicture";//拍照后上传
    public static final String OPEN_MAIN_ACTIVITY = "openMainActivity";//打开首页
    public static final String OPEN_LOGIN_ACTIVITY = "openLoginActivity";//打开登录页面
    public static final String OPEN_SERVICE = "openService";//设置是否打开客服消息
    public static final String SAVE_IMAGE = "saveImage";//保存图片

    public static final String GET_BRAND_DBID = "getBrandDbid";//获取品牌ID;
    public static final String PAY = "pay"; //支付
    public static final String CMB_PAY = "CMBPay";// 一网通支付
    public static final String SEND_MESSAGE = "sendMessage";  //发送消息
    public static final String SHARE_CONTENT = "shareContent";  // 分享内容
    public static final String ON_ATTACHMENT_LIST_STATUS = "onAttachmentListStatus";//通知附件下载列表状态
    //外部存储根目录，未挂载时使用/mnt/sdcard
    public static final String EXTERNAL_STORAGE_ROOT = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    /**
     * Built from EXTERNAL_STORAGE_ROOT at class load, so a later change in mount state is not
     * reflected; with storage unmounted it becomes /mnt/sdcard/DCIM/Camera. ImageSaver.saveBitmap
     * writes under this folder and rejects any file that canonicalizes outside it.
     */
    public static final String CAMERA_DIR = EXTERNAL_STORAGE_ROOT + "/DCIM/Camera";
    /**
     * An action name like the ones above, although it is declared after the storage paths.
     */
    public static final String LAUNCH_MINI_PROGRAM = "launchMiniProgram";

}

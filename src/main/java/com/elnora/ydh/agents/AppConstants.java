/*
 * Holds compile-time build flags, version identifiers and credentials for the WeChat, QQ and
 * third-party payment integrations. AppApplication passes APP_VERSION and the QQ and WeChat ids
 * and keys to its SDKs at startup.
 */
package com.elnora.ydh.agents;

public final class AppConstants {
    public static final boolean DEBUG = false; // 是否为调试模式
    public static final int DEFAULT_MODE = 0;
    public static final String APP_VERSION = "5.0.986"; // APP版本
    public static final int VERSION_CODE = 2986;
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID"; // 微信开放平台 appId
    public static final String PAY_URL = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK"; // 第三方支付支付接口
    public static final String SDK_CLIENT_ID = "YOUR_SDK_CLIENT_ID"; // 第三方支付 APPID
    /**
     * A custom-scheme link rather than an HTTP address, so it is handled by whichever installed
     * app registers that scheme, not by a browser.
     */
    public static final String PAY_JUMP_URL = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here"; // 第三方支付
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID"; // QQ开放平台 appId
    public static final boolean ENABLE_FLAG = false;
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY"; // QQ开放平台 appKey
    public static final String BRAND_KEY = "brand"; // 品牌 key
    /**
     * Also appended to the push permission name in PushConfig, so changing it changes that
     * permission string too.
     */
    public static final String SERVICE_PACKAGE = "com.elnora.ydh.agents.ydh03172108"; // 默认服务包名
    public static final String WEIXIN_APP_KEY = "YOUR_WEIXIN_APP_KEY"; // 微信开放平台 appKey
    public static final String BUILD_TYPE = "release"; // 构建类型
}

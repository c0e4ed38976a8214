/*
 * Lazily builds a fixed lookup from channel key strings to RegisterUrlVo entries, each made of two
 * strings: a digit string and a short label. The map is filled on the first call to
 * getRegisterUrlMap, and the same HashMap object is returned from then on, so any caller that
 * changes it changes what every later caller sees.
 */
package com.elnora.ydh.hybrid.common;

import com.elnora.ydh.agents.data.bean.RegisterUrlVo;

import java.util.HashMap;

public class RegisterUrlCache {

    /**
     * Stays null until the first getRegisterUrlMap call.
     */
    static HashMap<String, RegisterUrlVo> registerUrlMap = null;

    public static HashMap<String, RegisterUrlVo> getRegisterUrlMap() {
        if(registerUrlMap == null) {
            registerUrlMap = new HashMap<>();
            // Keys follow the UMENG_*_CHANNEL pattern; looking up a key not listed here returns
            // null from HashMap.get.
            registerUrlMap.put("UMENG_360_CHANNEL", new RegisterUrlVo("601100100010100001", "360sc"));//360手机
            registerUrlMap.put("UMENG_ANZHI_CHANNEL", new RegisterUrlVo("602100100010100001", "anzhisc"));//安智
            registerUrlMap.put("UMENG_APPTAOBAO_CHANNEL", new RegisterUrlVo("605100100010100001", "TAOBAOsc"));//淘宝
            registerUrlMap.put("UMENG_APPXIAOMI_CHANNEL", new RegisterUrlVo("606100100010100001", "xiaomisc"));//小米
            registerUrlMap.put("UMENG_ASBAIDU_CHANNEL", new RegisterUrlVo("607100100010100001", "baidusc"));//百度手机助手
            // The label here is a single space, not an empty string, so a String.isEmpty() check
            // on it returns false.
            registerUrlMap.put("UMENG_BRAND_CHANNEL", new RegisterUrlVo("608100100010100001", " "));//品牌
            registerUrlMap.put("UMENG_DEVELOPMENT_CHANNEL", new RegisterUrlVo("609100100010100001", "DEVELOPMENT"));//开发
            registerUrlMap.put("UMENG_DINGHUO123_CHANNEL", new RegisterUrlVo("610100100010100001", "dinghuo123"));
            registerUrlMap.put("UMENG_HUAWEI_CHANNEL", new RegisterUrlVo("612100100010100001", "huaweisc"));//华为
            registerUrlMap.put("UMENG_MEIZU_CHANNEL", new RegisterUrlVo("613100100010100001", "meizusc"));//魅族
            registerUrlMap.put("UMENG_MYAPP_CHANNEL", new RegisterUrlVo("614100100010100001", "myappsc"));//腾讯应用宝
            registerUrlMap.put("UMENG_TEST_CHANNEL", new RegisterUrlVo("615100100010100001", "test"));//测试
            registerUrlMap.put("UMENG_SIMULATION_CHANNEL", new RegisterUrlVo("617100100010100001", "moni"));//模拟
            registerUrlMap.put("UMENG_SUNMI_CHANNEL", new RegisterUrlVo("618100100010100001", "shangmisc"));//商米
            registerUrlMap.put("UMENG_OPPO_CHANNEL", new RegisterUrlVo("619100100010100001", "OPPOsc"));//OPPO
            registerUrlMap.put("UMENG_VIVO_CHANNEL", new RegisterUrlVo("620100100010100001", "VIVOsc"));//VIVO
            registerUrlMap.put("UMENG_LENOVO_CHANNEL", new RegisterUrlVo("621100100010100001", "lianxiangsc"));//LENOVO
            registerUrlMap.put("UMENG_MYAPP_AD_CHANNEL", new RegisterUrlVo("614100100010100002", "myapp_ad"));//应用宝广告
        }
        return registerUrlMap;
    }
}

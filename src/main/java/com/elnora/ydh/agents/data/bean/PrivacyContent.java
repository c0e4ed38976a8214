/*
 * Holds the privacy policy and registration terms page addresses that Gson fills from a response
 * body.
 */
package com.elnora.ydh.agents.data.bean;

public class PrivacyContent {

    private String privacyProtocolUrl;
    private String registerTermUrl;

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public String getRegisterTermUrl() {
        return registerTermUrl;
    }
}

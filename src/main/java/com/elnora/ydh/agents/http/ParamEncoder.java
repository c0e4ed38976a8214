/*
 * Builds the GET URL for the privacy request from a host, a fixed path and the URL-encoded
 * brandDbid.
 */
package com.elnora.ydh.agents.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ParamEncoder {

    private static final String PRIVACY_PATH = "/agent/app/privacy/get";

    /**
     * The privacy request's URL. The host comes from the system property ydh.host, read at each
     * call.
     */
    public static String encode(String brandDbid) {
        String host = System.getProperty("ydh.host", "https://agent.orders.example");
        try {
            return host + PRIVACY_PATH + "?brandDbid=" + URLEncoder.encode(brandDbid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}

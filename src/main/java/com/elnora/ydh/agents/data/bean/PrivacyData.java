/*
 * Response whose data field Gson fills from the body's data object.
 */
package com.elnora.ydh.agents.data.bean;

import com.elnora.ydh.agents.data.bean.base.MResponse;

public class PrivacyData extends MResponse {

    public PrivacyContent data;
}

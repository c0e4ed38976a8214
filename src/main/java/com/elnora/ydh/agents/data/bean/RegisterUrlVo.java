/*
 * Immutable pair of a registration code and a channel name, both fixed at construction.
 */
package com.elnora.ydh.agents.data.bean;

/**
 * A channel's registration code and its short channel name.
 */
public class RegisterUrlVo {

    public final String code;
    public final String channel;

    public RegisterUrlVo(String code, String channel) {
        this.code = code;
        this.channel = channel;
    }
}

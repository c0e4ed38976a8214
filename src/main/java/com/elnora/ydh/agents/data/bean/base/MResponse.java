package com.elnora.ydh.agents.data.bean.base;

/**
 * Base class of the responses HttpClient parses.
 */
public class MResponse {
}

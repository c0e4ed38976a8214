/*
 * Two distinct integer request codes, 100 and 101, for matching results to the requests that
 * caused them.
 */
package com.elnora.ydh.agents.app;

public interface RequestCodes {
    int REQUEST_CODE_FIRST = 100;
    int REQUEST_CODE_SECOND = 101;
}

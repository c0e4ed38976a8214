/*
 * Holds one shared delay of 1500 milliseconds, that is, 1.5 seconds.
 */
package com.elnora.ydh.agents.app;

public class DelayConstants {
    public static final long DELAY_MILLIS = 1500;
}

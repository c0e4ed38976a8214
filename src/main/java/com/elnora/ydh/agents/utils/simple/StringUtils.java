/*
 * Only null and "" count as empty; a string of spaces does not.
 */
package com.elnora.ydh.agents.utils.simple;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}

/*
 * Builds the push service's permission name by appending the service package constant to a fixed
 * prefix.
 */
package com.elnora.ydh.agents;

public final class PushConfig {

    public static final class GetuiPermission {
        /**
         * Resolves to "getui.permission.GetuiService.com.elnora.ydh.agents.ydh03172108".
         */
        public static final String GETUI_PERMISSION = "getui.permission.GetuiService." + AppConstants.SERVICE_PACKAGE;
    }

}

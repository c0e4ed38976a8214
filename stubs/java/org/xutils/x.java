// Stand-in for the xUtils library: x.Ext keeps the application and the debug flag it is given.
package org.xutils;

import android.app.Application;

import java.lang.ref.WeakReference;

public final class x {

    private x() {
    }

    public static class Ext {
        // Weak, so an application from an earlier test is not kept alive.
        private static WeakReference<Application> app;
        private static boolean debug;

        private Ext() {
        }

        public static void init(Application app) {
            Ext.app = new WeakReference<Application>(app);
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}

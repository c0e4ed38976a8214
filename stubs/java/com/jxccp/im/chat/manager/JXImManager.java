// Stand-in for the JX customer-service chat SDK: keeps the app key and the debug flag.
package com.jxccp.im.chat.manager;

import android.content.Context;

public class JXImManager {
    private static final JXImManager INSTANCE = new JXImManager();

    private String appKey;
    private boolean debugMode;

    private JXImManager() {
    }

    public static JXImManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        this.appKey = appKey;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}

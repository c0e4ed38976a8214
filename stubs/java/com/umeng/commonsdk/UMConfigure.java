// Stand-in for the Umeng common SDK: initialisation has nothing to do here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}

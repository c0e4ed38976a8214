// Stand-in for the Walle channel reader: no channel is written into an APK here.
package com.ckr.walle;

import android.content.Context;

public class ChannelReader {

    private ChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}

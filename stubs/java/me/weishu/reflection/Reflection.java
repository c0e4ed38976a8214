// Stand-in for the FreeReflection library: this host has no hidden-API limit to lift.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {

    private Reflection() {
    }

    public static int unseal(Context context) {
        // Always returns 0, the library's success code, and changes nothing.
        return 0;
    }
}

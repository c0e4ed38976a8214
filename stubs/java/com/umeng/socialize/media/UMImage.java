// Stand-in for the Umeng share SDK: a share thumbnail, from a url or a resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

public class UMImage {
    private final Uri uri;

    public UMImage(Context context, String url) {
        this.uri = Uri.parse(url);
    }

    public UMImage(Context context, int resId) {
        this.uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    // Read by ShareAction.
    public Uri getUri() {
        return uri;
    }
}

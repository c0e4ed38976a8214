/*
 * Robolectric tests of ShareHelper's sharing and WeChat helpers, run against the ShareAction stub.
 * That stub starts an ACTION_SEND intent to the chosen app and shows a plain dialog of platform
 * names as its panel. Installed apps are faked with ShadowPackageManager packages. Results are
 * read back from started intents, toasts, the dialog items and a fake content-resolver cursor.
 */
package com.elnora.ydh.hybrid.common;

import static com.elnora.ydh.hybrid.common.ShareHelper.*;
import static com.umeng.socialize.bean.SHARE_MEDIA.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;

import com.elnora.ydh.agents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowPackageManager pm = shadowOf(activity.getPackageManager());
    private String[] query;

    private Uri thumb() {
        // The thumbnail of the last share travels in EXTRA_STREAM.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static String panel() {
        return Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void shareImageSendsToWeixinWhenInstalled() {
        shareImage(activity, true, "T", "https://i", "https://p", WEIXIN);
        // Without the WeChat package installed, the share fails and shows the failure toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        pm.addPackage("com.tencent.mm");
        shareImage(activity, true, "T", "https://i", "https://p", WEIXIN);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://p", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://i"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // With the flag false, the thumbnail is the bundled the_picture drawable, whose URI ends
        // in its resource id, not the image URL.
        shareImage(activity, false, "T", "https://i", "https://p", WEIXIN);
        assertTrue(thumb().toString().endsWith("/" + R.drawable.the_picture));
    }

    @Test
    public void shareLinkPanelAndHttpsThumb() {
        pm.addPackage("com.tencent.mm");
        // The code string picks the panel: 4,5 gives the two WeChat entries, 5,4 puts QQ and QZONE
        // ahead of them; the protocol-relative thumbnail gains https.
        shareLink(activity, "T", "D", "//h/a", "https://p", "4,5");
        assertEquals("[WEIXIN, WEIXIN_CIRCLE]", panel());
        // Item 1 is WEIXIN_CIRCLE, which is sent to the WeChat package.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Uri.parse("https://h/a"), thumb());
        shareLink(activity, "T", "D", null, "https://p", "5,4");
        assertEquals("[QQ, QZONE, WEIXIN, WEIXIN_CIRCLE]", panel());
    }

    @Test
    public void installedChecksFollowPackages() {
        assertFalse(isWeixinInstalled(activity));
        pm.addPackage("com.tencent.mm");
        assertTrue(isWeixinInstalled(activity));
        assertFalse(isQqInstalled(activity) || isWeiboInstalled(activity));
        pm.addPackage("com.tencent.mobileqq");
        // Weibo is detected by this package name, capital S included.
        pm.addPackage("com.Sina.Weibo");
        assertTrue(isQqInstalled(activity) && isWeiboInstalled(activity));
    }

    @Test
    public void launchWxMiniProgramQueriesWeixin() throws Exception {
        // the SDK only serves a WeChat signed with its certificate
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        pm.addPackage("com.tencent.mm");
        // The fake WeChat package gets the signature the SDK expects, read from the SDK's private
        // field.
        pm.getInternalMutablePackageInfo("com.tencent.mm").signatures =
                new Signature[]{new Signature((String) cert.get(null))};
        // The cursor records the selection arguments of the query the SDK makes.
        shadowOf(activity.getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public void setQuery(Uri uri, String[] p, String s, String[] args, String o) {
                query = args;
            }

            @Override
            public void close() {
            }
        });
        launchWxMiniProgram(activity, "gh_1", "p/a", 2);
        // The arguments are the app id, then launchWxMiniProgram's second to fourth arguments,
        // then an empty one; a null path is sent as an empty string.
        assertEquals("[YOUR_WX_APP_ID, gh_1, p/a, 2, ]", Arrays.toString(query));
        launchWxMiniProgram(activity, "gh_2", null, 1);
        assertEquals("[YOUR_WX_APP_ID, gh_2, , 1, ]", Arrays.toString(query));
    }
}

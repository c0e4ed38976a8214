/*
 * Drives WelcomeActivity under Robolectric. The activity fetches privacy terms, asks for storage
 * permissions, and then opens the next screen after a delay. Each test seeds the ydh_config and
 * cache preferences and starts the activity. It then feeds in permission results or dialog clicks,
 * runs the paused main looper forward, and checks which screen was started. A local HTTP server
 * started in setUp plays the privacy backend, so tests that reach the privacy request must set
 * body first and wait on real time for the reply.
 */
package com.elnora.ydh.agents.ui.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.webkit.CookieManager;

import com.elnora.ydh.agents.ui.activity.gesturepassword.PasswordLockUnlockForStartActivity;
import com.elnora.ydh.agents.utils.login.LoginStateHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.net.InetSocketAddress;
import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Permission results below report write alone, even though the activity asks for BOTH.
     */
    private static final String[] WRITE = {WRITE_EXTERNAL_STORAGE};
    private static final String[] BOTH = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    /**
     * Counts privacy requests; it is incremented on the server's thread and read on the test
     * thread, hence atomic.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Reply for the next privacy request, set by the test thread and read by the server thread,
     * hence volatile; tests that reach the request must set it first.
     */
    private volatile String body;
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free loopback port; the real one is read back when ydh.host is
        // set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/agent/app/privacy/get", ex -> {
            hits.incrementAndGet();
            byte[] b = body.getBytes("UTF-8");
            // Only a non-empty body for the query exactly brandDbid=1024 gets 200; an empty body
            // yields 500, which privacyWithoutPagesOrAgreedGoesStraightOn uses as its failing
            // reply.
            boolean ok = b.length > 0 && "brandDbid=1024".equals(ex.getRequestURI().getQuery());
            ex.sendResponseHeaders(ok ? 200 : 500, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // The tests count hits on this server, so they rely on the activity building its privacy
        // request from ydh.host.
        System.setProperty("ydh.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Cleared and stopped with no grace period, so no test sees another test's server or host.
        System.clearProperty("ydh.host");
        server.stop(0);
    }

    @Test
    public void privacyDialogLinksPagesAndAgreeGoesOn() throws Exception {
        // The register term comes second in the JSON but is the first link in the message, per the
        // assertions below.
        body = "{\"data\":{\"privacyProtocolUrl\":\"https://p.example/p?a=1\",\"registerTermUrl\":\"https://p.example/t\"}}";
        WelcomeActivity activity = startAndAwaitReply();
        Spanned message = (Spanned) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        URLSpan[] links = message.getSpans(0, message.length(), URLSpan.class);
        // Each link opens this terms page with the target URL percent-encoded into its url
        // parameter, so ?a=1 becomes %3Fa%3D1.
        String page = "https://res.orders.example/app/terms.html?url=https%3A%2F%2Fp.example%2F";
        assertEquals(page + "t", links[0].getURL());
        assertEquals(page + "p%3Fa%3D1", links[1].getURL());
        // While the dialog is up, no permission has been asked for yet.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Agreeing stores privacy=true and only then asks for both storage permissions.
        click(BUTTON_POSITIVE);
        assertTrue(config().getBoolean("privacy", false));
        assertArrayEquals(BOTH, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void privacyDisagreeEndsTheProcess() throws Exception {
        body = "{\"data\":{\"privacyProtocolUrl\":\"https://p.example/p\"}}";
        startAndAwaitReply();
        // A security manager turns System.exit into a SecurityException named exitVM.<status>, so
        // the test JVM survives and the message proves status 0.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
                if (perm.getName().startsWith("exitVM")) {
                    throw new SecurityException(perm.getName());
                }
            }
        });
        try {
            assertEquals("exitVM.0", assertThrows(SecurityException.class, () -> click(BUTTON_NEGATIVE)).getMessage());
        } finally {
            // Restored even on failure; left installed, it would block every later exit.
            System.setSecurityManager(previous);
        }
        // Besides exiting, the activity also killed its own process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void privacyWithoutPagesOrAgreedGoesStraightOn() throws Exception {
        // Three replies that carry no page: empty URLs, null data, and an empty body that the
        // server answers with 500; each must skip the dialog and go straight to the permission
        // request.
        for (String reply : new String[] {"{\"data\":{\"privacyProtocolUrl\":\"\",\"registerTermUrl\":\"\"}}", "{\"data\":null}", ""}) {
            body = reply;
            assertNotNull(shadowOf(startAndAwaitReply()).getLastRequestedPermission());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // With privacy already agreed the activity must not call the server; after the counter is
        // reset, 200 ms of real time gives a stray request the chance to land.
        hits.set(0);
        agree(false);
        assertNotNull(shadowOf(start()).getLastRequestedPermission());
        Thread.sleep(200);
        assertEquals(0, hits.get());
    }

    @Test
    public void permissionGrantedOnRequestGoesOn() {
        agree(true);
        // Write is granted before start, yet the activity still requests both permissions, with
        // code 100.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        WelcomeActivity activity = start();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(BOTH, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Grants both so the package state matches the result delivered next, where 0 means
        // granted.
        grant();
        activity.onRequestPermissionsResult(100, WRITE, new int[] {0});
        // A later start with no stored account ends on OpenMallActivity.
        assertNextAfterDelay(OpenMallActivity.class);
    }

    @Test
    public void permissionDeniedShowsSettingsOrConfirmDialog() {
        agree(true);
        WelcomeActivity activity = start();
        // Without a rationale, a denial (-1) shows a dialog whose positive button opens this app's
        // details page in Settings for result code 125.
        PermissionsRequest first = deny(activity);
        click(BUTTON_POSITIVE);
        assertEquals(125, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Coming back from Settings asks again, which yields a new request object.
        activity.onActivityResult(125, 0, null);
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        deny(activity);
        // After a second denial, the negative button gives up asking and goes on anyway.
        click(BUTTON_NEGATIVE);
        assertNextAfterDelay(OpenMallActivity.class);

        // With a rationale due, the buttons swap roles: negative asks again and positive goes on;
        // preferences from the first half still mark a later start.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        activity = start();
        first = deny(activity);
        click(BUTTON_NEGATIVE);
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        deny(activity);
        click(BUTTON_POSITIVE);
        assertNextAfterDelay(OpenMallActivity.class);
    }

    @Test
    public void firstStartWithCachedUserOpensMainAfterDelay() {
        grant();
        agree(false);
        cache("CurrentUser", "{\"accessToken\":\"0123456789abcdef0123456789abcdefSIGN5678\",\"userType\":1}");
        start();
        // Nothing may start within 1400 ms; assertMainScreen then runs the clock 1500 ms further.
        idle(1400);
        assertNull(next());
        // userType 1 opens the corp index page; the stored account must carry a sign equal to the
        // token's last eight characters, and the first-start flag is cleared.
        assertMainScreen("https://corp.orders.example/app/index.html");
        assertTrue(config().getString("userAccountInfo", "").contains("\"sign\":\"SIGN5678\""));
        assertFalse(config().getBoolean("first_into_app", true));
    }

    @Test
    public void firstStartWithoutCachedUserOpensGuideElseFindsUserByName() {
        grant();
        agree(false);
        start();
        // A first start with no cached user goes to the guide screen and clears the first-start
        // flag there too.
        assertNextAfterDelay(GuideCorpActivity.class);
        assertFalse(config().getBoolean("first_into_app", true));

        // Restores first-start state; with a username in ydh_agents.xml, the cached user is looked
        // up under that name instead of CurrentUser, and userType 0 opens the agent index page.
        agree(false);
        app.getSharedPreferences("ydh_agents.xml", 0).edit().putString("username", "bob").commit();
        cache("bob", "{\"username\":\"bob\",\"userType\":0}");
        start();
        assertMainScreen("https://agent.orders.example/app/index.html");
    }

    @Test
    public void laterStartOpensScreenByLoginStateAndLock() {
        grant();
        agree(true);
        start();
        assertNextAfterDelay(OpenMallActivity.class);

        // Any non-empty userAccountInfo, even {}, counts as logged in and opens the stored
        // appMainUrl.
        config().edit().putString("userAccountInfo", "{}").putString("appMainUrl", "https://m.example/a").commit();
        start();
        assertMainScreen("https://m.example/a");

        // Account info stays from the step above; a stored gesture password now routes to the
        // unlock screen instead.
        config().edit().putString(LoginStateHelper.KEY_GESTURE_PASSWORD, "1235").commit();
        start();
        assertNextAfterDelay(PasswordLockUnlockForStartActivity.class);
    }

    @Test
    public void backOrCloseBeforeDelayCancelsNavigation() {
        grant();
        agree(true);
        // Back is pressed on one instance and a second is destroyed, both before the delay; 5000
        // ms later neither has started a screen.
        start().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Robolectric.buildActivity(WelcomeActivity.class).setup().destroy();
        idle(5000);
        assertNull(next());
    }

    @Test
    public void closingOnLaterStartClearsSessionCookies() {
        String url = "https://a.example/";
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(url, "s=1");
        // s=1 has no Expires, so it is a session cookie, while p=2 persists.
        cookies.setCookie(url, "p=2; Expires=Fri, 31 Dec 2100 23:59:59 GMT");
        agree(false);
        // Closing on a first start leaves both cookies.
        Robolectric.buildActivity(WelcomeActivity.class).setup().destroy();
        assertEquals("s=1; p=2", cookies.getCookie(url));

        agree(true);
        // Closing on a later start removes only the session cookie.
        Robolectric.buildActivity(WelcomeActivity.class).setup().destroy();
        assertEquals("p=2", cookies.getCookie(url));
    }

    private WelcomeActivity start() {
        // setup() creates, starts and resumes the activity and makes it visible, returning the
        // live instance.
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * Waits up to 500 × 10 ms for the privacy reply from the server thread; each pass runs due
     * main-looper tasks so the reply can show the dialog or request permissions.
     */
    private WelcomeActivity startAndAwaitReply() throws InterruptedException {
        WelcomeActivity activity = start();
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null
                && shadowOf(activity).getLastRequestedPermission() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        return activity;
    }

    private PermissionsRequest deny(WelcomeActivity activity) {
        // Reports write as denied with request code 100 and returns the request the activity made
        // in reaction, so callers can compare it with the previous one.
        activity.onRequestPermissionsResult(100, WRITE, new int[] {-1});
        idle(0);
        return shadowOf(activity).getLastRequestedPermission();
    }

    private void idle(long ms) {
        // Moves the paused main looper's clock forward by ms, running everything that falls due;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int which) {
        // Clicks a button of the newest dialog, then drains the looper so its handler's work runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle(0);
    }

    private Intent next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Skips started intents without an explicit component and returns the first that names a
        // screen, or null once none remain.
        return intent == null || intent.getComponent() != null ? intent : next();
    }

    private Intent assertNextAfterDelay(Class<?> screen) {
        // 1500 ms covers the activity's navigation delay; fails if the next screen is not the
        // expected one.
        idle(1500);
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertMainScreen(String url) {
        assertEquals(url, assertNextAfterDelay(CordovaMainActivity.class).getStringExtra(CordovaMainActivity.EXTRA_URL));
    }

    private void grant() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    }

    private void agree(boolean later) {
        // later=true marks privacy agreed on an earlier run (first_into_app false); later=false
        // makes this the first start with privacy already agreed.
        config().edit().putBoolean("privacy", true).putBoolean("first_into_app", !later).commit();
    }

    private void cache(String key, String user) {
        app.getSharedPreferences("elnora_cache", 0).edit().putString(key, user).commit();
    }

    private SharedPreferences config() {
        return app.getSharedPreferences("ydh_config", 0);
    }
}

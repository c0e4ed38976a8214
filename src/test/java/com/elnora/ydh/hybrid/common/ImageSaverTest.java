/*
 * Robolectric tests of ImageSaver, which writes bitmaps under the camera folder and downloads
 * images into DCIM. A local HTTP server answers every path with one 5×7 PNG and counts requests,
 * so a test can tell whether a download was even attempted. The DCIM download finishes off the
 * test thread, so that test polls the file.
 */
package com.elnora.ydh.hybrid.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ImageSaver saver = new ImageSaver(app);
    private final Bitmap bitmap = Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888);
    private final ByteArrayOutputStream png = new ByteArrayOutputStream();
    private final File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    /**
     * Incremented by the server thread and read by the test thread.
     */
    private volatile int hits;
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws IOException {
        // Reports external storage as mounted to the code under test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The PNG bytes are made once per test and served as the reply, so a download can be
        // compared byte for byte.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits++;
            exchange.sendResponseHeaders(200, png.size());
            png.writeTo(exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/i";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void saveBitmapWritesNewJpgInsideCameraDirAndScansIt() throws Exception {
        File file = new File(JsBridgeNames.CAMERA_DIR + "/ydh/a.jpg");
        saver.saveBitmap(bitmap, "a", "/ydh");
        assertTrue(file.length() > 0);
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        // Overwrites the saved file with one byte; the second save must leave it untouched and
        // send no second scan broadcast.
        Files.write(file.toPath(), new byte[]{7});
        saver.saveBitmap(bitmap, "a", "/ydh");
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(file.toPath()));
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        // A name that climbs out of the camera folder fails with IOException and leaves no new
        // subfolder behind.
        assertThrows(IOException.class, () -> saver.saveBitmap(bitmap, "../../x", "/new"));
        assertFalse(new File(JsBridgeNames.CAMERA_DIR + "/new").exists());
    }

    @Test
    public void saveImageFromUrlDownloadsIntoDcim() throws Exception {
        File file = new File(dcim, "d.png");
        saver.saveImageFromUrl(url, "d.png");
        // Polls up to 100 × 50 ms until the file reaches the full PNG size.
        for (int i = 0; i < 100 && file.length() < png.size(); i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void saveImageFromUrlOutsideDcimFetchesNothing() throws Exception {
        saver.saveImageFromUrl(url, "../y.png");
        // Gives a stray request 300 ms to arrive; zero hits shows the name is refused before any
        // fetch.
        Thread.sleep(300);
        assertEquals(0, hits);
        assertFalse(new File(dcim, "../y.png").exists());
    }

    @Test
    public void downloadBitmapDecodes() throws Exception {
        // The returned size shows the served PNG was decoded in the call itself.
        Bitmap decoded = saver.downloadBitmap(url);
        assertEquals(5, decoded.getWidth());
        assertEquals(7, decoded.getHeight());
    }
}

/*
 * Fetches images and writes them to shared storage, then asks the media scanner to index them.
 * saveBitmap writes an in-memory Bitmap as JPEG under JsBridgeNames.CAMERA_DIR, saveImageFromUrl
 * hands a URL to HttpClient to write into the public DCIM folder, and downloadBitmap only fetches
 * and decodes. Both save paths first run isWithin, so a name containing .. cannot resolve outside
 * its base folder. One shared instance from getInstance holds the Context used for toasts and
 * scanning.
 */
package com.elnora.ydh.hybrid.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.elnora.ydh.agents.data.bean.base.MResponse;
import com.elnora.ydh.agents.http.HttpClient;
import com.elnora.ydh.agents.utils.simple.FeatureToggle;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageSaver {

    /**
     * Used for toasts and as the source of the application context for scanning.
     */
    Context context;

    private static ImageSaver instance = null;

    public ImageSaver(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance on the first call only; later calls return it unchanged and
     * ignore their context argument.
     */
    public static ImageSaver getInstance(Context context){
        if(instance == null){
            instance = new ImageSaver(context);
        }
        return instance;
    }

    /*
       得到网络的图片流文件并转换成Bitmap图片
     */
    public Bitmap downloadBitmap(String url) throws IOException {
        // Blocks while connecting and reading; BitmapFactory.decodeStream returns null rather than
        // throwing when the bytes are not a decodable image, so callers need a null check.
        URL imageUrl = new URL(url);
        URLConnection conn = imageUrl.openConnection();
        conn.connect();
        InputStream inputStream = conn.getInputStream();
        // The finally closes the stream whether decoding succeeds or throws.
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            inputStream.close();
        }
    }


    /**
     * 保存图片到本地
     */
    public void saveBitmap(Bitmap bitmap, String name, String extraPath) throws IOException {
        // Plain concatenation adds no separator, so extraPath needs a leading slash to name a
        // subfolder: extraPath "/ydh" and name "a" give CAMERA_DIR + "/ydh/a.jpg".
        String filepath = JsBridgeNames.CAMERA_DIR + extraPath;
        File file = new File(filepath);
        File f = new File(filepath, name + ".jpg");
        // Checked before any directory or file is created, so a rejected path leaves nothing
        // behind.
        if (!isWithin(new File(JsBridgeNames.CAMERA_DIR), f)) {
            throw new IOException("Invalid file path: " + name);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        // An existing file is never overwritten: the user is told it is already saved and the
        // method returns without scanning.
        if (f.exists() == false) {
            f.createNewFile();
        } else {
            Toast.makeText(context, "已经保存", Toast.LENGTH_LONG).show();
            return;
        }
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            // If flushing fails the partly written file is removed before rethrowing, so a retry
            // does not hit the already-saved branch.
            f.delete();
            throw e;
        } finally {
            out.close();
        }
        // Only reached after a complete write; the scan makes the new image visible to gallery
        // apps.
        scanMediaFile(f.getPath(), context.getApplicationContext());
        Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();

    }

    /**
     * 下载网络图片并保存到相册目录
     */
    public void saveImageFromUrl(String fileUrl, final String filePath) {
        //图片保存的地址
        final String SAVE_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() : "/mnt/sdcard";
        Log.d("saveImage", "saveImageFile: fileName:" + filePath + ",SAVE_PATH:" + SAVE_PATH);
        File dir = new File(SAVE_PATH);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File target = new File(dir, filePath);
        try {
            // Rejection and a canonicalization failure are both only logged through
            // FeatureToggle.logError; nothing is thrown to the caller.
            if (!isWithin(dir, target)) {
                FeatureToggle.logError("保存失败");
                return;
            }
        } catch (IOException e) {
            FeatureToggle.logError("保存失败");
            return;
        }
        final String saveFile = target.getAbsolutePath();//保存到本地文件
        // Results arrive through the callback; only failure and success are handled, while
        // progress and raw responses are ignored.
        HttpClient.getInstance().download(fileUrl, saveFile, 417, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(int mode) {
                FeatureToggle.logError("保存失败,请确保手机存储权限打开");
            }

            @Override
            public void onDownloadSuccess(File file, int mode) {
                // Scans the path computed above and declares it JPEG whatever bytes were
                // downloaded.
                MediaScannerConnection.scanFile(context.getApplicationContext(),
                        new String[]{saveFile}, new String[]{"image/jpeg"}, null);
                FeatureToggle.logError("图片保存到:" + file.getParent() + "文件夹");
            }

            @Override
            public void onProgress(long total, boolean done, int mode) {

            }

            @Override
            public void onResponse(MResponse response, int mode) {

            }
        });
    }


    /**
     * Canonical paths resolve .. and symbolic links before comparing, and the trailing separator
     * keeps sibling names from matching: base /x/Camera accepts /x/Camera/a.jpg but rejects
     * /x/CameraOld/a.jpg and /x/Camera itself, and /x/Camera/../a.jpg resolves to /x/a.jpg and
     * fails.
     */
    private static boolean isWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * 最后通知图库更新
     */

    public void scanMediaFile(String filePath, Context context) {
        // Broadcasts a scan request for the single file URI, sent through the context parameter
        // rather than the field.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}

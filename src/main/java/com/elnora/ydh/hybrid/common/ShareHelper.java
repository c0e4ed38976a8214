/*
 * Wraps the share SDK and the WeChat SDK. shareImage sends a web card straight to one given
 * platform, while shareLink opens a picker panel whose targets depend on the platform string. Both
 * build a UMWeb with a title and thumbnail, falling back to the bundled the_picture drawable when
 * there is no usable image URL, and both report outcomes to the user. The three install checks
 * each scan the installed package list for one package name, and launchWxMiniProgram builds and
 * sends a mini-program launch request.
 */
package com.elnora.ydh.hybrid.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.elnora.ydh.agents.R;
import com.elnora.ydh.agents.utils.simple.FeatureToggle;
import com.elnora.ydh.agents.utils.simple.StringUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 友盟集成分享
 */

public class ShareHelper {
    /**
     * 分享链接到指定平台
     *
     * @param activity
     * @param isImgLink 是否图片链接
     * @param title     分享标题
     * @param imageUrl  分享图片
     * @param url       分享链接
     * @param media     分享平台
     */
    public static void shareImage(final Activity activity, boolean isImgLink, String title,
                                  String imageUrl, String url, SHARE_MEDIA media) {
        UMImage thumb;
        // A remote thumbnail needs both a non-null URL and isImgLink true; any other combination
        // uses the bundled drawable.
        if (imageUrl != null && isImgLink) {
            thumb = new UMImage(activity, imageUrl);
        } else {
            thumb = new UMImage(activity, R.drawable.the_picture);
        }

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        // The description is always empty here, unlike shareLink, which takes it from the caller.
        web.setDescription("");//描述
        web.setThumb(thumb);//缩略图

        // share() sends directly to the one platform set here, without showing a panel.
        new ShareAction(activity).setPlatform(media)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    // Each outcome, including cancel, shows a short toast.
                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {
                        Toast.makeText(activity, "分享开始", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                }).share();

    }


    public static void shareLink(final Activity activity, String title, String desc,
                                 String imageUrl, String url, String platform) {
        UMImage thumb;
        if (!StringUtils.isEmpty(imageUrl)) {
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                imageUrl = "https:" + imageUrl;
            }
            thumb = new UMImage(activity, imageUrl);
        } else {
            thumb = new UMImage(activity, R.drawable.the_picture);
        }

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(desc);//描述
        web.setThumb(thumb);//缩略图
        ShareAction shareAction = new ShareAction(activity);


        // Only the exact string "4,5" limits the panel to the two WeChat targets; null, empty or
        // any other value, including "5,4", gives the four-target panel.
        if (!StringUtils.isEmpty(platform) && platform.equals("4,5")) {
            //调用shareAction的setDisplayList方法指定分享面板排序
            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        } else {
            //否则显示QQ、QQ空间、微信和朋友圈
            shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        // open() shows the panel built above; unlike shareImage, success only logs a warning
        // through FeatureToggle, and cancel does nothing.
        shareAction.withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                Toast.makeText(activity, "分享开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                FeatureToggle.logWarn("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
            }
        }).open();

    }

    /**
     * 判断微信是否安装: 通过已安装的PackageInfo来判断
     */
    public static boolean isWeixinInstalled(Context mContext) {
        List<PackageInfo> packageInfos = mContext.getPackageManager()
                .getInstalledPackages(0);
        if (packageInfos != null) {
            // Linear scan of all installed packages with an exact, case-sensitive name match; a
            // null list counts as not installed.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断qq是否安装
     */
    public static boolean isQqInstalled(Context mContext) {
        List<PackageInfo> packageInfos = mContext.getPackageManager()
                .getInstalledPackages(0);
        if (packageInfos != null) {
            // Same scan as isWeixinInstalled, with the QQ package name.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否安装微博客户端
     */
    public static boolean isWeiboInstalled(@NonNull Context context) {
        PackageManager pm = context.getApplicationContext()
                .getPackageManager();
        // Unlike the two checks above, this uses the application context's PackageManager and
        // lowercases each name with Locale.ENGLISH before comparing, so names that differ only in
        // case still match.
        if (pm != null) {
            List < PackageInfo > installedPackages = pm.getInstalledPackages(0);
            Iterator < PackageInfo > it = installedPackages.iterator();
            while (it.hasNext()) {
                PackageInfo installPackageInfo = it.next();
                String installPackageName = installPackageInfo.packageName.toLowerCase(Locale.ENGLISH);
                if ("com.sina.weibo".equals(installPackageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 拉起微信小程序
     *
     * @param context
     * @param userName 小程序 ID
     * @param path     进入小程序的路径
     */
    public static void launchWxMiniProgram(@NonNull Context context, String userName,
                                           String path, int type) {
        /**
         * appID 为开发者在微信开放平台登记的有效的移动应用ID
         */
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //小程序原始id
        req.userName = userName;
        // A null or empty path leaves req.path unset rather than sending an empty string.
        if (!TextUtils.isEmpty(path)) {
            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.path = path;
        }
        // type is passed through unchanged; no range check is made here.
        req.miniprogramType = type;// 可选打开 开发版，体验版和正式版
        // The boolean returned by sendReq is discarded, so the caller gets no sign of whether the
        // request was sent.
        api.sendReq(req);
    }


}

/*
 * Works out which share platforms can be offered, then runs a share on the one the user picks.
 * getImportAndEnableConfigPlatform keeps only the loaded configs that are enabled, whose ShareSDK
 * class is on the classpath and whose app is installed where a package is mapped.
 * getEnableSharePlatform turns those configs into SharePlatform entries with a name and icon,
 * caches them in a static list and may set the static sinaWebFallback flag.
 * handleSharePlatformOnClick builds ShareParams from a ShareImage, adjusts them per platform and
 * looks the ShareSDK platform up through the NAME constant read by reflection. It then shares
 * through that platform or, for Sina when the flag is set, through SolarTermUtil, so
 * getEnableSharePlatform must run before a Sina click for the fallback to apply.
 */
package com.velviria.core.share.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.promo.UmengHelper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.velviria.core.share.R;
import com.velviria.core.share.constant.MMCShareConstant;

import model.PlatformConfig;
import model.ShareImage;
import model.SharePlatform;

import helper.ShareConfigLoader;
import helper.SolarTermUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

public class SharePlatformHelper {

    /**
     * Maps each platform type to the ShareSDK class name that is used both for the classpath check
     * and for reading the platform's NAME constant.
     */
    private static HashMap<MMCShareConstant.PlatformType, String> platformClassNames = new HashMap<>();
    /**
     * Package of the client app each platform needs; email has no entry, so an email config is
     * never dropped for a missing app.
     */
    private static HashMap<MMCShareConstant.PlatformType, String> platformPackageNames;
    /**
     * Cache that the first getEnableSharePlatform call finding at least one platform fills; it is
     * not cleared anywhere in this class, so later config changes are not seen once it holds
     * entries.
     */
    private static ArrayList<SharePlatform> enableSharePlatforms;

    /**
     * Set to true when a Sina config without client sharing is turned into a platform; nothing
     * here sets it back to false.
     */
    private static boolean sinaWebFallback;

    static {
        platformClassNames.put(MMCShareConstant.PlatformType.wechat, "cn.sharesdk.wechat.friends.Wechat");
        platformClassNames.put(MMCShareConstant.PlatformType.wechatMoments, "cn.sharesdk.wechat.moments.WechatMoments");
        platformClassNames.put(MMCShareConstant.PlatformType.qq, "cn.sharesdk.tencent.qq.QQ");
        platformClassNames.put(MMCShareConstant.PlatformType.qzone, "cn.sharesdk.tencent.qzone.QZone");
        platformClassNames.put(MMCShareConstant.PlatformType.sina, "cn.sharesdk.sina.weibo.SinaWeibo");
        platformClassNames.put(MMCShareConstant.PlatformType.fackBook, "cn.sharesdk.facebook.Facebook");
        platformClassNames.put(MMCShareConstant.PlatformType.line, "cn.sharesdk.line.Line");
        platformClassNames.put(MMCShareConstant.PlatformType.twitter, "cn.sharesdk.twitter.Twitter");
        platformClassNames.put(MMCShareConstant.PlatformType.email, "cn.sharesdk.system.email.Email");
    }

    static {
        platformPackageNames = new HashMap<>();
        platformPackageNames.put(MMCShareConstant.PlatformType.wechat, "com.tencent.mm");
        platformPackageNames.put(MMCShareConstant.PlatformType.wechatMoments, "com.tencent.mm");
        platformPackageNames.put(MMCShareConstant.PlatformType.qq, "com.tencent.mobileqq");
        platformPackageNames.put(MMCShareConstant.PlatformType.qzone, "com.tencent.mobileqq");
        platformPackageNames.put(MMCShareConstant.PlatformType.sina, "com.sina.weibo");
        platformPackageNames.put(MMCShareConstant.PlatformType.fackBook, "com.facebook.katana");
        platformPackageNames.put(MMCShareConstant.PlatformType.line, "jp.naver.line.android");
        platformPackageNames.put(MMCShareConstant.PlatformType.twitter, "com.twitter.android");
    }


    /**
     * Returns the cached list when it is non-empty and otherwise builds one SharePlatform per
     * usable config, in the loader's order. An empty result leaves the cache empty, so the next
     * call loads and filters the configs again.
     */
    public static ArrayList<SharePlatform> getEnableSharePlatform(Context context) {
        if(enableSharePlatforms == null) {
            enableSharePlatforms = new ArrayList<>();
        }

        // The early return skips the whole build, so sinaWebFallback is only ever updated by a
        // call that does the build.
        boolean existPlatform = enableSharePlatforms.size() > 0;
        if(existPlatform) return enableSharePlatforms;

        ArrayList<PlatformConfig> platformConfigs = SharePlatformHelper.getImportAndEnableConfigPlatform(context);
        ArrayList<SharePlatform> platforms = new ArrayList<>();
        for (PlatformConfig config : platformConfigs) {
            MMCShareConstant.PlatformType platformType = config.getType();

            // A config type with no case below adds nothing to the result.
            switch (platformType) {
                case wechat:
                    SharePlatform wechat = new SharePlatform();
                    wechat.setName(context.getResources().getString(R.string.share_platform_wechat));
                    wechat.setType(MMCShareConstant.PlatformType.wechat);
                    wechat.setId(String.valueOf(config.getId()));
                    wechat.setIcon(R.drawable.ic_share_wechat);
                    wechat.setConfig(config);
                    platforms.add(wechat);
                    break;
                case wechatMoments:
                    SharePlatform moments = new SharePlatform();
                    moments.setName(  context.getResources().getString(R.string.share_platform_moments));
                    moments.setType(MMCShareConstant.PlatformType.wechatMoments);
                    moments.setId(String.valueOf(config.getId()));
                    moments.setIcon(R.drawable.ic_share_moments);
                    moments.setConfig(config);
                    platforms.add(moments);
                    break;
                case sina:
                    SharePlatform sina = new SharePlatform();
                    sina.setName(context.getResources().getString(R.string.share_platform_sina));
                    sina.setType(MMCShareConstant.PlatformType.sina);
                    sina.setId(String.valueOf(config.getId()));
                    sina.setIcon(R.drawable.ic_share_sina);
                    sina.setConfig(config);
                    platforms.add(sina);
                    // Sina stays listed even when its config disallows client sharing; the flag
                    // instead sends its clicks to the system share in handleSharePlatformOnClick.
                    if (!config.isClientShare()){
                        sinaWebFallback = true;
                    }
                    break;
                case qq:
                    SharePlatform qq = new SharePlatform();
                    qq.setName(context.getResources().getString(R.string.share_platform_qq));
                    qq.setType(MMCShareConstant.PlatformType.qq);
                    qq.setId(String.valueOf(config.getId()));
                    qq.setIcon(R.drawable.ic_share_qq);
                    qq.setConfig(config);
                    platforms.add(qq);
                    break;
                case qzone:
                    SharePlatform qzone = new SharePlatform();
                    qzone.setName(context.getResources().getString(R.string.share_platform_qzone));
                    qzone.setType(MMCShareConstant.PlatformType.qzone);
                    qzone.setId(String.valueOf(config.getId()));
                    qzone.setIcon(R.drawable.ic_share_qzone);
                    qzone.setConfig(config);
                    platforms.add(qzone);
                    break;
                case fackBook:
                    SharePlatform facebook = new SharePlatform();
                    facebook.setName(context.getResources().getString(R.string.share_platform_facebook));
                    facebook.setType(MMCShareConstant.PlatformType.fackBook);
                    facebook.setId(String.valueOf(config.getId()));
                    facebook.setIcon(R.drawable.ssdk_oks_classic_facebook);
                    facebook.setConfig(config);
                    platforms.add(facebook);
                    break;
                case line:
                    SharePlatform line = new SharePlatform();
                    line.setName(context.getResources().getString(R.string.share_platform_line));
                    line.setType(MMCShareConstant.PlatformType.line);
                    line.setId(String.valueOf(config.getId()));
                    line.setIcon(R.drawable.ssdk_oks_classic_line);
                    line.setConfig(config);
                    platforms.add(line);
                    break;
                case twitter:
                    SharePlatform twitter = new SharePlatform();
                    twitter.setName(context.getResources().getString(R.string.share_platform_twitter));
                    twitter.setType(MMCShareConstant.PlatformType.twitter);
                    twitter.setId(String.valueOf(config.getId()));
                    twitter.setIcon(R.drawable.ssdk_oks_classic_twitter);
                    twitter.setConfig(config);
                    platforms.add(twitter);
                    break;
                case email:
                    SharePlatform email = new SharePlatform();
                    email.setName(context.getResources().getString(R.string.share_platform_email));
                    email.setType(MMCShareConstant.PlatformType.email);
                    email.setId(String.valueOf(config.getId()));
                    email.setIcon(R.drawable.ssdk_oks_classic_email);
                    email.setConfig(config);
                    platforms.add(email);
                    break;
            }
        }

        // The cache gets the same entries, but this first call returns the local list, so callers
        // get a different list object than on later calls.
        enableSharePlatforms.addAll(platforms);

        return platforms;
    }

    /**
     * 获取支持的分享平台
     */
    public static ArrayList<PlatformConfig> getImportAndEnableConfigPlatform(Context context) {
        ArrayList<PlatformConfig> configs = ShareConfigLoader.loadConfigs(context);
        ArrayList<PlatformConfig> enableConfig = new ArrayList<>();

        for (PlatformConfig config : configs) {
            if (config.isEnable()) {
                enableConfig.add(config);
            }
        }

        // 处理存在的分享类
        ArrayList<PlatformConfig> existPlatForms = new ArrayList<>();
        // Class.forName checks that the ShareSDK module for this platform is bundled; a config
        // whose class is absent is dropped silently.
        for (PlatformConfig config : enableConfig) {
            String className = platformClassNames.get(config.getType());
            try {
                Class.forName(className);
                existPlatForms.add(config);
            } catch (ClassNotFoundException e) {
                // 不存在分享类
            }
        }

        // Removing through the ListIterator lets configs be dropped while iterating without a
        // ConcurrentModificationException.
        ListIterator<PlatformConfig> iterator = existPlatForms.listIterator();
        while (iterator.hasNext()) {
            PlatformConfig config = iterator.next();
            String packageName = platformPackageNames.get(config.getType());
            // A type with no mapped package, such as email, is kept without an install check.
            if (packageName == null) continue;
            PackageInfo info = getPackageInfo(context, packageName);
            if(info == null) {
                iterator.remove();
            }
        }

        return existPlatForms;
    }

    /**
     * 获取指定包的信息
     *
     * @param context 上下文
     * @param packageName 包名
     * @return 包信息，为null时表示未找到
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }


    /**
     * 利用反射获取分享平台的 NAME值
     */
    public static String getPlatformNameFromType(MMCShareConstant.PlatformType type) {
        String className = platformClassNames.get(type);

        if (TextUtils.isEmpty(className)) return null;

        try {
            Class platform = Class.forName(className);
            Field field = platform.getField("NAME");
            if (field == null) return null;

            try {
                // NAME is read as a static field, so the object argument to Field.get is ignored
                // and the Class object can be passed.
                String name = (String) field.get(platform);
                return name;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            // 未找到类
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike the other methods this is an instance method. It returns the ShareSDK platform once a
     * share was started or handed to the system share, and null when the platform could not be
     * resolved or its client is missing and a hint was shown.
     */
    public Platform handleSharePlatformOnClick(Activity activity, SharePlatform
            platform, String path, ShareImage srcImage, PlatformActionListener listener) {
        MMCShareConstant.PlatformType type = platform.getType();
        Platform.ShareParams shareParams = buildShareParams(srcImage);
        // The local path is used only when the ShareImage has no image URL, so a remote image
        // takes precedence.
        if (TextUtils.isEmpty(srcImage.imageUrl)) {
            shareParams.setImagePath(path);
        }
        Platform shareTypePlatform = null;
        String noClientHint = null;
        switch (type) {
            case wechat:
                noClientHint = activity.getString(R.string.ssdk_wechat_client_inavailable);
                shareTypePlatform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.wechat));

                // Text is cleared when there is no title; for example text "hi" with an empty
                // title is shared with no text.
                if (!TextUtils.isEmpty(shareParams.getText()) && TextUtils.isEmpty(shareParams.getTitle())) {
                    shareParams.setText(null);
                }
                // With no URL the share is sent as a plain image; with a URL it becomes a webpage
                // share.
                if (shareParams.getUrl() == null) {
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                } else {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                }
                UmengHelper.onEvent(activity, "share_weixin_click");
                break;
            case wechatMoments:
                noClientHint = activity.getString(R.string.ssdk_wechat_client_inavailable);
                shareTypePlatform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.wechatMoments));

                if (!TextUtils.isEmpty(shareParams.getText()) && TextUtils.isEmpty(shareParams.getTitle())) {
                    shareParams.setText(null);
                }
                if (shareParams.getUrl() == null) {
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                } else {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                }
                UmengHelper.onEvent(activity, "share_weixin_moments_click");
                break;
            // No hint is set for Sina, QQ, Twitter or email, so the client check below never
            // blocks those shares.
            case sina:
                shareTypePlatform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.sina));
                if (!TextUtils.isEmpty(shareParams.getText()) && TextUtils.isEmpty(shareParams.getTitle())) {
                    shareParams.setText(null);
                }
                UmengHelper.onEvent(activity, "share_sina_click");
                break;
            case qq:
                shareTypePlatform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.qq));

                if (!TextUtils.isEmpty(shareParams.getText()) && TextUtils.isEmpty(shareParams.getTitle())) {
                    shareParams.setText(null);
                }
                UmengHelper.onEvent(activity, "share_qq_click");
                break;
            case qzone:
                noClientHint = activity.getString(R.string.ssdk_qq_client_inavailable);
                shareTypePlatform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.qzone));

                if (!TextUtils.isEmpty(shareParams.getText()) && TextUtils.isEmpty(shareParams.getTitle())) {
                    shareParams.setText(null);
                }
                UmengHelper.onEvent(activity, "share_qq_zone_click");
                break;
            case fackBook:
                noClientHint = activity.getString(R.string.ssdk_facebookmessenger_client_inavailable);
                shareTypePlatform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.fackBook));

                UmengHelper.onEvent(activity, "share_facebook_click");
                break;
            case line:
                noClientHint = activity.getString(R.string.ssdk_line_client_inavailable);
                shareTypePlatform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.line));

                UmengHelper.onEvent(activity, "share_line_click");
                break;

            case twitter:
                shareTypePlatform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.twitter));

                UmengHelper.onEvent(activity, "share_twitter_click");
                break;
            case email:
                shareTypePlatform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.email));

                UmengHelper.onEvent(activity, "share_email_click");
                break;
        }

        if (shareTypePlatform != null) {
            // Sharing is blocked only when the client is invalid and a hint exists; the user sees
            // the hint as a short toast.
            if (!shareTypePlatform.isClientValid() && !TextUtils.isEmpty(noClientHint)) {
                Toast.makeText(activity, noClientHint, Toast.LENGTH_SHORT).show();
                return null;
            } else {
                // On the Sina fallback the listener is not attached, so the caller gets no
                // ShareSDK callback even though the platform is returned.
                if (type == MMCShareConstant.PlatformType.sina && sinaWebFallback) {
                    shareWithSystem(activity, shareParams);
                } else {
                    //回调信息，可以在这里获取详细的分享结果。
                    shareTypePlatform.setPlatformActionListener(listener);
                    shareTypePlatform.share(shareParams);
                }
                return shareTypePlatform;
            }
        }

        return null;
    }

    /**
     * 创建 ShareParams
     *
     * @return Platform.ShareParams
     */
    private static Platform.ShareParams buildShareParams(ShareImage srcImage) {
        cn.sharesdk.framework.Platform.ShareParams shareParams = new cn.sharesdk.framework.Platform.ShareParams();
        if (!TextUtils.isEmpty(srcImage.title)) {
            shareParams.setTitle(srcImage.title);
        }
        if (!TextUtils.isEmpty(srcImage.text)) {
            shareParams.setText(srcImage.text);
        }
        if (!TextUtils.isEmpty(srcImage.address)) {
            shareParams.setAddress(srcImage.address);
        }
        if (!TextUtils.isEmpty(srcImage.imageUrl)) {
            shareParams.setImageUrl(srcImage.imageUrl);
        }
        if (!TextUtils.isEmpty(srcImage.url)) {
            shareParams.setUrl(srcImage.url);
        }

        if (!TextUtils.isEmpty(srcImage.url)) {
            shareParams.setSiteUrl(srcImage.url);
        }

        if (!TextUtils.isEmpty(srcImage.url)) {
            shareParams.setTitleUrl(srcImage.url);
        }
        return shareParams;
    }

    private void shareWithSystem(Activity activity, cn.sharesdk.framework.Platform.ShareParams shareParams) {
        // Passes the image URL when one was set, and otherwise the local path set from the path
        // argument.
        SolarTermUtil.share(activity, TextUtils.isEmpty(shareParams.getImageUrl()) ?
                shareParams.getImagePath() : shareParams.getImageUrl(), shareParams.getTitle(), shareParams.getText());
    }


}

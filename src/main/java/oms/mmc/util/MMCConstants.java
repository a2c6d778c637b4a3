/*
 * Holds string constants shared across the app: a broadcast action, ad type values, manifest
 * meta-data keys, intent extra keys, package names, web addresses and external-storage paths. As
 * interface fields, all are implicitly public, static and final, so they are read without any
 * instance. The storage paths call Environment.getExternalStorageDirectory() once, when the
 * interface is initialised, and keep that result even if storage changes later.
 */
package oms.mmc.util;

import android.os.Environment;

import java.io.File;

public interface MMCConstants {
	public static final String BROADCASE_DATABASE_CREATE = "oms.mmc.broadcase.DATABASE_CREATE";
	
	public static final String AD_TYPE_ADMOB = "ADMOB";
	public static final String AD_TYPE_ADSMOGO = "ADSMOGO";//Admob与Adsmogo
	
	//MeteInfoData
	public static final String MANIFEST_AD_TYPE = "AD_TYPE";
	/**
	 * Keys for reading manifest meta-data, so each must match the android:name given in the
	 * manifest exactly.
	 */
	public static final String MANIFEST_UMENG_APPKEY = "UMENG_APPKEY";
	public static final String MANIFEST_UMENG_CHANNEL = "UMENG_CHANNEL";
	public static final String MMC_APPID = "MMC_APPID";
	
    /**
     * 标题
     */
    public static final String INTENT_TITLE = "title";
    /**
     * 是否显示广告
     */
    public static final String INTETN_IS_SHOW_AD = "isshowad";
    /**
     * TopView资源id
     */
    public static final String INTENT_TOP_LAYOUT = "topbarview_layout";
	
    // 各种应用包的包名
	public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	/**
	 * Package names that can be used to check whether an app is installed or to aim an Intent at
	 * it.
	 */
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
	public static final String BROWSER_PACKAGE ="com.android.browser";
	
	//wap链接
	public static final String URL_WAP_TALUO = "http://m.fortune-site.example/Index/indexList";
	public static final String MARKET_URL = "http://m.fortune-site.example/ljms/Html/Shop/index.html";
	public static final String URL_WAP_QINGAN = "http://m.fortune-site.example/ljms/Html/Emotions/index.html";
	public static final String QING_SUAN_URL = "http://m.fortune-site.example/Bazi/zonghe";
	public static final String MIAO_XUN_URL = "http://m.fortune-site.example/";
	public static final String URL_WAP_XING_ZUO = "http://m.fortune-site.example/Xz/index/mot/xz/id/1";
	public static final String URL_WAP_ZANBU = "http://m.fortune-site.example/Tools/index/mot/zb/id/4";
	/**
	 * Unlike the other addresses here, this one points to a text file rather than a page.
	 */
	public static final String NEW_LINGJI_INFO_URL = "http://plugin.fortune-plugins.example/suanming/plugin/gmapp/update.txt";
	public static final String FEED_BACK_URL = "http://m.fortune-site.example/Index/message";
	
	//官方网址
	public static final String LINGJI_WECHAT_URL = "http://weixin.qq.com/r/AbCdEfGhIjKlMnOpQrSt";
	/**
	 * The three name constants below repeat the literals inside the path constants, so renaming a
	 * folder means editing both places.
	 */
	public static final String LINGJI_FACEBOOK_URL = "https://www.facebook.com/fortune-site-example";
	/** SDCard 工作根目录 */
	public static final String DEFAULT_SDCARD_WORK_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"Immortal";
	/** SDCard 共享目录*/
	public static final String DEFAULT_SDCARD_SHARE_DIR = MMCConstants.DEFAULT_SDCARD_WORK_DIR+File.separator+"share";
	/** SDCard 日志目录*/
	public static final String DEFAULT_SDCARD_LOG_DIR = MMCConstants.DEFAULT_SDCARD_WORK_DIR+File.separator+".log";
	/** SDCard 工作根目录名 */
	public static final String WORK_BASE_DIR_NAME = "Immortal";
	/** SDCard 共享目录名*/
	public static final String WORK_SHARE_DIR_NAME = "share";
	/** SDCard 日志目录名*/
	public static final String WORK_LOG_DIR_NAME = ".log";
}

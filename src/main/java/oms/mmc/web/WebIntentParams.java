/*
 * Parcelable bag of options for a web page screen, including the URL, title, product name, toolbar
 * flags, timeout, loading style, user agent and a pay service content. The no-argument constructor
 * sets the defaults, and writeToParcel and the Parcel constructor copy all fields except
 * placeholder. The two must keep the same fields in the same order and of the same types, because
 * a Parcel is read back by position and any mismatch shifts every later field.
 */
package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

import oms.mmc.pay.MMCPayController;

/**
 * 页面参数
 */
public class WebIntentParams implements Parcelable {

    // SDK版本
    private String version;
    private String payload;
    private String returnUrl;
    private boolean autoClose;
    private long timeout;
    private int type;
    private int loadingStyle;
    private String sourceTag;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLoadingStyle(int loadingStyle) {
        this.loadingStyle = loadingStyle;
    }

    private boolean enabled;
    // 产品名称
    private String productName;
    // 标题
    private String title;
    private String url;
    private String[] extraUrls;
    /**
     * 分享时的文字描述
     */
    private String shareText;
    private String jsCallback;

    private String fileName;
    private int orientation;

    private boolean hideTitle;
    private boolean showNav;
    private String customData;
    private String pageTag;
    //分享菜单项的显示
    public boolean showShare;
    /**
     * These toolbar flags are public and are set directly, since only their getters are defined
     * here.
     */
    public boolean showBack;
    public boolean showRefresh;
    public boolean showClose;

    //微服务
    public MMCPayController.ServiceContent serviceContent;

    //User-Agent
    private String userAgent;
    //PermissionCode
    private String permissionCode;

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    private String placeholder;

    public void setShowNav(boolean showNav) {
        this.showNav = showNav;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private String source;

    public boolean isAutoClose() {
        return autoClose;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public boolean isShowNav() {
        return showNav;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public String getShareText() {
        return shareText;
    }


    // 是否需要进度
    private boolean showProgress;

    /**
     * Defaults for a fresh instance. Fields not set here start as null, 0 or false, so url, title
     * and payload stay null until they are set.
     */
    public WebIntentParams() {
        autoClose = true;
        // Version is kept as a string, and "200" is the default value.
        version = "200";
        productName = "MMCSDK";
        timeout = 0L;
        type = 0;
        hideTitle = false;
        showNav = false;
        showShare = true;
        showBack = true;
        showRefresh = true;
        showClose = false;
        // The default loading style is 3. A parceled copy keeps whatever value was set.
        loadingStyle = 3;
        // Default permission code, which is copied across a parcel like the other fields.
        permissionCode = "0101001";
        placeholder = "";
    }

    public String getVersion() {
        return version;
    }

    public int getLoadingStyle() {
        return loadingStyle;
    }

    public int getType() {
        return type;
    }

    public String getPayload() { return payload; }

    public String getUserAgent() {
        return userAgent;
    }

    public String getPermissionCode() {
        return permissionCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getPageTag() {
        return pageTag;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public boolean isShowRefresh() {
        return showRefresh;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getTitle() {
        return title;
    }

    public String getProductName() {
        return productName;
    }

    public void setUrl(String url) {
        this.url = url;

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public String getUrl() {
        return url;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as bytes 1 or 0 and read back as byte != 0.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showProgress ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeString(this.version);
        dest.writeString(this.productName);
        dest.writeString(this.title);
        dest.writeString(this.shareText);
        dest.writeByte(this.autoClose ? (byte) 1 : (byte) 0);
        dest.writeString(this.source);
        dest.writeString(this.pageTag);
        dest.writeLong(this.timeout);
        dest.writeString(this.jsCallback);
        dest.writeInt(this.type);
        dest.writeString(this.customData);
        // writeStringArray and createStringArray pair up, so a null array round-trips as null.
        dest.writeStringArray(this.extraUrls);
        dest.writeString(this.userAgent);
        dest.writeString(this.fileName);
        dest.writeInt(this.orientation);
        dest.writeByte(this.hideTitle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showNav ? (byte) 1 : (byte) 0);
        // A null serviceContent is written as null and reads back as null.
        dest.writeParcelable(this.serviceContent, flags);
        dest.writeByte(this.showShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showRefresh ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showClose ? (byte) 1 : (byte) 0);
        dest.writeString(this.payload);
        dest.writeString(this.returnUrl);
        dest.writeInt(this.loadingStyle);
        dest.writeString(this.sourceTag);
        dest.writeString(this.permissionCode);
    }

    protected WebIntentParams(Parcel in) {
        // placeholder is not in the parcel, so every copy rebuilt from a parcel gets "" whatever
        // the sender held.
        this.placeholder = "";
        this.enabled = in.readByte() != 0;
        this.showProgress = in.readByte() != 0;
        this.url = in.readString();
        this.version = in.readString();
        this.productName = in.readString();
        this.title = in.readString();
        this.shareText = in.readString();
        this.autoClose = in.readByte() != 0;
        this.source = in.readString();
        this.pageTag = in.readString();
        this.timeout = in.readLong();
        this.jsCallback = in.readString();
        this.type = in.readInt();
        this.customData = in.readString();
        this.extraUrls = in.createStringArray();
        this.userAgent = in.readString();
        this.fileName = in.readString();
        this.orientation = in.readInt();
        this.hideTitle = in.readByte() != 0;
        this.showNav = in.readByte() != 0;
        // The ServiceContent class loader is passed so its Creator can be found while unparceling.
        this.serviceContent = in.readParcelable(MMCPayController.ServiceContent.class.getClassLoader());
        this.showShare = in.readByte() != 0;
        this.showBack = in.readByte() != 0;
        this.showRefresh = in.readByte() != 0;
        this.showClose = in.readByte() != 0;
        this.payload = in.readString();
        this.returnUrl = in.readString();
        this.loadingStyle = in.readInt();
        this.sourceTag = in.readString();
        this.permissionCode = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays of
     * this class.
     */
    public static final Creator<WebIntentParams> CREATOR = new Creator<WebIntentParams>() {
        @Override
        public WebIntentParams createFromParcel(Parcel source) {
            return new WebIntentParams(source);
        }

        @Override
        public WebIntentParams[] newArray(int size) {
            return new WebIntentParams[size];
        }
    };
}

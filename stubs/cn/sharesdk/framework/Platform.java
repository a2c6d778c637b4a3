/* Stand-in for ShareSDK (MobSDK), which is not served: no sharing client is available, so each platform reports that and a share ends in an error. */
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    /** No client of any platform is installed or reachable here. */
    public boolean isClientValid() {
        // Fixed false in this stub, unlike ShareSDK, where it reports whether the platform's
        // client app is installed.
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        // Nothing is shared: ShareSDK sends the share and reports completion, error or cancel,
        // while this stub always reports an error, and nothing without a listener.
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(getName() + " sharing is not available"));
        }
    }

    public static class ShareParams {
        private String title, text, address, imageUrl, imagePath, url, siteUrl, titleUrl;
        private int shareType;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public void setAddress(String address) { this.address = address; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }
}

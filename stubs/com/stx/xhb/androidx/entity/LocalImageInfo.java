/* Stand-in for XBanner (com.stx.xhb.androidx), which is not served: a banner item shown from a drawable resource. */
package com.stx.xhb.androidx.entity;

public class LocalImageInfo implements BaseBannerInfo {
    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    @Override
    public Integer getXBannerUrl() {
        return bannerRes;
    }
}

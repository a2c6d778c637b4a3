/* Stand-in for XBanner (com.stx.xhb.androidx), which is not served: one banner item; its image is what getXBannerUrl gives. */
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();
}

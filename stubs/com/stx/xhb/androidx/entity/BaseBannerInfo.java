// Stand-in for XBanner (com.stx.xhb.androidx.entity.BaseBannerInfo): one banner item: what its page shows (an image URL
// or resource, as the app's loader reads it) and its title.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}

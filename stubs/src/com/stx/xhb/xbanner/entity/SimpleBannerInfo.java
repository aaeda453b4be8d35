// Stand-in for com.stx.xhb.xbanner.entity.SimpleBannerInfo (XBanner).
package com.stx.xhb.xbanner.entity;

/** One banner page's data: what to show (getXBannerUrl) and its title. */
public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}

// Stand-in for com.stx.xhb.xbanner.entity.LocalImageInfo (XBanner).
package com.stx.xhb.xbanner.entity;

/** A banner page showing a local drawable/mipmap resource. */
public class LocalImageInfo extends SimpleBannerInfo {
    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    @Override
    public Integer getXBannerUrl() {
        return bannerRes;
    }
}

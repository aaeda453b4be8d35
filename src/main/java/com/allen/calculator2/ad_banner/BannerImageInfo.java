/*
 * Adapts an AdvertModel to XBanner's SimpleBannerInfo, taking the banner title from the advert
 * title.
 */
package com.allen.calculator2.ad_banner;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public class BannerImageInfo extends SimpleBannerInfo {
    private AdvertModel bannerRes;

    public BannerImageInfo(AdvertModel bannerRes) {
        this.bannerRes = bannerRes;

    }

    @Override
    public Object getXBannerUrl() {
        // Returns the whole model rather than a URL, so the banner's image loader receives the
        // AdvertModel itself.
        return bannerRes;
    }

    @Override
    public String getXBannerTitle() {
        return bannerRes.getAdvert_title();
    }

}

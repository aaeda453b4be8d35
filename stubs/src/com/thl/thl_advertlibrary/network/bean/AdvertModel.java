// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.network.bean): one advert's settings as the ad API answers them.
package com.thl.thl_advertlibrary.network.bean;

/**
 * 一条广告配置：广告位、类型、标题和参数（param_1 为链接，param_3 交给网页）。
 */
public class AdvertModel {
    private String advert_location;
    private int advert_type;
    private String advert_title;
    private String advert_param_1;
    private String advert_param_3;

    public String getAdvert_location() {
        return advert_location;
    }

    public void setAdvert_location(String advert_location) {
        this.advert_location = advert_location;
    }

    public int getAdvert_type() {
        return advert_type;
    }

    public void setAdvert_type(int advert_type) {
        this.advert_type = advert_type;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public void setAdvert_title(String advert_title) {
        this.advert_title = advert_title;
    }

    public String getAdvert_param_1() {
        return advert_param_1;
    }

    public void setAdvert_param_1(String advert_param_1) {
        this.advert_param_1 = advert_param_1;
    }

    public String getAdvert_param_3() {
        return advert_param_3;
    }

    public void setAdvert_param_3(String advert_param_3) {
        this.advert_param_3 = advert_param_3;
    }
}

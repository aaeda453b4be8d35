// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.config): the app's remote settings; a placeholder ICP page, otherwise empty texts, payment confirmation on, both pay channels shown.
package com.thl.thl_advertlibrary.config;

public class AdvertConfig {

    public static FreeTimeModel freeTimeModel = new FreeTimeModel();

    public static boolean isShowAliPay() {
        return true;
    }

    public static boolean isShowWxPay() {
        return true;
    }

    /**
     * 远程配置：客服、备案号和支付确认开关（"1" 显示会员协议勾选框，"0" 不显示）。
     */
    public static class FreeTimeModel {
        private String F_PayConfirm = "1";
        private String F_BeianCode = "";
        private String F_BeianUrl = "http://www.beian-host.example/";
        private String custom_id = "";
        private String custom_nickname = "";
        private String custom_avatar = "";

        public String getF_PayConfirm() {
            return F_PayConfirm;
        }

        public String getF_BeianCode() {
            return F_BeianCode;
        }

        public String getF_BeianUrl() {
            return F_BeianUrl;
        }

        public String getCustom_id() {
            return custom_id;
        }

        public String getCustom_nickname() {
            return custom_nickname;
        }

        public String getCustom_avatar() {
            return custom_avatar;
        }
    }
}

/*
 * One membership price option: config_id, name and price come from the server, and check marks the
 * row chosen in VipPriceAdapter.
 */
package com.allen.calculator2.bean;

/**
 * 会员价格选项。check 只在本地标记选中项。
 */
public class VipConfigModel {
    //配置编号，下单时发送
    private int config_id;
    //名称，如 月度会员
    private String name;
    //价格（元）
    private String price;

    /**
     * transient keeps Gson from reading or writing this field, so every newly parsed option starts
     * unchecked.
     */
    private transient boolean check;

    public int getConfig_id() {
        return config_id;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

/*
 * Data holder for one ad-click record; toString turns the whole object into JSON.
 */
package com.allen.calculator2.bean;

import com.google.gson.Gson;

/**
 * 广告点击统计，经 InfoView 的 strEntity 参数以 JSON 文本发送。
 */
public class ClickRateModel {
    /**
     * The F_ prefixes and capitals are kept because Gson uses each field name as its JSON key, so
     * renaming a field changes the key that is sent.
     */
    private String F_CreateUserId;  //用户编号
    private String F_AppName;       //应用包名
    private int F_VersionCode;      //版本号
    private String F_InfoId;        //广告编号
    private String F_Info1;         //附加信息
    private String F_Channel;       //渠道

    public String getF_CreateUserId() {
        return F_CreateUserId;
    }

    public void setF_CreateUserId(String f_CreateUserId) {
        F_CreateUserId = f_CreateUserId;
    }

    public String getF_AppName() {
        return F_AppName;
    }

    public void setF_AppName(String f_AppName) {
        F_AppName = f_AppName;
    }

    public int getF_VersionCode() {
        return F_VersionCode;
    }

    public void setF_VersionCode(int f_VersionCode) {
        F_VersionCode = f_VersionCode;
    }

    public String getF_InfoId() {
        return F_InfoId;
    }

    public void setF_InfoId(String f_InfoId) {
        F_InfoId = f_InfoId;
    }

    public String getF_Info1() {
        return F_Info1;
    }

    public void setF_Info1(String f_Info1) {
        F_Info1 = f_Info1;
    }

    public String getF_Channel() {
        return F_Channel;
    }

    public void setF_Channel(String f_Channel) {
        F_Channel = f_Channel;
    }

    //作为查询参数发送时的文本
    @Override
    public String toString() {
        // A new Gson is made on every call; default Gson leaves null fields out, while
        // F_VersionCode is always written because an int cannot be null.
        return new Gson().toJson(this);
    }
}

/*
 * Request object for the login call, with one plain field per parameter under the same name. It
 * carries the login type in code, plus the user's account, profile, phone and device details.
 */
package com.allen.calculator2.bean.request;

/**
 * 登录请求，字段与 /api/login 的参数同名。
 */
public class Req_login {
    //登录方式，如 mobile
    private String code;
    private String account;
    private String avatar;
    private String nickname;
    private String mobile;
    /**
     * device_type and device_id describe the sending device; nothing here sets them, so they stay
     * null until a setter is called.
     */
    private String device_type;
    private String device_id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}

/*
 * Logged-in user state, stored through BaseBean and read by MyApplication: isLogin checks token,
 * isVip checks status, and the contact id uses user_id.
 */
package com.allen.calculator2.bean;

/**
 * 登录用户，字段经 BaseBean 存入 SP。
 */
public class UserModel extends BaseBean<UserModel> {
    //用户编号
    private String user_id;
    //令牌
    private String token;
    //昵称
    private String nickname;
    //头像
    private String avatar;
    //手机号
    private String mobile;
    //登录方式，游客为 skip
    private String login_type;
    //会员状态，2 为会员
    private String status;
    //会员到期日 yyyy-MM-dd
    private String vip_expire_date;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    /**
     * MyApplication.isVip compares this value with the string 2.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Kept as the server's text; nothing here turns it into a date.
     */
    public String getVip_expire_date() {
        return vip_expire_date;
    }

    public void setVip_expire_date(String vip_expire_date) {
        this.vip_expire_date = vip_expire_date;
    }

    @Override
    public String toString() {
        // Token, mobile and avatar are left out, so logging the model does not print the token.
        return "UserModel{user_id='" + user_id + "', nickname='" + nickname + "', status='" + status + "'}";
    }
}

/*
 * Serializable request payload carrying a device id, token, package name, version and channel,
 * with chaining setters and a toString that writes the fields as a JSON-shaped object.
 */
package com.allen.calculator2.bean.request;

import java.io.Serializable;

/**
 * The fields have package access, so classes in this package can read them without the getters.
 */
public class Req_token implements Serializable {

    //设备编号
    String user_id;
    //令牌
    String token;
    //应用包名
    String package_name;
    //版本号
    String version;
    //渠道
    String channel;

    public String getUser_id() {
        return user_id;
    }

    /**
     * Returns this so a request can be built in one chain, e.g. new
     * Req_token().setUser_id(id).setToken(t).
     */
    public Req_token setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Req_token setToken(String token) {
        this.token = token;
        return this;
    }

    public String getPackage_name() {
        return package_name;
    }

    public Req_token setPackage_name(String package_name) {
        this.package_name = package_name;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public Req_token setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public Req_token setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Every value is quoted, version included, and an unset field prints the word null inside
        // quotes, e.g. user_id "u1" with no token gives {"user_id":"u1","token":"null",...}.
        sb.append("\"user_id\":\"").append(user_id).append("\",");
        sb.append("\"token\":\"").append(token).append("\",");
        sb.append("\"package_name\":\"").append(package_name).append("\",");
        sb.append("\"version\":\"").append(version).append("\",");
        sb.append("\"channel\":\"").append(channel).append("\"");
        sb.append("}");
        return sb.toString();
    }
}

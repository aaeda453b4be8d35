/*
 * Request payload for one configuration with an id, display name and size; each setter returns
 * this so calls can be chained.
 */
package com.allen.calculator2.bean.request;

public class Req_config {

    //配置版本
    private Integer config_id;
    private String show_name;
    private String size;

    public Integer getConfig_id() {
        return config_id;
    }

    public Req_config setConfig_id(Integer config_id) {
        this.config_id = config_id;
        return this;
    }

    public String getShow_name() {
        return show_name;
    }

    public Req_config setShow_name(String show_name) {
        this.show_name = show_name;
        return this;
    }

    public String getSize() {
        return size;
    }

    public Req_config setSize(String size) {
        this.size = size;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // config_id is written unquoted, or as null when unset, while show_name and size are
        // quoted as is, e.g. {"config_id":3,"show_name":"a","size":"b"}.
        sb.append("\"config_id\":").append(config_id).append(",");
        sb.append("\"show_name\":\"").append(show_name).append("\",");
        sb.append("\"size\":\"").append(size).append("\"");
        sb.append("}");
        return sb.toString();
    }
}

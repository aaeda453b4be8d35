/*
 * Envelope for the statistics and upgrade replies, kept apart from BaseEntity because success
 * there is 200 and the text field is info. An unset code stays 0 and counts as failure.
 */
package com.allen.calculator2.retrofit.http.bean;

/**
 * 统计与升级接口（/Browser/AppData/...）的返回：{"code":200,"info":"...","data":...}，code 为 200 时成功。
 */
public class BaseModel_yin<T> {
    public static final int SUCCESS = 200;

    private int code;
    private String info;
    private T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}

/*
 * Envelope for business API replies. A code left unset stays 0, so isSuccess reports failure. msg
 * and data are only read back, never changed here.
 */
package com.allen.calculator2.retrofit.http.bean;

/**
 * 业务接口（/api/...）的返回：{"code":1,"msg":"...","data":...}，code 为 1 时成功。
 */
public class BaseEntity<T> {
    public static final int SUCCESS = 1;

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

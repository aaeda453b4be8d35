/*
 * Holds the customer-service QQ number returned by the contact endpoint.
 */
package com.allen.calculator2.bean;

/**
 * 客服联系方式。
 */
public class ContactModel {
    //客服QQ
    private String qq;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}

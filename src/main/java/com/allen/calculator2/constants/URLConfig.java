/*
 * Holds the address of the privacy-policy page.
 */
package com.allen.calculator2.constants;

public class URLConfig {
    public static final String PRIVACY_POLICY = "http://www.agreement-host.example/privacy-policy.html";
}

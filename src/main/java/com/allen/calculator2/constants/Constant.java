/*
 * Server and page addresses used across the app.
 */
package com.allen.calculator2.constants;

public class Constant {
    /**
     * 服务器地址：本机的后端替代（stubs/server），默认端口 8866。
     */
    public static final String BASE_URL = "http://127.0.0.1:8866/";
    /**
     * The general, business and check hosts all point to BASE_URL, so every client built from them
     * talks to the same server.
     */
    public static final String GENERALHOST = BASE_URL;
    public static final String GENERALHOST_BUSS = BASE_URL;
    public static final String GENERALHOST_CHECK = BASE_URL;
    public static final String URL_PRIVATE = "http://www.agreement-host.example/privacy.html";
    /**
     * Unlike the other constants this one is not final, so it can be reassigned at run time.
     */
    public static String URL_ICP_CODE = "http://www.beian-host.example/";
}

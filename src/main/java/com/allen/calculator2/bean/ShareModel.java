/*
 * Share settings made up of title, text and link. Storing and loading are handled by BaseBean,
 * whose type parameter is this class.
 */
package com.allen.calculator2.bean;

/**
 * 分享配置，字段经 BaseBean 存入 SP（ShareModel.title 等）。
 */
public class ShareModel extends BaseBean<ShareModel> {
    //分享标题
    private String title;
    //分享内容
    private String content;
    //分享链接
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

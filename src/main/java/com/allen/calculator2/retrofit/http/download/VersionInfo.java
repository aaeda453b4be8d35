/*
 * Holds the server's app-update record: version name, code and time, description, download URL,
 * package MD5, update mode and market package list. Only Md5, IsUpdate and MarketPackages have
 * setters in this class. The other fields have getters only, and IsOut has neither a getter nor a
 * setter.
 */
package com.allen.calculator2.retrofit.http.download;

public class VersionInfo {

    private int IsUpdate; //        1 强制更新 2 市场更新
    // 市场包名，多个以逗号分隔
    private String MarketPackages;

    private String Version;
    private String Description;
    private String VersionTime;
    private int VersionCode;
    private String AppUrl;
    private int IsOut;
    private String Md5;

    public VersionInfo() {
    }

    public String getMd5() {
        return Md5;
    }

    public void setMd5(String md5) {
        Md5 = md5;
    }

    public String getVersion() {
        return Version;
    }

    public String getDescription() {
        return Description;
    }

    public String getVersionTime() {
        return VersionTime;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public String getMarketPackages() {
        return MarketPackages;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }

    public void setMarketPackages(String marketPackages) {
        MarketPackages = marketPackages;
    }

    /**
     * Renders every field as JSON-style text. String values are wrapped in quotes as they are, so
     * a null field appears as "null" inside quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "\"Version\":\"" + Version + "\"" +
                ",\"IsUpdate\":" + IsUpdate +
                ",\"Description\":\"" + Description + "\"" +
                ",\"VersionTime\":\"" + VersionTime + "\"" +
                ",\"IsOut\":" + IsOut +
                ",\"VersionCode\":" + VersionCode +
                ",\"AppUrl\":\"" + AppUrl + "\"" +
                ",\"MarketPackages\":\"" + MarketPackages + "\"" +
                ",\"Md5\":\"" + Md5 + "\"" +
                '}';
    }
}

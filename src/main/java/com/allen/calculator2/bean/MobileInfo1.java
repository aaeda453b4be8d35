/*
 * Plain holder for device and app details: an id, package name, channel, version code, MAC address
 * and a count, each with a getter and a setter.
 */
package com.allen.calculator2.bean;

public class MobileInfo1 {
    private String F_UserId;        //Device ID

    private String F_Package;        //App package

    private String F_Channel;        //Advertising channel

    /**
     * An int field reads 0 until it is set, while the String fields read null.
     */
    private int F_VersionCode;       //Version Code


    private String F_Mac;        //Mac的地址

    private int F_Times;     //开机次数

    /**
     * Creates an empty instance; every value must be filled in through the setters.
     */
    public MobileInfo1() {
    }

    public String getF_UserId() {
        return F_UserId;
    }

    public void setF_UserId(String f_UserId) {
        F_UserId = f_UserId;
    }

    public String getF_Package() {
        return F_Package;
    }

    public void setF_Package(String f_Package) {
        F_Package = f_Package;
    }

    public String getF_Channel() {
        return F_Channel;
    }

    public void setF_Channel(String f_Channel) {
        F_Channel = f_Channel;
    }

    public int getF_VersionCode() {
        return F_VersionCode;
    }

    public void setF_VersionCode(int f_VersionCode) {
        F_VersionCode = f_VersionCode;
    }

    public String getF_Mac() {
        return F_Mac;
    }

    public void setF_Mac(String f_Mac) {
        F_Mac = f_Mac;
    }

    public int getF_Times() {
        return F_Times;
    }

    public void setF_Times(int f_Times) {
        F_Times = f_Times;
    }

}

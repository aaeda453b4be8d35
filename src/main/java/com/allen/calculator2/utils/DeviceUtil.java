/*
 * Reads device, SIM, network, locale, display and CPU details, and starts a phone call or a store
 * page, all through static methods. init stores the application context in the single static field
 * that most methods read, so it must run first. The Build getters, getDeviceId, getDeviceSN,
 * getCpuName and goToMarket do not need it. Telephony and Wi-Fi values come from system services
 * looked up on each call. getUniqueID hashes three identifiers into a UUID string.
 */
package com.allen.calculator2.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.allen.calculator2.app.MyApplication;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceUtil {
    /**
     * Null until init runs; every method that reads it before then fails with a
     * NullPointerException.
     */
    private static Context mContext;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold an activity alive.
        mContext = context.getApplicationContext();
    }


    public static String getDeviceName() {

        return Build.MODEL;
    }

    public static String getDeviceVersion() {

        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {

        return Build.BRAND;
    }

    public static String getDeviceId() {

        return MyApplication.getDeviceId_2();
    }

    /**
     * The suppression only silences the lint warning; the caller must already hold the phone
     * permission at runtime, and the same holds for each telephony getter below.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceIMEI() {

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceIMSI() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    @SuppressLint("MissingPermission")
    public static String getPhoneNumber() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    @SuppressLint("MissingPermission")
    public static String getSIMNumber() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceSN() {
        // Build.SERIAL is only a starting value. On success the result is the ro.serialno system
        // property, and if any reflective step throws it is the text "NO Search".
        String serial = Build.SERIAL;
        try {
            Class<?> c =Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String)get.invoke(c, "ro.serialno");
        } catch (Exception ex) {
            ex.printStackTrace();
            serial="NO Search";
        }
        return serial;
    }

    @SuppressLint("MissingPermission")
    public static String getUniqueID(){
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating turns a null identifier into the text "null", so the hashCode calls below
        // cannot hit a null reference.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The high 64 bits are the ANDROID_ID hash, sign-extended. The low 64 bits hold the
        // device-id hash in their upper half and the SIM-serial hash in the lower half. The mask
        // stops a negative serial hash from filling the upper half: -1 becomes 0x00000000ffffffff,
        // so the device hash survives the OR.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        return deviceUuid.toString();
    }

    @SuppressLint("MissingPermission")
    public static String MAC(){
        WifiManager wifiManager =  (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    public static String Country(){
        // Region code of the configuration locale, such as "CN"; an empty string when the locale
        // has no region.
        return mContext.getResources().getConfiguration().locale.getCountry();
    }

    public static String Language(){
        String country = mContext.getResources().getConfiguration().locale.getCountry();
        String lang = mContext.getResources().getConfiguration().locale.getLanguage();
        // Only Chinese gets a readable name. zh with CN gives "Simplified Chinese", zh with any
        // other region or none gives "Traditional Chinese", and other languages return the bare
        // code, such as "en".
        if (lang.equals("zh")) {
            if (country.equals("CN")) {lang = "Simplified Chinese";} else {lang = "Traditional Chinese";}
        }
        return lang;
    }

    public static int Height(){
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int Width(){
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static float Density(Activity activity){
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return displayMetrics.density;
    }





    public static boolean isSimExist() {

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        int simState = tm.getSimState();

        // Starts true, so every state other than the two cases below, such as ready, PIN-locked or
        // not ready, counts as a SIM being present.
        boolean result = true;

        switch (simState) {

            case TelephonyManager.SIM_STATE_ABSENT:

                result = false; // 没有SIM卡

                break;

            case TelephonyManager.SIM_STATE_UNKNOWN:

                result = false;

                break;

        }

        return result;

    }

    @SuppressLint("MissingPermission")
    public static void startCall(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number is placed after tel: unchanged, so "12345" gives "tel:12345". ACTION_CALL
        // dials straight away and needs the call permission.
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        // mContext is the application context, which needs NEW_TASK to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static String getCpuName(){
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try{
            fileReader=new FileReader("/proc/cpuinfo");
            if(fileReader!=null){
                try{
                    bufferedReader=new BufferedReader(fileReader);
                    // Returns the text after the colon and whitespace on the first line that names the
                    // CPU. For example, "Processor\t: ARMv7 rev 1" gives "ARMv7 rev 1", while the core
                    // index line "processor\t: 0" is passed over.
                    for (String line; (line = bufferedReader.readLine()) != null; ) {
                        if (line.matches("(model name|Processor|Hardware)\\s*:\\s+.*")) {
                            // The limit of 2 cuts only at the first colon followed by whitespace,
                            // so "Hardware\t: abc: v2" yields "abc: v2". The finally block still
                            // closes both readers on this return.
                            return line.split(":\\s+",2)[1];
                        }
                    }
                }catch (FileNotFoundException ex){
                    ex.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if(fileReader!=null){
                        try{
                            fileReader.close();
                        }catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(bufferedReader!=null){
                        try{
                            bufferedReader.close();
                        }catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }catch (FileNotFoundException ex){
            ex.printStackTrace();
        }
        // Reached when the file cannot be opened or read, or names no CPU.
        return null;
    }


    public static boolean isAppInstalled(String uri) {
        PackageManager pm = mContext.getPackageManager();
        boolean installed = false;
        try {
            // The argument is treated as a package name. NameNotFoundException, thrown when no
            // such package is found, maps to false.
            pm.getPackageInfo(uri, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    public static void goToMarket(Context context, String market, String myAppingMarket) {

        Uri uri = Uri.parse("market://details?id=" + market);

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {

            //直接跳到应用商店内当前应用指定应用商店的页面

            goToMarket.setPackage(myAppingMarket);

            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // If no app with package myAppingMarket can open the link, ActivityNotFoundException
            // is printed and nothing opens. NEW_TASK lets a non-activity context start it.
            context.startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {

            e.printStackTrace();

        }
    }
}

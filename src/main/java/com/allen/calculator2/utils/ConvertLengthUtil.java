/*
 * Converts lengths given as decimal strings, with mm as the pivot. The first group of methods
 * turns a unit into mm and the second turns mm into that unit, each by a single multiplication.
 * Going from one non-mm unit to another takes two calls, for example cmTomm and then mmToin.
 * Invalid or null text makes Double.parseDouble throw, and Double.toString prints very small or
 * very large results in exponent form.
 */
package com.allen.calculator2.utils;

public class ConvertLengthUtil {

    public static String cmTomm(String cm)
    {
        return Double.toString(Double.parseDouble(cm) * 10);
    }
    public static String dmTomm(String dm)
    {
        return Double.toString(Double.parseDouble(dm) * 100);
    }
    public static String mTomm(String m)
    {
        return Double.toString(Double.parseDouble(m) * 1e3);
    }
    public static String kmTomm(String km)
    {
        return Double.toString(Double.parseDouble(km) * 1e6);
    }
    /**
     * Same factor as kmTomm, so km2 and km convert identically here; mmTokm2 likewise mirrors
     * mmTokm.
     */
    public static String km2Tomm(String km2)
    {
        return Double.toString(Double.parseDouble(km2) * 1e6);
    }
    /**
     * For example, inTomm("1") returns "25.4".
     */
    public static String inTomm(String in)
    {
        return Double.toString(Double.parseDouble(in) * 25.4);
    }
    public static String ftTomm(String ft)
    {
        return Double.toString(Double.parseDouble(ft) * 304.8);
    }
    public static String pmTomm(String pm)
    {
        // pmTomm and mmTopm use the reciprocal factors 1e-9 and 1e9, so a round trip returns the
        // input up to rounding.
        return Double.toString(Double.parseDouble(pm) *  1e-9);
    }
    public static String cunTomm(String cun)
    {
        return Double.toString(Double.parseDouble(cun) * 33.3333333);
    }
    public static String fenTomm(String fen)
    {
        return Double.toString(Double.parseDouble(fen) * 3.3333333);
    }
    public static String liTomm(String li)
    {
        return Double.toString(Double.parseDouble(li) * 0.3333333);
    }
    public static String guangnianTomm(String gn)
    {
        // guangnianTomm("1") returns "9.4607E18" in exponent form.
        return Double.toString(Double.parseDouble(gn) *  9.4607e18);
    }


    public static String mmTocm(String mm)
    {
        return Double.toString(Double.parseDouble(mm) * 0.1);
    }
    public static String mmTodm(String mm)
    {
        return Double.toString(Double.parseDouble(mm) * 0.01);
    }
    public static String mmTom(String mm)
    {
        return Double.toString(Double.parseDouble(mm) * 0.001);
    }
    public static String mmTokm(String mm)
    {
        // Applies 0.001 twice, left to right, instead of one 1e-6 factor.
        return Double.toString(Double.parseDouble(mm) * 0.001 * 0.001);
    }
    public static String mmTokm2(String mm)
    {
        return Double.toString(Double.parseDouble(mm) * 0.001 * 0.001);
    }
    public static String mmToin(String mm)
    {
        return Double.toString(Double.parseDouble(mm) * 0.0393701);
    }
    public static String mmToft(String mm)
    {
        return Double.toString(Double.parseDouble(mm) * 0.0032808);
    }
    public static String mmTopm(String mm)
    {
        return Double.toString(Double.parseDouble(mm) *  1e9);
    }
    public static String mmTocun(String mm)
    {
        // The cun, fen and li factors here are about the reciprocals of those in cunTomm, fenTomm
        // and liTomm.
        return Double.toString(Double.parseDouble(mm) * 0.03);
    }
    public static String mmTofen(String mm)
    {
        return Double.toString(Double.parseDouble(mm) * 0.3);
    }
    public static String mmToli(String mm)
    {
        return Double.toString(Double.parseDouble(mm) * 3.000);
    }
    public static String mmToguangnian(String mm)
    {
        return Double.toString(Double.parseDouble(mm) *  1.05700e-19);
    }

}

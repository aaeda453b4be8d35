/*
 * Converts area values given as decimal strings between the m unit and other units, always passing
 * through m. Each method parses its argument, multiplies by one fixed factor and returns the
 * product as text. Double.parseDouble throws on null or non-numeric text, and Double.toString
 * switches to exponent form for very small or very large results.
 */
package com.allen.calculator2.utils;

public class ConvertAreaUtil {

    public static String mTokm(String m)
    {
       // For example, mTokm("1") returns "1.0E-6" in exponent form.
       return Double.toString(Double.parseDouble(m) *1e-6);
    }
    public static String mToha(String m)
    {
       return Double.toString(Double.parseDouble(m) *1e-4);
    }
    public static String mToare(String m)
    {
       return Double.toString(Double.parseDouble(m) *1e-2);
    }
    public static String mTodm(String m)
    {
       return Double.toString(Double.parseDouble(m) *100);
    }
    public static String mTocm(String m)
    {
        // For example, mTocm("2") returns "20000.0".
        return Double.toString(Double.parseDouble(m) *1e4);
    }
    public static String mTomm(String m)
    {
       return Double.toString(Double.parseDouble(m) *1e6);
    }
    public static String mToin(String m)
    {
       return Double.toString(Double.parseDouble(m) *1550.0031);
    }
    /**
     * Same factor as mTokm, so both names give identical results; km2Tom likewise matches kmTom.
     */
    public static String mTokm2(String m)
    {
       return Double.toString(Double.parseDouble(m) *1e-6);
    }
    public static String kmTom(String km)
    {
        return Double.toString(Double.parseDouble(km) *1e6);
    }
    public static String haTom(String ha)
    {
        return Double.toString(Double.parseDouble(ha) *1e4);
    }
    public static String areTom(String are)
    {
        return Double.toString(Double.parseDouble(are) *100);
    }
    public static String dmTom(String dm)
    {
        return Double.toString(Double.parseDouble(dm) *1e-2);
    }
    public static String cmTom(String cm)
    {
        return Double.toString(Double.parseDouble(cm) *1e-4);
    }
    public static String mmTom(String mm)
    {
        return Double.toString(Double.parseDouble(mm) *1e-6);
    }
    public static String inTom(String in)
    {
        return Double.toString(Double.parseDouble(in) *6.452e-4);
    }
    public static String km2Tom(String km)
    {
        return Double.toString(Double.parseDouble(km) *1e6);
    }


}

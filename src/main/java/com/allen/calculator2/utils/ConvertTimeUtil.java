/*
 * Converts durations written as decimal strings to and from the s unit. Coarser units use the step
 * factors 60, 24, 7 and 52.14, and finer units use powers of 1e3. Forward methods multiply by the
 * steps and reverse methods divide by them one at a time, so each pair undoes the other up to
 * rounding. Bad text makes Double.parseDouble throw.
 */
package com.allen.calculator2.utils;

public class ConvertTimeUtil {

    public static String sTom(String s)
    {
        return Double.toString(Double.parseDouble(s) / 60 );
    }
    public static String mTos(String m)
    {
        return Double.toString(Double.parseDouble(m) * 60 );
    }
    public static String sToh(String s)
    {
        // sToh("7200") divides by 60 twice: 7200/60 = 120, then 120/60 = 2, so it returns "2.0".
        return Double.toString(Double.parseDouble(s) / 60/ 60 );
    }
    public static String hTos(String h)
    {
        return Double.toString(Double.parseDouble(h) * 60 * 60 );
    }
    public static String sTod(String s)
    {
        return Double.toString(Double.parseDouble(s) / 60/ 60/ 24 );
    }
    public static String dTos(String d)
    {
        // dTos("1") returns "86400.0", which is 60*60*24.
        return Double.toString(Double.parseDouble(d) * 60 * 60 * 24 );
    }
    public static String sTow(String s)
    {
        return Double.toString(Double.parseDouble(s) / 60/ 60/ 24 / 7);
    }
    public static String wTos(String w)
    {
        return Double.toString(Double.parseDouble(w) * 60 * 60 * 24 * 7);
    }
    public static String sToy(String s)
    {
        // A y is taken here as 52.14 weeks, that is 604800*52.14 s.
        return Double.toString(Double.parseDouble(s) / 60/ 60/ 24 / 7 / 52.14);
    }
    public static String yTos(String y)
    {
        return Double.toString(Double.parseDouble(y) * 60 * 60 * 24 * 7 * 52.14);
    }


    public static String sTomillisecend(String s)
    {
        return Double.toString(Double.parseDouble(s) * 1e3);
    }
    public static String millisecendTos(String millisecend)
    {
        return Double.toString(Double.parseDouble(millisecend) / 1e3);
    }
    public static String sTomicrosecond(String s)
    {
        // Multiplies by 1e3 twice, left to right, rather than by one 1e6 factor; microsecondTos
        // divides the same way.
        return Double.toString(Double.parseDouble(s) * 1e3 * 1e3);
    }
    public static String microsecondTos(String microsec)
    {
        return Double.toString(Double.parseDouble(microsec) / 1e3 / 1e3);
    }
    public static String sTopicosecend(String s)
    {
        return Double.toString(Double.parseDouble(s) * 1e3 * 1e3 * 1e3);
    }
    public static String picsecendTos(String pics)
    {
        return Double.toString(Double.parseDouble(pics) / 1e3 / 1e3 / 1e3);
    }

}

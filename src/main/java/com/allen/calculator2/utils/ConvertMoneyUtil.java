/*
 * Converts amounts between the c unit and six other units using fixed rates. Each cToX method
 * multiplies by a rate and the matching XToc divides by that same rate, so each pair undoes the
 * other apart from rounding. Null or non-numeric text makes parsing throw.
 */
package com.allen.calculator2.utils;

public class ConvertMoneyUtil {

    public static String cTou(String c)
    {
        return Double.toString(Double.parseDouble(c) * 0.141515);
    }
    public static String uToc(String u)
    {
        // Divides by the rate that cTou multiplies by, so uToc("0.141515") returns "1.0".
        return Double.toString(Double.parseDouble(u) / 0.141515);
    }
    public static String cToe(String c)
    {
        return Double.toString(Double.parseDouble(c) * 0.125863);
    }
    public static String eToc(String e)
    {
        return Double.toString(Double.parseDouble(e) / 0.125863);
    }
    public static String cToj(String c)
    {
        // For example, cToj("1") returns "15.215663".
        return Double.toString(Double.parseDouble(c) * 15.215663);
    }
    public static String jToc(String j)
    {
        return Double.toString(Double.parseDouble(j) / 15.215663);
    }
    public static String cTok(String c)
    {
        return Double.toString(Double.parseDouble(c) * 169.694661);
    }
    public static String kToc(String k)
    {
        return Double.toString(Double.parseDouble(k) / 169.694661);
    }
    public static String cTot(String c)
    {
        return Double.toString(Double.parseDouble(c) * 1.096747);
    }
    public static String tToc(String t)
    {
        return Double.toString(Double.parseDouble(t) / 1.096747);
    }
    public static String cTog(String c)
    {
        return Double.toString(Double.parseDouble(c) * 0.113502);
    }
    public static String gToc(String g)
    {
        return Double.toString(Double.parseDouble(g) / 0.113502);
    }

}

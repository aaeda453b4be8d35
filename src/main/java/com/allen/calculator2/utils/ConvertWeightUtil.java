/*
 * Converts masses given as decimal strings, with g as the pivot. The first eight methods take g to
 * another unit and the last eight take that unit back to g, each by one multiplication. Parse
 * errors on null or non-numeric input propagate as exceptions.
 */
package com.allen.calculator2.utils;

public class ConvertWeightUtil {

    public static String gTokg(String g)
    {
        return Double.toString(Double.parseDouble(g) * 1e-3);
    }
    public static String gTot(String g)
    {
        return Double.toString(Double.parseDouble(g) * 1e-6);
    }
    public static String gTomg(String g)
    {
        return Double.toString(Double.parseDouble(g) * 1e3);
    }
    public static String gToug(String g)
    {
        return Double.toString(Double.parseDouble(g) * 1e6);
    }
    public static String gTolb(String g)
    {
        return Double.toString(Double.parseDouble(g) * 2.2046e-3);
    }
    public static String gTojin(String g)
    {
        // The jin, liang and qian factors are the exact reciprocals of the 500, 50 and 5 used
        // below. For example, jinTog("2") returns "1000.0".
        return Double.toString(Double.parseDouble(g) * 2e-3);
    }
    public static String gToliang(String g)
    {
        return Double.toString(Double.parseDouble(g) * 2e-2);
    }
    public static String gToqian(String g)
    {
        return Double.toString(Double.parseDouble(g) * 2e-1);
    }


    public static String kgTog(String kg)
    {
        return Double.toString(Double.parseDouble(kg) * 1e3);
    }
    public static String tTog(String t)
    {
        return Double.toString(Double.parseDouble(t) * 1e6);
    }
    public static String mgTog(String mg)
    {
        return Double.toString(Double.parseDouble(mg) * 1e-3);
    }
    public static String ugTog(String ug)
    {
        return Double.toString(Double.parseDouble(ug) * 1e-6);
    }
    public static String lbTog(String lb)
    {
        // lbTog("1") returns "453.59237". gTolb uses its own factor of 2.2046e-3 rather than
        // dividing by this one.
        return Double.toString(Double.parseDouble(lb) * 453.59237);
    }
    public static String jinTog(String jin)
    {
        return Double.toString(Double.parseDouble(jin) * 500);
    }
    public static String liangTog(String liang)
    {
        return Double.toString(Double.parseDouble(liang) * 50);
    }
    public static String qianTog(String qian)
    {
        return Double.toString(Double.parseDouble(qian) * 5);
    }

}

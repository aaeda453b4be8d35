/*
 * Converts temperatures written as decimal strings among the s, h, k, l and l1 scales. Each pair
 * of methods is a forward formula and its inverse, built from a scale factor (1.8, 0.8, 1.25 or
 * 2.25) and an offset (32, 273.15 or 459.67). Going one way the offset is applied after scaling;
 * going back it is removed before unscaling.
 */
package com.allen.calculator2.utils;

public class ConvertTempUtil {

    public static String sToh(String s)
    {
        // sToh("100") computes 100*1.8 = 180.0, then adds 32, and returns "212.0".
        return Double.toString(Double.parseDouble(s) * 1.8 + 32);
    }
    public static String hTos(String h)
    {
        // The offset comes off before dividing, so hTos("32") gives 0/1.8 and returns "0.0".
        return Double.toString((Double.parseDouble(h) - 32)/1.8);
    }
    public static String sTok(String s)
    {
        // For example, sTok("0") returns "273.15".
        return Double.toString(Double.parseDouble(s) + 273.15);
    }
    public static String kTos(String k)
    {
        return Double.toString(Double.parseDouble(k) - 273.15);
    }
    public static String sTol(String s)
    {
        return Double.toString(Double.parseDouble(s) * 1.8 + 32 + 459.67);
    }
    public static String lTos(String l)
    {
        return Double.toString((Double.parseDouble(l) - 32 - 459.67)/1.8);
    }
    public static String sTol1(String s)
    {
        // 0.8 and 1.25 are reciprocals, so sTol1 and l1Tos undo each other.
        return Double.toString(Double.parseDouble(s) * 0.8);
    }
    public static String l1Tos(String l1)
    {
        return Double.toString(Double.parseDouble(l1) * 1.25);
    }
    public static String hTok(String h)
    {
        return Double.toString((Double.parseDouble(h) +459.67)/1.8);
    }
    public static String kToh(String k)
    {
        return Double.toString(Double.parseDouble(k) * 1.8 -459.67);
    }
    public static String hTol(String h)
    {
        return Double.toString(Double.parseDouble(h) +459.67);
    }
    public static String lToh(String l)
    {
        return Double.toString(Double.parseDouble(l) -459.67);
    }
    public static String hTol1(String h)
    {
        return Double.toString((Double.parseDouble(h) -32)/2.25);
    }
    public static String l1Toh(String l1)
    {
        return Double.toString(Double.parseDouble(l1) * 2.25 +32);
    }
    public static String kTol(String k)
    {
        // The code gives k and l the same zero point, so only the 1.8 scale applies here, with no
        // offset.
        return Double.toString(Double.parseDouble(k) *1.8);
    }
    public static String lTok(String l)
    {
        return Double.toString(Double.parseDouble(l) /1.8);
    }
    public static String kTol1(String k)
    {
        return Double.toString((Double.parseDouble(k) - 273.15) * 0.8);
    }
    public static String l1Tok(String l1)
    {
        return Double.toString((Double.parseDouble(l1)* 1.25) +273.15);
    }
    public static String lTol1(String l)
    {
        // Removes both offsets, 459.67 and then 32, before dividing by 2.25. This matches lToh
        // followed by hTol1.
        return Double.toString((Double.parseDouble(l) - 459.67 - 32) / 2.25);
    }
    public static String l1Tol(String l1)
    {
        return Double.toString(((Double.parseDouble(l1) * 2.25) + 32 + 459.67));
    }


}

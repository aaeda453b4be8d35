/*
 * Converts values given as decimal strings between the m unit and the other units of this group.
 * Every method either turns a unit into m or m into a unit by one multiplication, so converting
 * between two non-m units takes two chained calls. Parsing throws on null or non-numeric text, and
 * results come from Double.toString, in exponent form when very small or large.
 */
package com.allen.calculator2.utils;

public class ConvertBulkUtil {

    public static String dmTom(String dm)
    {
        return Double.toString(Double.parseDouble(dm) *1e-3);
    }
    public static String cmTom(String cm)
    {
        return Double.toString(Double.parseDouble(cm) *1e-6);
    }
    public static String mmTom(String mm)
    {
        return Double.toString(Double.parseDouble(mm) *1e-9);
    }
    public static String lTom(String l)
    {
        // Uses the same factor as dmTom, so l and dm give equal results.
        return Double.toString(Double.parseDouble(l) *1e-3);
    }
    public static String dlTom(String dl)
    {
        return Double.toString(Double.parseDouble(dl) *1e-4);
    }
    public static String clTom(String cl)
    {
        return Double.toString(Double.parseDouble(cl) *1e-5);
    }
    public static String mlTom(String ml)
    {
        return Double.toString(Double.parseDouble(ml) *1e-6);
    }
    public static String ftTom(String ft)
    {
        // ftTom("1") returns "0.0283168". mToft uses its own factor rather than dividing by this
        // one.
        return Double.toString(Double.parseDouble(ft) *0.0283168);
    }
    public static String mTodm(String m)
    {
        return Double.toString(Double.parseDouble(m) *1e3);
    }
    public static String mTocm(String m)
    {
        return Double.toString(Double.parseDouble(m) *1e6);
    }
    public static String mTomm(String m)
    {
        // For example, mTomm("1") returns "1.0E9", because the product is at least ten million and
        // is printed in exponent form.
        return Double.toString(Double.parseDouble(m) *1e9);
    }
    public static String mTol(String m)
    {
        return Double.toString(Double.parseDouble(m) *1e3);
    }
    public static String mTodl(String m)
    {
        return Double.toString(Double.parseDouble(m) *1e4);
    }
    public static String mTocl(String m)
    {
        return Double.toString(Double.parseDouble(m) *1e5);
    }
    public static String mToml(String m)
    {
        return Double.toString(Double.parseDouble(m) *1e6);
    }
    public static String mToft(String m)
    {
        return Double.toString(Double.parseDouble(m) *35.3147248);
    }

}

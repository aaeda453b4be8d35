/*
 * Shared pattern for year-month-day text, with zero-padded month and day.
 */
package com.allen.calculator2.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    public static final SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
}

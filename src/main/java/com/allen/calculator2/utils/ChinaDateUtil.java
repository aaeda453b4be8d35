/*
 * Converts a Gregorian date to a lunar year, month and day. It counts the days from the first day
 * of lunar 1900, then spends that count year by year and month by month against the packed
 * LUNAR_INFO table. epochDay turns both dates into whole days, yearDays sums one table entry, and
 * solarToLunar does the walk.
 */
package com.allen.calculator2.utils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 公历转农历，查农历1900-2100年的月份表。
 * 支持公历1900-01-31（农历1900年正月初一）到2101-01-28（农历2100年腊月廿九），超出抛 IllegalArgumentException。
 */
public class ChinaDateUtil {

    /**
     * 每年一项：低4位是闰几月（0 无闰月），0x8000 到 0x10 依次是正月到腊月是否30天（否则29天），
     * 0x10000 是闰月是否30天。
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 返回 {农历年, 月, 日}，如 2024-02-10 得 {2024, 1, 1}。闰月给出它所闰的月份，
     * 如 2023-03-22（闰二月初一）得 {2023, 2, 1}。
     */
    public static int[] solarToLunar(int year, int month, int day) {
        // Offset 0 is the first lunar day of 1900. The day after the base date gives offset 1,
        // which ends up as day 2 of month 1.
        long offset = epochDay(year, month, day) - epochDay(1900, 1, 31);
        if (offset < 0) {
            throw new IllegalArgumentException("早于1900-01-31: " + year + "-" + month + "-" + day);
        }
        int lunarYear = 1900;
        // The bound keeps the index inside the 201 entries for 1900 to 2100. After the loop,
        // offset is less than the current year's length.
        while (lunarYear <= 2100 && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        // Reaching 2101 means the offset outran every year in the table.
        if (lunarYear > 2100) {
            throw new IllegalArgumentException("晚于2101-01-28: " + year + "-" + month + "-" + day);
        }
        int info = LUNAR_INFO[lunarYear - 1900];
        int leapMonth = info & 0xf;
        // No exit condition is needed. offset is below the year's total, and the months plus any
        // leap month add up to that total, so a return always happens by month 12.
        for (int lunarMonth = 1; ; lunarMonth++) {
            // Month 1 tests 0x8000 and month 12 tests 0x10, one bit lower each month.
            int days = (info & (0x10000 >> lunarMonth)) != 0 ? 30 : 29;
            if (offset < days) {
                return new int[]{lunarYear, lunarMonth, (int) offset + 1};
            }
            offset -= days;
            // The leap month follows its regular month, so with leapMonth 2 the order is 1, 2,
            // leap 2, 3.
            if (lunarMonth == leapMonth) {
                days = (info & 0x10000) != 0 ? 30 : 29;
                if (offset < days) {
                    return new int[]{lunarYear, lunarMonth, (int) offset + 1};
                }
                offset -= days;
            }
        }
    }

    /** 农历某年的总天数：12个月各29天，大月加1，再加闰月 */
    private static int yearDays(int lunarYear) {
        int info = LUNAR_INFO[lunarYear - 1900];
        // 0xfff0 keeps the twelve month bits, and each set bit adds a 30th day.
        int days = 12 * 29 + Integer.bitCount(info & 0xfff0);
        if ((info & 0xf) != 0) {
            days += (info & 0x10000) != 0 ? 30 : 29;
        }
        return days;
    }

    private static long epochDay(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        // Calendar months are 0-based, hence month - 1. The calendar is lenient, so an
        // out-of-range day rolls over: day 32 of month 1 becomes day 1 of month 2.
        calendar.set(year, month - 1, day);
        // UTC 零点正好是整天的毫秒数，1970年以前为负也能整除
        return calendar.getTimeInMillis() / DAY_MILLIS;
    }
}

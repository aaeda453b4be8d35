package com.allen.calculator2.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ChinaDateUtilTest {

    private static void check(int y, int m, int d, int ly, int lm, int ld) {
        assertArrayEquals(y + "-" + m + "-" + d, new int[]{ly, lm, ld}, ChinaDateUtil.solarToLunar(y, m, d));
    }

    @Test
    public void newYearBoundaries() {
        check(2024, 2, 9, 2023, 12, 30);
        check(2024, 1, 1, 2023, 11, 20);
        check(1984, 2, 2, 1984, 1, 1);
        check(1984, 2, 1, 1983, 12, 30);
    }

    @Test
    public void leapMonths() {
        // 2023 闰二月：二月30天，闰二月29天，三月从4月20日起
        check(2023, 3, 21, 2023, 2, 30);
        check(2023, 3, 22, 2023, 2, 1);
        check(2023, 4, 19, 2023, 2, 29);
        check(2023, 4, 20, 2023, 3, 1);
        // 2033 闰十一月：八月初一不是闰七月初一
        check(2033, 8, 25, 2033, 8, 1);
        check(2033, 12, 22, 2033, 11, 1);
    }

    @Test
    public void endsOfTheTable() {
        check(1900, 1, 31, 1900, 1, 1);
        check(1901, 1, 23, 1900, 12, 4);
        check(2099, 12, 28, 2099, 11, 17);
        check(2101, 1, 28, 2100, 12, 29);
        for (int[] d : new int[][]{{1900, 1, 30}, {2101, 1, 29}}) {
            try {
                ChinaDateUtil.solarToLunar(d[0], d[1], d[2]);
                fail("outside the table: " + d[0] + "-" + d[1] + "-" + d[2]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}

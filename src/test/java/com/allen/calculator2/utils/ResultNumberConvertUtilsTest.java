package com.allen.calculator2.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultNumberConvertUtilsTest {

    private static void check(String expected, String digits) {
        assertEquals(digits, expected, ResultNumberConvertUtils.toChineseCharI(digits));
    }

    @Test
    public void zerosInside() {
        check("零", "0");
        check("壹拾", "10");
        check("壹仟零壹", "1001");
        check("壹仟零壹拾", "1010");
        check("柒", "007");
    }

    @Test
    public void wanAndYiBoundaries() {
        check("玖仟玖佰玖拾玖", "9999");
        check("壹万", "10000");
        check("壹万零壹拾", "10010");
        check("壹拾万零壹", "100001");
        check("玖仟玖佰玖拾玖万玖仟玖佰玖拾玖", "99999999");
        check("壹亿", "100000000");
        check("壹亿零壹仟", "100001000");
        check("壹亿零贰佰万", "102000000");
        check("壹亿贰仟叁佰肆拾伍万零陆佰柒拾捌", "123450678");
        check("壹拾亿壹仟零壹拾万壹仟零壹拾", "1010101010");
        check("壹万亿零壹", "1000000000001");
        check("壹亿亿", "10000000000000000");
    }

    @Test
    public void textThatIsNotANumberIsKept() {
        check("", "");
        check("错误表达式", "错误表达式");
    }
}

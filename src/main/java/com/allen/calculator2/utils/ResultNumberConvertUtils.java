/*
 * Turns a digit string into uppercase Chinese numerals. toChineseCharI filters the input and
 * strips leading zeros, convert splits the number into groups from the right, and section spells
 * one group of up to four digits.
 */
package com.allen.calculator2.utils;

/**
 * 把计算结果转成金额用的中文大写数字（转大写）。
 */
public class ResultNumberConvertUtils {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};

    /**
     * 整数数字串转大写，如 "100010" 得 "壹拾万零壹拾"，"100000000" 得 "壹亿"。
     * 调用方已去掉小数部分并拒绝了带符号的表达式；开头的 0 不计，全为 0 得 "零"。
     * 不是纯数字的文字（空串、"错误表达式"）原样返回。
     */
    public static String toChineseCharI(String digits) {
        if (!digits.matches("[0-9]+")) {
            return digits;
        }
        String number = digits.replaceFirst("^0+", "");
        return number.isEmpty() ? DIGITS[0] : convert(number);
    }

    /** number 不以 0 开头。超过四位时按亿（八位）或万（四位）拆开，高位递归，中间缺位补一个"零" */
    private static String convert(String number) {
        int length = number.length();
        if (length <= 4) {
            return section(number);
        }
        // More than 8 digits splits off the low 8 under 亿, otherwise the low 4 under 万. So a 1
        // followed by twelve zeros gives 壹万亿.
        int split = length > 8 ? 8 : 4;
        String high = convert(number.substring(0, length - split)) + (split == 8 ? "亿" : "万");
        String low = number.substring(length - split);
        String lowDigits = low.replaceFirst("^0+", "");
        if (lowDigits.isEmpty()) {
            return high;
        }
        // A low group that starts with 0 gets one 零 before it, so "10001" gives 壹万零壹.
        return high + (low.charAt(0) == '0' ? DIGITS[0] : "") + convert(lowDigits);
    }

    /** 一到四位（不以 0 开头）：数字加拾佰仟，中间的 0 连续出现只读一个"零"，末尾的 0 不读 */
    private static String section(String number) {
        StringBuilder result = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(i) - '0';
            if (digit == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                result.append(DIGITS[0]);
                zero = false;
            }
            // The unit comes from the digit's distance to the right end. In "1001" the first 1
            // gets 仟 and the last gets none, giving 壹仟零壹.
            result.append(DIGITS[digit]).append(UNITS[number.length() - 1 - i]);
        }
        return result.toString();
    }
}

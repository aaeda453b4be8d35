/*
 * Unit-tests the two static helpers behind the calculator: exec evaluates an expression string and
 * returns the double's text or an error marker; subZeroAndDot trims a number's text. It covers
 * precedence, left-to-right order, unary minus, nested parentheses, division by zero, unbalanced
 * brackets and a trailing operator.
 */
package com.allen.calculator2.ui.fragment;

import static com.allen.calculator2.ui.fragment.CalculatorFragment.exec;
import static com.allen.calculator2.ui.fragment.CalculatorFragment.subZeroAndDot;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

    @Test
    public void precedenceAndLeftToRight() {
        assertEquals("7.0", exec("1+2*3"));
        assertEquals("5.0", exec("10-3-2"));
        assertEquals("24.0", exec("2*3*4"));
        assertEquals("2.0", exec("8/2/2"));
        // Multiplication and division bind first: 2 + 12 − 3 = 11.
        assertEquals("11.0", exec("2+3*4-6/2"));
    }

    @Test
    public void negativesParenthesesAndErrors() {
        // A minus sign straight after an operator, or at the start, is read as part of the number.
        assertEquals("6.0", exec("-3*-2"));
        assertEquals("-1.0", exec("2*-0.5"));
        assertEquals("10.0", exec("2*(3+(1+1))"));
        assertEquals("错误表达式", exec("7/0"));
        assertEquals("错误表达式", exec("(1+2"));
        // A trailing operator is ignored instead of being treated as an error.
        assertEquals("8.0", exec("5+3+"));
    }

    @Test
    public void trailingZerosAndDotAreTrimmedOnlyAfterAPoint() {
        assertEquals("12.5", subZeroAndDot("12.500"));
        assertEquals("3", subZeroAndDot("3.000"));
        // With no decimal point, trailing zeros are kept.
        assertEquals("100", subZeroAndDot("100"));
    }
}

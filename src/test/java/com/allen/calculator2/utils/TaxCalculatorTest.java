package com.allen.calculator2.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TaxCalculatorTest {

    @Test
    public void eachBracketAtItsUpperEndAndJustAbove() {
        // {月收入, 月税}：应纳税所得额 = 12 × 月收入 − 60000，期望值按各档超额累进逐段算出
        double[][] cases = {
                {8000, 90}, {9000, 190},             // 36000 封顶 3%，之上 10%
                {17000, 990}, {18000, 1190},         // 144000，之上 20%
                {30000, 3590}, {31000, 3840},        // 300000，之上 25%
                {40000, 6090}, {41000, 6390},        // 420000，之上 30%
                {60000, 12090}, {61000, 12440},      // 660000，之上 35%
                {85000, 20840}, {86000, 21290}};     // 960000，之上 45%
        for (double[] c : cases) {
            assertEquals("income " + c[0], c[1], TaxCalculator.calculateTax(c[0], 0, 0), 1e-6);
        }
    }

    @Test
    public void nothingTaxableGivesZero() {
        assertEquals(0, TaxCalculator.calculateTax(5000, 0, 0), 0);
        assertEquals(0, TaxCalculator.calculateTax(8000, 3000, 1000), 0);
    }
}

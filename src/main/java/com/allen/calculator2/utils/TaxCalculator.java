/*
 * Computes monthly income tax from annual-equivalent taxable income, using three parallel tables
 * indexed by bracket.
 */
package com.allen.calculator2.utils;

/**
 * 个税计算：按年度税率表（与 SubmitActivity 显示的税率、速算扣除数相同的档位）算出每月应缴个税。
 */
public class TaxCalculator {

    /** 各档应纳税所得额上限（含）, 超过最后一档按 45% */
    private static final double[] LIMITS = {36000, 144000, 300000, 420000, 660000, 960000};
    /**
     * RATES and QUICK_DEDUCTIONS have one entry more than LIMITS, for income above the last limit.
     */
    private static final double[] RATES = {0.03, 0.10, 0.20, 0.25, 0.30, 0.35, 0.45};
    private static final double[] QUICK_DEDUCTIONS = {0, 2520, 16920, 31920, 52920, 85920, 181920};

    /**
     * 每月个税（元）。应纳税所得额 = 12 × (月收入 − 五险一金 − 专项附加扣除) − 60000，
     * 个税 = (应纳税所得额 × 税率 − 速算扣除数) / 12；没有应纳税所得额时为 0。
     * 例：20000、2000、1000 得 144000，按 10% 与 2520 算出 (14400 − 2520) / 12 = 990。
     */
    public static double calculateTax(double monthlyIncome, double fiveInsuranceAndHousingFund, double money_num) {
        double taxableIncome = 12 * (monthlyIncome - fiveInsuranceAndHousingFund - money_num) - 60000;
        if (taxableIncome <= 0) {
            return 0;
        }
        int level = 0;
        // Limits are inclusive. 36000 stays at 3% and gives 90 a month. 60000 moves to 10% and
        // gives (6000 − 2520) / 12 = 290.
        while (level < LIMITS.length && taxableIncome > LIMITS[level]) {
            level++;
        }
        return (taxableIncome * RATES[level] - QUICK_DEDUCTIONS[level]) / 12;
    }
}

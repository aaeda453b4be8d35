package com.allen.calculator2.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.GSHelpActivity;
import com.allen.calculator2.ui.KouChuActivity;
import com.allen.calculator2.ui.MainActivity;
import com.allen.calculator2.ui.SubmitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TaxTabTest {
    private MainActivity main;

    @Before
    public void openTaxTab() {
        MonthFragment.monthlyIncome = MonthFragment.fiveInsuranceAndHousingFund = MonthFragment.kouchuoney = 0;
        MonthFragment.monthNum = 1;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap("个税计算");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the clickable view around the last text view showing this text. */
    private void tap(String text) {
        View v = find(main.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        View found = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            found = f != null ? f : found;
        }
        return found;
    }

    private View page(Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(page)) return page.getView();
            }
        }
        throw new AssertionError(cls);
    }

    private static void type(View page, int id, String s) {
        ((TextView) page.findViewById(id)).setText(s);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private Activity submitted() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubmitActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SubmitActivity.class, next).setup().get();
    }

    @Test
    public void monthlyTaxFromTheFormToTheResult() {
        View m = page(MonthFragment.class);
        type(m, R.id.iv_gongzi, "20000");
        type(m, R.id.iv_kouchu, "1000");
        m.findViewById(R.id.de_tv_submit).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        m.findViewById(R.id.set_visibility).performClick();
        assertEquals(View.VISIBLE, m.findViewById(R.id.visibility_content).getVisibility());
        type(m, R.id.iv_shebao, "1500");
        type(m, R.id.iv_gonjijin, "500");
        assertEquals("2000.0", text(m, R.id.iv_wuxian));
        m.findViewById(R.id.set_visibility).performClick();
        assertEquals(View.GONE, m.findViewById(R.id.visibility_content).getVisibility());

        m.findViewById(R.id.iv_month).performClick();
        DatePickerDialog months = (DatePickerDialog) ShadowDialog.getLatestDialog();
        months.updateDate(2024, Calendar.JUNE, 15);
        months.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("缴纳期限：6", text(m, R.id.iv_month));

        m.findViewById(R.id.change_city).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("北京市北京市东城区", text(m, R.id.iv_city));
        m.findViewById(R.id.change_city).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());

        m.findViewById(R.id.iv_gokouchu).performClick();
        assertEquals(KouChuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        m.findViewById(R.id.de_tv_submit).performClick();
        Activity result = submitted();
        assertEquals("*10.0%", text(result, R.id.tv_tax));
        assertEquals("2520.0", text(result, R.id.iv_cut_num));
        assertEquals("990.0", text(result, R.id.iv_shui));
        assertEquals("17010.0", text(result, R.id.kouchu_num));
        assertEquals("5940.0", text(result, R.id.submmit_tax));
    }

    @Test
    public void annualTabSharesTheNumbersAndTotalsTwelveMonths() {
        View m = page(MonthFragment.class);
        type(m, R.id.iv_gongzi, "20000");
        type(m, R.id.iv_wuxian, "2000");
        type(m, R.id.iv_kouchu, "1000");
        tap("年度计算");
        View y = page(YearFragment.class);
        assertEquals("20000.0", text(y, R.id.iv_gongzi));
        assertEquals("2000.0", text(y, R.id.iv_wuxian));
        assertEquals("1000.0", text(y, R.id.iv_kouchu));

        y.findViewById(R.id.de_tv_submit).performClick();
        Activity result = submitted();
        assertEquals("990.0", text(result, R.id.iv_shui));
        assertEquals("11880.0", text(result, R.id.submmit_tax));

        type(y, R.id.iv_gongzi, "30000");
        tap("月度计算");
        assertEquals("30000.0", text(m, R.id.iv_gongzi));
        assertEquals("缴纳期限：" + (Calendar.getInstance().get(Calendar.MONTH) + 1), text(m, R.id.iv_month));
    }

    @Test
    public void aLonePointInAnyAmountFieldCountsAsZero() {
        View m = page(MonthFragment.class);
        View y = page(YearFragment.class);
        for (int id : new int[]{R.id.iv_gongzi, R.id.iv_wuxian, R.id.iv_kouchu, R.id.iv_shebao, R.id.iv_gonjijin}) {
            type(m, id, ".");
            type(y, id, ".");
        }
        assertEquals("0.0", text(m, R.id.iv_wuxian));
        assertEquals("0.0", text(y, R.id.iv_wuxian));
    }

    @Test
    public void aClearedSocialOrHousingPartCountsAsZeroInTheInsuranceTotal() {
        for (View p : new View[]{page(MonthFragment.class), page(YearFragment.class)}) {
            type(p, R.id.iv_shebao, "1500");
            type(p, R.id.iv_gonjijin, "500");
            type(p, R.id.iv_shebao, "");
            type(p, R.id.iv_gonjijin, "600");
            assertEquals("600.0", text(p, R.id.iv_wuxian));
            type(p, R.id.iv_gonjijin, "");
            type(p, R.id.iv_shebao, "1000");
            assertEquals("1000.0", text(p, R.id.iv_wuxian));
        }
    }

    @Test
    public void recreatedTaxTabStillShowsAndSwitchesItsPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        main = controller.get();
        tap("个税计算");
        tap("年度计算");
        tap("月度计算");
        assertNotNull(main.findViewById(R.id.iv_gongzi));
    }

    @Test
    public void taxHelpOpensAndCloses() {
        tap("个税说明");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GSHelpActivity.class.getName(), next.getComponent().getClassName());
        Activity help = Robolectric.buildActivity(GSHelpActivity.class, next).setup().get();
        help.findViewById(R.id.help_back).performClick();
        assertTrue(help.isFinishing());
    }
}

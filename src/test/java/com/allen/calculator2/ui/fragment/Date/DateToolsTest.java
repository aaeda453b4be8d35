/*
 * Drives the date-tools screen under Robolectric: each test gets a fresh ConvertDateActivity,
 * switches tabs by their visible titles and reads back the text each page computes. tab() clicks a
 * title, flushes the main looper and returns the view of the first attached fragment of the
 * requested class. Dates go through the real picker dialogs, with pickTime used right after
 * pickDate when confirming a date leads on to a time dialog.
 */
package com.allen.calculator2.ui.fragment.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.ConvertDateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateToolsTest {
    private ConvertDateActivity activity;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(ConvertDateActivity.class);
    }

    /**
     * Runs every task queued on the paused main looper, so that clicks, dialog callbacks and
     * fragment transactions take effect before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the tab with this title and returns its page. */
    private View tab(String title, Class<? extends Fragment> cls) {
        // The title must be present, since find returns null when nothing matches. The label
        // itself may not be clickable, so the loop climbs parents until it reaches the view that
        // handles the tab click.
        View v = find(activity.getWindow().getDecorView(), title);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
        // Only fragments attached after the idle are seen, and the first instance of cls wins; an
        // AssertionError naming the class means none was attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the string.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Months are 1-based here and shifted to the dialog's 0-based month, so (2024, 2, 10) sets
     * February. The positive button is clicked so the screen's date listener fires as it would for
     * a user.
     */
    private static void pickDate(View row, int y, int m, int d) {
        row.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Acts on whatever dialog is latest, so it is only meaningful right after a date confirmation
     * opened a time dialog.
     */
    private static void pickTime(int h, int m) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(h, m);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void gapBetweenTwoPickedDates() {
        View p = tab("日期间隔", FragmentDateGap.class);
        assertEquals("31天", text(p, R.id.gap_day));
        pickDate(p.findViewById(R.id.gap_begin), 2024, 1, 1);
        pickTime(8, 0);
        pickDate(p.findViewById(R.id.gap_end), 2024, 3, 1);
        pickTime(20, 30);
        assertEquals("2024年01月01日 08:00", text(p, R.id.gap_begin_txt));
        assertEquals("2024年03月01日 20:30", text(p, R.id.gap_end_txt));
        // 2024 is a leap year, so 31 January days plus 29 February days give 60 days. 20:30 minus
        // 08:00 adds 12.5 hours, so 60*24+12 = 1452 whole hours, and 60/7 gives 8 whole weeks. 44
        // matches the weekday count: 8 weeks give 40, and the 4 leftover days start on a Monday.
        assertEquals("60天", text(p, R.id.gap_day));
        assertEquals("44天", text(p, R.id.gap_day_not_week));
        assertEquals("8周", text(p, R.id.gap_week));
        assertEquals("1月", text(p, R.id.gap_month));
        assertEquals("1452小时", text(p, R.id.gap_hour));
    }

    @Test
    public void lunarDateOfAPickedDay() {
        View p = tab("公农历转换", FragmentDateInterChange.class);
        pickDate(p.findViewById(R.id.inter_change), 2024, 2, 10);
        assertEquals("公立2024年02月10日", text(p, R.id.inter_change_txt));
        // 10 February 2024 is the first day of the first lunar month of that year.
        assertEquals("农历2024年1月1日", text(p, R.id.inter_result));
    }

    @Test
    public void reckonForwardAndBackFromAPickedDate() {
        View p = tab("日期推算", FragmentDateReckon.class);
        pickDate(p.findViewById(R.id.reckon_change), 2024, 1, 30);
        ((TextView) p.findViewById(R.id.reckon_gap_edit)).setText("35");
        assertEquals("2024年03月05日", text(p, R.id.reckon_result));
        ((TextView) p.findViewById(R.id.reckon_gap_edit)).setText("-30");
        // A negative gap counts back: 30 days before 30 January is 31 December of the year before.
        assertEquals("2023年12月31日", text(p, R.id.reckon_result));
        activity.findViewById(R.id.date_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void worldClocksShowLocalWashingtonAndAnHourEarlier() throws Exception {
        View p = tab("世界时间", FragmentDateWorldTime.class);
        Thread.sleep(300);
        idle();
        String shown = text(p, R.id.world_china) + "|" + text(p, R.id.world_normal) + "|" + text(p, R.id.world_summer);
        Set<String> expected = new HashSet<>();
        long now = System.currentTimeMillis();
        // The shown text may be a few seconds old, so an expectation is built for each whole
        // second of the last 3 seconds and the shown text must match one of them. The third clock
        // is New York time shifted back one hour, and hh is the 12-hour field.
        for (long t = now - 3000; t <= now; t += 1000) {
            SimpleDateFormat local = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss z");
            SimpleDateFormat dc = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss z");
            dc.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            expected.add(local.format(t) + "|" + dc.format(t) + "|" + dc.format(t - 3600_000));
        }
        assertTrue(shown + " in " + Arrays.toString(expected.toArray()), expected.contains(shown));
    }

    @Test
    public void worldClockStopsOnceItsPageIsLeft() throws Exception {
        TextView clock = tab("世界时间", FragmentDateWorldTime.class).findViewById(R.id.world_china);
        tab("日期间隔", FragmentDateGap.class);
        Thread.sleep(100);
        idle();
        // The text is cleared, then the test waits longer than a one-second tick, which gives a
        // still-running clock time to overwrite it. An empty result shows that no update reached
        // the view after the page was left.
        clock.setText("");
        Thread.sleep(1200);
        idle();
        assertEquals("", clock.getText().toString());
    }
}

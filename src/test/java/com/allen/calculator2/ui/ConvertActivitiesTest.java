/*
 * Tests the unit-converter screens by typing into one field and reading the values the screens
 * derive into the others. type() gives the field focus before setting its text, as a user typing
 * would. text() reads another field's contents. Values are expected in double's string form, such
 * as 1000.0. The money, temperature and mortgage cases cover a fixed rate, an offset formula and a
 * web page in turn.
 */
package com.allen.calculator2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.allen.calculator2.R;
import com.allen.calculator2.utils.ConvertTempUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvertActivitiesTest {

    private static EditText type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        return field;
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lengthFillsEveryUnitKeepsValuesOnClearAndBadInputAndBackCloses() {
        Activity a = Robolectric.setupActivity(ConvertLengthActivity.class);
        // 1 km gives 1000.0 m, 100000.0 cm and 1000000.0 mm. The second km field echoes 1.0.
        type(a, R.id.acl_et_km, "1");
        assertEquals("1000.0", text(a, R.id.acl_et_m));
        assertEquals("100000.0", text(a, R.id.acl_et_cm));
        assertEquals("1000000.0", text(a, R.id.acl_et_mm));
        assertEquals("1.0", text(a, R.id.acl_et_km_2));
        // Clearing the field, or typing a non-number, must leave the other fields at their last
        // values instead of blanking them or throwing.
        type(a, R.id.acl_et_km, "");
        assertEquals("1000.0", text(a, R.id.acl_et_m));
        type(a, R.id.acl_et_km, "x");
        assertEquals("1000.0", text(a, R.id.acl_et_m));
        a.findViewById(R.id.length_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void areaConvertsThroughSquareMetres() {
        Activity a = Robolectric.setupActivity(ConvertAreaActivity.class);
        type(a, R.id.aca_et_ha, "1");
        // 1 ha is 100 m × 100 m, which gives 10000.0 square metres.
        assertEquals("10000.0", text(a, R.id.aca_et_m));
    }

    @Test
    public void volumeConvertsThroughCubicMetres() {
        Activity a = Robolectric.setupActivity(ConvertBulkActivity.class);
        type(a, R.id.acb_et_m, "1");
        // 1 m³ is 1000 L, 10000 dL and 100000 cL.
        assertEquals("1000.0", text(a, R.id.acb_et_l));
        assertEquals("10000.0", text(a, R.id.acb_et_dl));
        assertEquals("100000.0", text(a, R.id.acb_et_cl));
    }

    @Test
    public void weightConvertsThroughGrams() {
        Activity a = Robolectric.setupActivity(ConvertWeightActivity.class);
        type(a, R.id.acw_et_kg, "1");
        // 1 kg must show as 2.0 in the acw_et_jin field.
        assertEquals("2.0", text(a, R.id.acw_et_jin));
    }

    @Test
    public void timeConvertsThroughSeconds() {
        Activity a = Robolectric.setupActivity(ConvertTimeActivity.class);
        type(a, R.id.time_hour, "2");
        // 2 h × 60 gives 120.0 minutes.
        assertEquals("120.0", text(a, R.id.time_min));
    }

    @Test
    public void moneyUsesFixedRates() {
        Activity a = Robolectric.setupActivity(ConvertMoneyActivity.class);
        type(a, R.id.money_cny, "100");
        // Only the leading digits are compared, since the fixed rate gives a longer fraction for
        // 100.
        assertTrue(text(a, R.id.money_usd).startsWith("14.15"));
    }

    @Test
    public void temperatureConvertsCelsius() {
        Activity a = Robolectric.setupActivity(ConvertTemperatureactivity.class);
        type(a, R.id.temp_sheshidu, "100");
        // 100 °C × 9/5 + 32 gives 212.0 °F.
        assertEquals("212.0", text(a, R.id.temp_huashidu));
    }

    @Test
    public void reaumurToFahrenheitAddsTheOffset() {
        // The Réaumur value 80 × 9/4 gives 180, and adding 32 gives 212.0.
        assertEquals("212.0", ConvertTempUtil.l1Toh("80"));
    }

    @Test
    public void mortgageLoadsItsPageAndBackCloses() {
        Activity a = Robolectric.setupActivity(ConvertMortgageActivity.class);
        WebView web = a.findViewById(R.id.mortgage_web);
        // The web view must have loaded the fixed mortgage page address on creation, and the back
        // button must finish the screen.
        assertEquals("https://oss.calculator-pages.example/UNI_app/xm_jsq/index.html#/", shadowOf(web).getLastLoadedUrl());
        a.findViewById(R.id.mortgage_back).performClick();
        assertTrue(a.isFinishing());
    }
}

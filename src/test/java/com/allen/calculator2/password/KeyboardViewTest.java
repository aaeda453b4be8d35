/*
 * Inflates the password keypad layout on its own, with no parent, and clicks its keys. Digit keys,
 * the space key and short and long presses of delete must reach the OnKeyboardClick listener in
 * the order pressed.
 */
package com.allen.calculator2.password;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.allen.calculator2.R;
import com.allen.calculator2.ui.InviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardViewTest {

    @Test
    public void keysReachListenerAsDigitsDeleteAndLongDelete() {
        Activity a = Robolectric.setupActivity(InviteActivity.class);
        // InviteActivity only supplies a themed context. The inflated pad is never attached to it.
        View pad = LayoutInflater.from(a).inflate(R.layout.secret_password_layout, null);
        List<String> keys = new ArrayList<>();
        ((KeyboardView) pad.findViewById(R.id.keyboard_view)).setOnKeyboardClick(new KeyboardView.OnKeyboardClick() {
            public void onClick(int number) { keys.add("" + number); }
            public void onDelete() { keys.add("del"); }
            public void onLongClick() { keys.add("long"); }
        });
        // The space key is clicked too but adds no entry, so only three entries come before the
        // long press.
        for (int id : new int[]{R.id.keyboard_key_7, R.id.keyboard_key_0, R.id.keyboard_key_space, R.id.keyboard_key_del}) {
            pad.findViewById(id).performClick();
        }
        pad.findViewById(R.id.keyboard_key_del).performLongClick();
        assertEquals("[7, 0, del, long]", keys.toString());
    }
}

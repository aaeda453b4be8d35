/*
 * Activity that only inflates the invite layout, with no views bound and no listeners set.
 */
package com.allen.calculator2.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allen.calculator2.R;

public class InviteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
    }
}

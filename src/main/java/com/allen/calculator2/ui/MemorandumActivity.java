/*
 * Shows the activity_memorandum layout only, extending AppCompatActivity directly instead of using
 * BaseActivity's setup hooks.
 */
package com.allen.calculator2.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allen.calculator2.R;

public class MemorandumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorandum);
    }
}

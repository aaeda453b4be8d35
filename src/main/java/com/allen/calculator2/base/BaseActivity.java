/*
 * Base activity that runs a fixed setup order in onCreate and offers shortcuts for starting other
 * activities, with an optional bundle. Extras reach getBundleExtras before the layout is set, and
 * then initView, initData and initEvent run in that order. Subclasses can therefore read extras
 * while they build views, and can count on the views existing when data and listeners are set.
 */
package com.allen.calculator2.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 封装Activity基类，与 BaseFragment 相同的三部曲
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Refers to this activity, for subclasses that need a context inside listeners.
     */
    protected AppCompatActivity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // getBundleExtras is only called with non-null extras, so overrides need no null check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        setContentView(getLayoutId());
        initView();
        initData();
        initEvent();
    }

    //不需要传递值
    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    //传递值
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        // The next activity is started before this one finishes, so pressing back from it skips
        // this screen.
        readyGo(clazz, bundle);
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back in onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 获取外部参数
     */
    protected void getBundleExtras(Bundle extras) {

    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();
}

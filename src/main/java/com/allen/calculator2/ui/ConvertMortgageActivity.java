/*
 * Shows a back button and a WebView that loads one fixed remote page with JavaScript on, a wide
 * viewport and overview zoom, and keeps the page from navigating away. BaseActivity drives setup
 * through getLayoutId, initView and initData; initView has to run first because initData uses the
 * WebView it looks up. The soft keyboard is hidden on pause and on destroy.
 */
package com.allen.calculator2.ui;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allen.calculator2.R;
import com.allen.calculator2.base.BaseActivity;

public class ConvertMortgageActivity extends BaseActivity {


    /**
     * Assigned in initView and null until then.
     */
    private WebView mortgage_web;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_mortgage;
    }

    @Override
    protected void initView() {

        findViewById(R.id.mortgage_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mortgage_web = (WebView) findViewById(R.id.mortgage_web);
    }

    @Override
    protected void initData() {
        mortgage_web.loadUrl("https://oss.calculator-pages.example/UNI_app/xm_jsq/index.html#/");
        //获得webview的设置对象
        WebSettings webSetting = mortgage_web.getSettings();
        //设置WebView能够显示的页面要比WebView本身大
        webSetting.setUseWideViewPort(true);
        //设置WebView能够显示所有的内容
        webSetting.setLoadWithOverviewMode(true);
        // Needed because the page depends on its scripts; without it the JavaScript on the page
        // does not run.
        mortgage_web.getSettings().setJavaScriptEnabled(true);
        // Returning true for every request keeps the WebView on the loaded page: taps that would
        // load another URL do nothing, and no external browser is opened either.
        mortgage_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //返回true：拦截跳转，不加载新的url
                return true;
            }
        });
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard(mContext);
    }

    /**
     * The window token comes from the focused view, so this is a no-op when no view has focus or
     * the activity is null.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        final View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }



}

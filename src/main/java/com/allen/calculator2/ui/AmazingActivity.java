/*
 * Theme picker with ten buttons, each mapped to a theme index from 0 to 9. Choosing a theme stores
 * its index under "amazing_type" through SPUtils and closes the screen. checkGetNow applies any
 * index with no membership gate. checkVip applies non-zero themes only for a free app or a user
 * whose status is "2"; otherwise it shows a dialog that leads to VipActivity.
 */
package com.allen.calculator2.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.bean.UserModel;
import com.allen.calculator2.utils.SPUtils;
import com.allen.calculator2.utils.ToastUtil;
import com.allen.calculator2.base.BaseActivity;
import com.green.mainlibrary.utils.ScreenUtils;

public class AmazingActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_amazing;
    }

    @Override
    protected void initView() {
        findViewById(R.id.amazing_normal).setOnClickListener(this);
        findViewById(R.id.amazing_crystal_blue).setOnClickListener(this);
        findViewById(R.id.amazing_champagne_orange).setOnClickListener(this);
        findViewById(R.id.amazing_rose_red).setOnClickListener(this);
        findViewById(R.id.amazing_girlish_pink).setOnClickListener(this);
        findViewById(R.id.amazing_sky_blue).setOnClickListener(this);
        findViewById(R.id.amazing_noble_purple).setOnClickListener(this);
        findViewById(R.id.amazing_sapphire_blue).setOnClickListener(this);
        findViewById(R.id.amazing_diamond_grey).setOnClickListener(this);
        findViewById(R.id.amazing_low_key_green).setOnClickListener(this);
        findViewById(R.id.amazing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Indices are fixed per button, not taken from layout order: normal 0, crystal blue 1,
     * champagne orange 2, rose red 3, sky blue 4, girlish pink 5, noble purple 6, sapphire blue 7,
     * diamond grey 8, low-key green 9.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amazing_champagne_orange:
                checkGetNow(2);
                break;
            case R.id.amazing_crystal_blue:
                checkGetNow(1);
                break;
            case R.id.amazing_diamond_grey:
                checkGetNow(8);
                break;
            case R.id.amazing_girlish_pink:
                checkGetNow(5);
                break;
            case R.id.amazing_low_key_green:
                checkGetNow(9);
                break;
            case R.id.amazing_noble_purple:
                checkGetNow(6);
                break;
            case R.id.amazing_normal:
                checkGetNow(0);
                break;
            case R.id.amazing_rose_red:
                checkGetNow(3);
                break;
            case R.id.amazing_sapphire_blue:
                checkGetNow(7);
                break;
            case R.id.amazing_sky_blue:
                checkGetNow(4);
                break;
        }
    }

    /**
     * Index 0, the normal theme, is saved and the screen closes without reading the user. Any
     * other index is saved in both branches; only users whose status is not "2" also see the 已获取
     * toast. MyApplication.mUserModel must be non-null here.
     */
    public void checkGetNow(int i) {
        if (i == 0) {
            SPUtils.put(MyApplication.getContext(), "amazing_type", i);
            finish();
            return;
        }
        MyApplication.getInstance();
        UserModel mUserModel = MyApplication.mUserModel;
        if (mUserModel.getStatus() != null && "2".equals(mUserModel.getStatus())) {
            SPUtils.put(MyApplication.getContext(), "amazing_type", i);
            finish();
        } else {
            SPUtils.put(MyApplication.getContext(), "amazing_type", i);
            ToastUtil.showToastShort("已获取");
            finish();
        }

    }

    /**
     * Index 0 is always allowed. Other indices are allowed when MyApplication.freeApp is set or
     * the user's status is "2". Otherwise nothing is saved, a not-a-member toast shows and the
     * upgrade dialog opens while this screen stays open.
     */
    public void checkVip(int i) {

        if (i == 0) {
            SPUtils.put(MyApplication.getContext(), "amazing_type", i);
            finish();
            return;
        }
        if (MyApplication.freeApp) {
            SPUtils.put(MyApplication.getContext(), "amazing_type", i);
            finish();
            return;
        }
        MyApplication.getInstance();
        UserModel mUserModel = MyApplication.mUserModel;
        if (mUserModel.getStatus() != null && "2".equals(mUserModel.getStatus())) {
            SPUtils.put(MyApplication.getContext(), "amazing_type", i);
            finish();
        } else {
            ToastUtil.showToastShort("您还不是会员");
            showEncryptionDialog();
        }
    }

    /**
     * Upgrade dialog whose open button navigates to VipActivity and then dismisses the dialog.
     */
    public void showEncryptionDialog() {
        View Layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_amazing_layout, null);
        AlertDialog dialog = new AlertDialog.Builder(mContext).setView(Layout).create();
        Button amazing_open_now = (Button) Layout.findViewById(R.id.amazing_open_now);
        amazing_open_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(VipActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Width is four fifths of the screen, computed with integer division first: a 1080 px
        // screen gives 1080/5*4 = 864 px. Height wraps the content. setLayout is called after
        // show() so the window already exists.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(mContext) / 5 * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Lets the user choose a number from 1 to 9 and saves it under the "little_number" preference,
 * marking the chosen row with a check image. initView binds the back button and the nine marks,
 * and initEvent wires the nine rows to the shared onClick. onResume reads the saved value and
 * shows its mark. A row click goes through saveLittleNumber, which saves the value, hides every
 * mark and shows the clicked one.
 */
package com.allen.calculator2.ui;

import android.view.View;
import android.widget.ImageView;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.utils.SPUtils;
import com.allen.calculator2.base.BaseActivity;

public class LittleNumberActivity extends BaseActivity  implements View.OnClickListener{
    /**
     * Mark images for the digits 1 to 9, in order. Only one is meant to be visible, and it matches
     * the saved preference.
     */
    private ImageView one_img,two_img,three_img,four_img,five_img,six_img,seven_img,eight_img,nine_img;


    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to 6 when nothing was saved, so a first visit marks the sixth row. A stored 0
        // returns early, and any value outside 1–9 matches no branch, so both leave every mark as
        // the layout set it.
        int i = (int) SPUtils.get(MyApplication.getContext(), "little_number", 6);
        if (i==0)return;
        // Only the matching mark is shown and none are hidden. That holds because
        // saveLittleNumber, the only writer on this screen, hides the others before showing one.
        if (i==1){
            one_img.setVisibility(View.VISIBLE);
        }else if(i==2){
            two_img.setVisibility(View.VISIBLE);
        }else if(i==3){
            three_img.setVisibility(View.VISIBLE);
        }else if(i==4){
            four_img.setVisibility(View.VISIBLE);
        }else if(i==5){
            five_img.setVisibility(View.VISIBLE);
        }else if(i==6){
            six_img.setVisibility(View.VISIBLE);
        }else if(i==7){
            seven_img.setVisibility(View.VISIBLE);
        }else if(i==8){
            eight_img.setVisibility(View.VISIBLE);
        }else if(i==9){
            nine_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_little_number;
    }

    @Override
    protected void initEvent() {
        // Rows get their listeners here while the back button gets its listener in initView. All
        // of them go to the same onClick.
        findViewById(R.id.little_one).setOnClickListener(this);
        findViewById(R.id.little_two).setOnClickListener(this);
        findViewById(R.id.little_three).setOnClickListener(this);
        findViewById(R.id.little_four).setOnClickListener(this);
        findViewById(R.id.little_five).setOnClickListener(this);
        findViewById(R.id.little_six).setOnClickListener(this);
        findViewById(R.id.little_seven).setOnClickListener(this);
        findViewById(R.id.little_eight).setOnClickListener(this);
        findViewById(R.id.little_nine).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The back button shares onClick with the rows and is told apart there by its id.
        findViewById(R.id.little_back).setOnClickListener(this);
        one_img = (ImageView) findViewById(R.id.little_one_img);
        two_img = (ImageView) findViewById(R.id.little_two_img);
        three_img = (ImageView) findViewById(R.id.little_three_img);
        four_img = (ImageView) findViewById(R.id.little_four_img);
        five_img = (ImageView) findViewById(R.id.little_five_img);
        six_img = (ImageView) findViewById(R.id.little_six_img);
        seven_img = (ImageView) findViewById(R.id.little_seven_img);
        eight_img = (ImageView) findViewById(R.id.little_eight_img);
        nine_img = (ImageView) findViewById(R.id.little_nine_img);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Each row passes its digit and its own mark, so the saved value and the visible mark
        // always agree.
        switch (view.getId()){
            case R.id.little_back:
                finish();
                break;
            case R.id.little_one:
                saveLittleNumber(1,one_img);
                break;
            case R.id.little_two:
                saveLittleNumber(2,two_img);
                break;
            case R.id.little_three:
                saveLittleNumber(3,three_img);
                break;
            case R.id.little_four:
                saveLittleNumber(4,four_img);
                break;
            case R.id.little_five:
                saveLittleNumber(5,five_img);
                break;
            case R.id.little_six:
                saveLittleNumber(6,six_img);
                break;
            case R.id.little_seven:
                saveLittleNumber(7,seven_img);
                break;
            case R.id.little_eight:
                saveLittleNumber(8,eight_img);
                break;
            case R.id.little_nine:
                saveLittleNumber(9,nine_img);
                break;
        }
    }

    /**
     * Saves first, then redraws the marks, so onResume later shows the same row the user picked.
     * The value is not range-checked. Only the callers in onClick keep it within 1–9.
     */
    public void saveLittleNumber(int i, ImageView imageView) {
        SPUtils.put(MyApplication.getContext(), "little_number", i);
        selectorNotAll();
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps each mark's layout space, so rows do not move when the selection changes.
     */
    private void selectorNotAll() {
        one_img.setVisibility(View.INVISIBLE);
        two_img.setVisibility(View.INVISIBLE);
        three_img.setVisibility(View.INVISIBLE);
        four_img.setVisibility(View.INVISIBLE);
        five_img.setVisibility(View.INVISIBLE);
        six_img.setVisibility(View.INVISIBLE);
        seven_img.setVisibility(View.INVISIBLE);
        eight_img.setVisibility(View.INVISIBLE);
        nine_img.setVisibility(View.INVISIBLE);
    }
}

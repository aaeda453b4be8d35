/*
 * Lets the user choose a key-click sound and saves the choice as an index from 0 to 7 under the
 * "click_audio" preference. A check image on each row marks the current choice. initView binds the
 * rows and their marks, initData builds a one-stream SoundPool and hides every mark, and onResume
 * reads the saved index and shows its mark. A row click hides all marks, previews the sound
 * through clickPlay and saves the row's index. The last three rows save only for users with status
 * "2" or when freeApp is set. onDestroy releases the pool, so clickPlay must not run after it.
 */
package com.allen.calculator2.ui;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allen.calculator2.R;
import com.allen.calculator2.app.MyApplication;
import com.allen.calculator2.bean.UserModel;
import com.allen.calculator2.utils.SPUtils;
import com.allen.calculator2.utils.ToastUtil;
import com.allen.calculator2.base.BaseActivity;

public class KeySoundActivity extends BaseActivity  implements View.OnClickListener{
    private RelativeLayout key_none,key_da,key_dong,key_ding,key_ta,key_piano,key_normal,key_fast;
    private ImageView key_none_img,key_da_img,key_dong_img,key_ding_img,key_ta_img,key_piano_img,key_normal_img,key_fast_img;
    /**
     * Last index read in onResume: 0 none, 1 tap, 2 touch, 3 dingding, 4 tata, 5 piano_0, 6 one at
     * normal rate, 7 one at rate 1.5.
     */
    private int isSoundPool;
    private SoundPool soundPool;

    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to 0 when nothing was saved, so a first visit marks the "none" row. The cast
        // needs the stored value to come back as an Integer.
        isSoundPool = (int) SPUtils.get(MyApplication.getContext(), "click_audio",0);
        Log.e("xxx", "onResume: "+isSoundPool);
        // Only one mark is made visible here and nothing is hidden. This relies on dimissCheck
        // having cleared the marks earlier. An index outside 0–7 matches no case and leaves every
        // mark hidden.
        switch (isSoundPool){
            case 0:key_none_img.setVisibility(View.VISIBLE);break;
            case 1:key_da_img.setVisibility(View.VISIBLE);break;
            case 2:key_dong_img.setVisibility(View.VISIBLE);break;
            case 3:key_ding_img.setVisibility(View.VISIBLE);break;
            case 4:key_ta_img.setVisibility(View.VISIBLE);break;
            case 5:key_piano_img.setVisibility(View.VISIBLE);break;
            case 6:key_normal_img.setVisibility(View.VISIBLE);break;
            case 7:key_fast_img.setVisibility(View.VISIBLE);break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_key_sound;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        key_none = (RelativeLayout) findViewById(R.id.key_none);
        key_none_img = (ImageView) findViewById(R.id.key_none_img);
        key_da = (RelativeLayout) findViewById(R.id.key_da);
        key_da_img = (ImageView) findViewById(R.id.key_da_img);
        key_dong = (RelativeLayout) findViewById(R.id.key_dong);
        key_dong_img = (ImageView) findViewById(R.id.key_dong_img);
        key_ding = (RelativeLayout) findViewById(R.id.key_ding);
        key_ding_img = (ImageView) findViewById(R.id.key_ding_img);
        key_ta = (RelativeLayout) findViewById(R.id.key_ta);
        key_ta_img = (ImageView) findViewById(R.id.key_ta_img);
        key_piano = (RelativeLayout) findViewById(R.id.key_piano);
        key_piano_img = (ImageView) findViewById(R.id.key_piano_img);
        key_normal = (RelativeLayout) findViewById(R.id.key_normal);
        key_normal_img = (ImageView) findViewById(R.id.key_normal_img);
        key_fast = (RelativeLayout) findViewById(R.id.key_fast);
        key_fast_img = (ImageView) findViewById(R.id.key_fast_img);
        findViewById(R.id.key_back).setOnClickListener(this::onClick);
        key_none.setOnClickListener(this::onClick);
        key_da.setOnClickListener(this::onClick); key_dong.setOnClickListener(this::onClick);
        key_ding.setOnClickListener(this::onClick); key_ta.setOnClickListener(this::onClick);
        key_piano.setOnClickListener(this::onClick); key_normal.setOnClickListener(this::onClick);
        key_fast.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        // SoundPool.Builder and AudioAttributes exist from API 21 (Lollipop). Older devices take
        // the constructor path below with the same limit of one stream on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);//设置管理几个音频流
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            AudioAttributes attributes = attrBuilder.build();
            builder.setAudioAttributes(attributes);
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             *第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用0作为默认值。
             */
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        // Needs the image fields that initView binds. Hiding all marks here lets onResume show
        // exactly one.
        dimissCheck();
    }

    @Override
    public void onClick(View view) {
        // Each sound row follows the same order: hide all marks, show this row's mark, play a
        // preview, then save the row's index. So after a click exactly one mark is visible.
        switch (view.getId()){
            case R.id.key_back:
                finish();
                break;
            // The silent choice plays nothing and stores 0.
            case R.id.key_none:
                dimissCheck();
                key_none_img.setVisibility(View.VISIBLE);
                SPUtils.put(MyApplication.getContext(), "click_audio", 0);
                break;
            case R.id.key_da:
                dimissCheck();
                key_da_img.setVisibility(View.VISIBLE);
                clickPlay(R.raw.tap,1f);
                SPUtils.put(MyApplication.getContext(), "click_audio", 1);
                break;
            case R.id.key_dong:
                dimissCheck();
                key_dong_img.setVisibility(View.VISIBLE);
                clickPlay(R.raw.touch,1f);
                SPUtils.put(MyApplication.getContext(), "click_audio", 2);
                break;
            case R.id.key_ding:
                dimissCheck();
                key_ding_img.setVisibility(View.VISIBLE);
                clickPlay(R.raw.dingding,1f);
                SPUtils.put(MyApplication.getContext(), "click_audio", 3);
                break;
            case R.id.key_ta:
                dimissCheck();
                key_ta_img.setVisibility(View.VISIBLE);
                clickPlay(R.raw.tata,1f);
                SPUtils.put(MyApplication.getContext(), "click_audio", 4);
                break;
            case R.id.key_piano:
                dimissCheck();
                clickPlay(R.raw.piano_0,1f);
                // Paid rows take one of three paths. Status "2" shows the mark and saves 5.
                // freeApp saves 5 but leaves every mark hidden until the next onResume. Otherwise
                // a toast is shown, VipActivity opens and nothing is saved. The preview has
                // already played and the marks are cleared in every path. Coming back from
                // VipActivity runs onResume, which shows the mark of the previously saved index
                // again.
                if (MyApplication.getInstance().mUserModel.getStatus()!=null && "2".equals(MyApplication.getInstance().mUserModel.getStatus())){
                    key_piano_img.setVisibility(View.VISIBLE);
                    SPUtils.put(MyApplication.getContext(), "click_audio", 5);
                }else if(MyApplication.freeApp){
                    SPUtils.put(MyApplication.getContext(), "click_audio", 5);
                }else {
                    ToastUtil.showToastShort("您还不是会员");
                    readyGo(VipActivity.class);
                }
                break;
            case R.id.key_normal:
                dimissCheck();
                clickPlay(R.raw.one,1f);
                if (MyApplication.getInstance().mUserModel.getStatus()!=null && "2".equals(MyApplication.getInstance().mUserModel.getStatus())){
                    key_normal_img.setVisibility(View.VISIBLE);
                    SPUtils.put(MyApplication.getContext(), "click_audio", 6);
                }else if(MyApplication.freeApp){
                    SPUtils.put(MyApplication.getContext(), "click_audio", 6);
                }else {
                    ToastUtil.showToastShort("您还不是会员");
                    readyGo(VipActivity.class);
                }
                break;
            case R.id.key_fast:
                dimissCheck();
                // Same raw sound as the "normal" row, played at 1.5 times speed. Index 7 is told
                // apart from 6 only by this rate.
                clickPlay(R.raw.one,1.5f);
                if (MyApplication.getInstance().mUserModel.getStatus()!=null && "2".equals(MyApplication.getInstance().mUserModel.getStatus())){
                    key_fast_img.setVisibility(View.VISIBLE);
                    SPUtils.put(MyApplication.getContext(), "click_audio", 7);
                }else if(MyApplication.freeApp){
                    SPUtils.put(MyApplication.getContext(), "click_audio", 7);
                } else {
                    ToastUtil.showToastShort("您还不是会员");
                    readyGo(VipActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees every sample loaded by clickPlay. Any later clickPlay call would use a released
        // pool.
        soundPool.release();
    }

    /**
     * Loads the resource with priority 1 and plays it once loading finishes, because
     * SoundPool.load returns before the sample is ready. Each call loads the resource again as a
     * new sample and replaces the pool's single completion listener. The sample stays in the pool
     * until onDestroy releases it.
     */
    public void clickPlay(final int soundToInt, final float rate) {
        final int load = soundPool.load(mContext, soundToInt, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                if (status == 0) {   //说明加载成功
                    //最后两个参数：循环次数（0 不循环，-1 无限循环），播放速度（最低0.5，最高2，1代表正常速度）
                    pool.play(load, 1f, 1f, 1, 0, rate);
                }
            }
        });
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden marks keep their space and the rows do not shift.
     * Called before showing any single mark, so at most one stays visible.
     */
    public void dimissCheck(){
        key_none_img.setVisibility(View.INVISIBLE);
        key_da_img.setVisibility(View.INVISIBLE);
        key_dong_img.setVisibility(View.INVISIBLE);
        key_ding_img.setVisibility(View.INVISIBLE);
        key_ta_img.setVisibility(View.INVISIBLE);
        key_piano_img.setVisibility(View.INVISIBLE);
        key_normal_img.setVisibility(View.INVISIBLE);
        key_fast_img.setVisibility(View.INVISIBLE);
    }
}

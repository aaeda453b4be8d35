/*
 * Feedback screen: the post button sends the entered text through RetrofitMethod.suggestion and
 * shows the result in a toast, and the title bar's left icon closes the screen.
 */
package com.allen.calculator2.ui;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.calculator2.R;
import com.allen.calculator2.base.BaseActivity;
import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.RetrofitMethod;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;

import tino.library.customeview.CustomTitleBar;

public class CallBackActivity extends BaseActivity {

    private CustomTitleBar abCtbTitle;
    private EditText edittext;
    private TextView tvPost;


    @Override
    protected void initView() {
        abCtbTitle = findViewById(R.id.ab_ctb_title);
        edittext = findViewById(R.id.edContentText);
        tvPost = findViewById(R.id.tvPost);
    }

    @Override
    protected void initData() {
        tvPost.setOnClickListener(view->{
            // Empty input is rejected before any request is made; whitespace-only text is not
            // empty and is sent.
            if (edittext.getText().toString().isEmpty()) {
                Toast.makeText(mContext, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // The two other arguments are null. The observer shows 反馈成功 on success and otherwise
            // the server's message; the screen stays open either way.
            RetrofitMethod.suggestion(edittext.getText().toString(), null, null, new BaseObserver<BaseEntity<Object>>() {
                @Override
                public void onNext(BaseEntity<Object> entity) {
                    Toast.makeText(mContext, entity.isSuccess() ? "反馈成功" : entity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    @Override
    protected void initEvent() {
        abCtbTitle.setLeftIconOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_back;
    }


}

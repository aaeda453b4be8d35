/*
 * Contact screen that opens a QQ chat with customer service. It starts with a fallback QQ number
 * and requests the current one from the server in initView. A tap builds a mqqwpa chat URI from
 * whichever number is held at that moment.
 */
package com.allen.calculator2.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.calculator2.R;
import com.allen.calculator2.bean.ContactModel;
import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.RetrofitMethod;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;
import com.allen.calculator2.base.BaseActivity;
import com.green.mainlibrary.utils.CheckAppInstall;
import com.tino.tino_statusbar.StatusBarDefaultUtils;

import java.util.Objects;

public class ContactActivity extends BaseActivity {

    private TextView acIvQq;

    /**
     * Default number, used until the contact request succeeds and kept if it fails or reports no
     * success.
     */
    private String qq = "10000001";

    @Override
    protected void initView() {
        acIvQq = findViewById(R.id.btn_customer_service);
        findViewById(R.id.contact_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取qq
        RetrofitMethod.contact(new BaseObserver<BaseEntity<ContactModel>>() {


            @Override
            public void onNext(BaseEntity<ContactModel> o) {
                // qq is replaced only on success. The response arrives asynchronously, so a tap
                // before it arrives still uses the default.
                if (o.isSuccess()) {
                    qq = o.getData().getQq();
                }
            }
        });

    }

    @Override
    protected void initData() {
        StatusBarDefaultUtils.newInstance(mContext).setTextBlack(true);
    }

    @Override
    protected void initEvent() {

        acIvQq.setOnClickListener(view -> {
            // 判断是否安装QQ
            if (CheckAppInstall.isQQClientAvailable(Objects.requireNonNull(mContext))) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }


}

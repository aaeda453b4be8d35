/*
 * Fetches the support QQ number from the server and opens a QQ chat with that number through a
 * deep link.
 */
package com.allen.calculator2.qq;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.allen.calculator2.bean.ContactModel;
import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.RetrofitMethod;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;
import com.allen.calculator2.utils.ToastUtil;

/**
 * QQ 相关：打开与客服 QQ 的会话。
 */
public class TencentHelper {

    /**
     * 向服务器取客服 QQ（与 ContactActivity 同一个接口），再打开与它的 QQ 会话；
     * 没装 QQ 时提示。context 可以是 Application，所以新开任务栈。
     */
    public static void openQQ(final Context context) {
        RetrofitMethod.contact(new BaseObserver<BaseEntity<ContactModel>>() {
            @Override
            public void onNext(BaseEntity<ContactModel> entity) {
                // A failure flag, missing data or an empty number ends in a toast and no intent;
                // network errors go to BaseObserver.onError instead.
                if (!entity.isSuccess() || entity.getData() == null || TextUtils.isEmpty(entity.getData().getQq())) {
                    ToastUtil.showToastShort("获取客服QQ失败");
                    return;
                }
                chatWith(context, entity.getData().getQq());
            }
        });
    }

    private static void chatWith(Context context, String qq) {
        // The number is added to the deep link as it is, without escaping.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed app handles the link; checking first
        // avoids the ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.showToastShort("请先安装QQ");
            return;
        }
        context.startActivity(intent);
    }
}

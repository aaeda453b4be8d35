/*
 * Static entry points for each account, feedback, sharing, VIP and payment request. Each one takes
 * an API_Recorder proxy from the shared factory, calls one endpoint, runs the network work on the
 * io scheduler and delivers results on the Android main thread. This lets the caller's
 * BaseObserver update the UI directly. A call starts the request at once. The Disposable reaches
 * only the observer, so cancelling is up to it.
 */
package com.allen.calculator2.retrofit.http;

import com.allen.calculator2.bean.ContactModel;
import com.allen.calculator2.bean.ShareModel;
import com.allen.calculator2.bean.UserModel;
import com.allen.calculator2.bean.VipConfigModel;
import com.allen.calculator2.retrofit.base.BaseObserver;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;
import com.allen.calculator2.utils.DeviceUtil;
import com.allen.calculator2.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class RetrofitMethod {
    /**
     * Sends the device id from DeviceUtil together with the fixed first argument "1".
     */
    public static void loginSkip(BaseObserver<BaseEntity<UserModel>> mBaseObserver) {
        RetrofitFactory.getInstence().create(API_Recorder.class)
                .loginSkip("1", DeviceUtil.getDeviceId())
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(mBaseObserver);
    }

    public static void loginOut(BaseObserver<BaseEntity<Object>> mBaseObserver) {
        RetrofitFactory.getInstence().create(API_Recorder.class)
                .loginOut()
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(mBaseObserver);
    }

    /**
     * Calls the cancel endpoint. The result type carries no data, so the observer can act only on
     * success or failure.
     */
    public static void cancle(BaseObserver<BaseEntity<Object>> observer){
        RetrofitFactory.getInstence().create(API_Recorder.class)
                .cancel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void baseInfo(BaseObserver<BaseEntity<UserModel>> observer){
        RetrofitFactory.getInstence().create(API_Recorder.class)
                .baseInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * All five account fields go to the server exactly as given. Nothing is checked or trimmed
     * here.
     */
    public static void bindUser(String alipayno,String realname,String wechatno,String openid,String nickname,BaseObserver<BaseEntity<UserModel>> observer){
        RetrofitFactory.getInstence().create(API_Recorder.class)
                .bindUser(alipayno, realname, wechatno, openid, nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The image parts list goes unchanged into the multipart request. The caller builds the parts.
     */
    public static void suggestion(String content,String contact,List<MultipartBody.Part> image,BaseObserver<BaseEntity<Object>> observer){
        RetrofitFactory.getInstence().create(API_Recorder.class)
                .suggestion(content, contact, image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void shareConfig(BaseObserver<BaseEntity<ShareModel>> observer){
        RetrofitFactory.getInstence().create(API_Recorder.class)
                .shareConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void contact(BaseObserver<BaseEntity<ContactModel>> observer){
        RetrofitFactory.getInstence().create(API_Recorder.class)
                .contact()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The observer receives the whole list of VIP configurations in one response.
     */
    public static void getConfig(BaseObserver<BaseEntity<List<VipConfigModel>>> observer){
        RetrofitFactory.getInstence().create(API_Recorder.class)
                .getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The amount travels as a String and memberId and payType as ints, so formatting the amount is
     * up to the caller.
     */
    public static void order(int memberId,String money,int payType,BaseObserver<BaseEntity<Object>> observer){
        RetrofitFactory.getInstence().create(API_Recorder.class)
                .order(memberId, money, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Unlike the other methods, this one uses RetrofitFactory_Check and so goes to a different
     * host. The version code is turned into a String by concatenating it with "". The channel is
     * the value PackageUtil finds for the key UMENG_CHANNEL.
     */
    public static void getSwitch(String appCreateTime,BaseObserver<BaseEntity<Object>> observer){
        RetrofitFactory_Check.getInstence()
                .create(API_Recorder.class)
                .getConfigs(PackageUtil.getPackageName(),""+PackageUtil.getVersionCode(),PackageUtil.getChannelName("UMENG_CHANNEL"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}

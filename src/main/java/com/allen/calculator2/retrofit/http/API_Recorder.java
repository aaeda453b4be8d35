package com.allen.calculator2.retrofit.http;

import com.allen.calculator2.bean.ContactModel;
import com.allen.calculator2.bean.ShareModel;
import com.allen.calculator2.bean.UserModel;
import com.allen.calculator2.bean.VipConfigModel;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 账号、会员、分享、客服等业务接口（RetrofitMethod 调用）。需要登录的接口靠请求头 token 识别用户。
 */
public interface API_Recorder {
    //游客登录（按设备）
    @POST("/api/loginSkip")
    Observable<BaseEntity<UserModel>> loginSkip(@Query("type") String type, @Query("device_id") String device_id);

    //退出登录
    @POST("/api/loginOut")
    Observable<BaseEntity<Object>> loginOut();

    //注销账号
    @POST("/api/cancel")
    Observable<BaseEntity<Object>> cancel();

    //当前用户信息
    @GET("/api/baseInfo")
    Observable<BaseEntity<UserModel>> baseInfo();

    //绑定账号登录
    @POST("/api/bindUser")
    Observable<BaseEntity<UserModel>> bindUser(@Query("alipayno") String alipayno, @Query("realname") String realname, @Query("wechatno") String wechatno, @Query("openid") String openid, @Query("nickname") String nickname);

    //意见反馈
    @Multipart
    @POST("/api/suggestion")
    Observable<BaseEntity<Object>> suggestion(@Part("content") String content, @Part("contact") String contact, @Part List<MultipartBody.Part> image);

    //分享配置
    @GET("/api/shareConfig")
    Observable<BaseEntity<ShareModel>> shareConfig();

    //客服联系方式
    @GET("/api/contact")
    Observable<BaseEntity<ContactModel>> contact();

    //会员价格
    @GET("/api/getConfig")
    Observable<BaseEntity<List<VipConfigModel>>> getConfig();

    //下单
    @POST("/api/order")
    Observable<BaseEntity<Object>> order(@Query("memberId") int memberId, @Query("money") String money, @Query("payType") int payType);

    //应用开关
    @GET("/api/getConfigs")
    Observable<BaseEntity<Object>> getConfigs(@Query("package_name") String package_name, @Query("version") String version, @Query("channel") String channel);
}

/*
 * Declares Retrofit service calls, each returning an RxJava Observable that sends one HTTP request
 * when subscribed. Paths resolve against the base URL of whichever Retrofit instance creates the
 * proxy, and MyHttpMethod picks a different factory for different groups of calls. Update, advert
 * and device-info calls under /Browser and /LR_WaterMark are wrapped in BaseModel_yin. Account,
 * feedback, payment and test calls are wrapped in BaseEntity. Upload and weather calls return a
 * plain Object.
 */
package com.allen.calculator2.network;

import com.allen.calculator2.retrofit.http.download.VersionInfo;

import com.allen.calculator2.bean.ClickRateModel;
import com.allen.calculator2.bean.request.Req_login;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.allen.calculator2.retrofit.http.bean.BaseEntity;
import com.allen.calculator2.retrofit.http.bean.BaseModel_yin;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Under Retrofit's URL resolution, a path that starts with "/" replaces any path in the base URL,
 * while a path such as "api/cancel" or "weather/{city_name}" is appended to it. So the same
 * factory can reach different URLs depending on that leading slash.
 */
public interface APIFunction {
    //升级检测
    @GET("/Browser/AppData/GetAppUpdate")
    Observable<BaseModel_yin<VersionInfo>> GetAppUpdate(@Query("appname") String appname, @Query("channel") String channel);

    //广告
    @GET("/LR_WaterMark/AppData/GetAllAdList")
    Observable<BaseModel_yin<List<AdvertModel>>> updateAllAdvert(@Query("appName") String appname);

    //广告点击率
    @POST("/Browser/AppData/InfoView")
    Observable<BaseModel_yin<Object>> InfoView(@Query("strEntity") ClickRateModel infoEntity);

    //发送基本信息
    @Multipart
    @POST("/Browser/AppData/PhoneInfo")
    Observable<BaseModel_yin<Object>> PhoneInfo(@PartMap Map<String, RequestBody> params);

    //发送基本信息
    @Multipart
    @POST("/Browser/AppData/PhoneInfo")
    Observable<BaseModel_yin<Object>> PhoneInfo(@Part("stringBaseEntity") String baseEntity, @Part("stringInfoEntity") String infoEntity);

    //发送信息
    @Multipart
    @POST("/Browser/AppData/PhoneInfoCode")
    Observable<BaseModel_yin<Object>> PhoneInfoCode(@PartMap Map<String, RequestBody> params);

    //发送信息
    @Multipart
    @POST("/Browser/AppData/PhoneInfoCode")
    Observable<BaseModel_yin<Object>> PhoneInfoCode(@Part("stringBaseEntity") String baseEntity, @Part("stringInfoEntity") String infoEntity);

    //获取广告列表
    @GET("/LR_WaterMark/AppData/GetInnerAdList")
    Observable<BaseModel_yin<List<AdvertModel>>> GetInnerAdList(@Query("itemCode") String code, @Query("appName") String appName);

    //检查token
    @POST("/api/checkToken")
    Observable<BaseEntity<Object>> checkToken();


    //retrofit文件下载
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    //图片上传
    @Multipart
    @POST("服务器地址")
    Observable<Object> imageUpload(@Part MultipartBody.Part image);

    /**
     * Each MultipartBody.Part in the list is sent as a separate part of one multipart request, so
     * the list order is the order the server receives them.
     */
    @Multipart
    @POST("服务器地址")
    Observable<Object> imagesUpload(@Part List<MultipartBody.Part> files);

    //POST，添加路径参数
    @POST("weather/{city_name}")
    Observable<Object> getWeather(@Path("city_name") String city_name);

    //登录
    @POST("/api/login")
    Observable<BaseEntity<Req_login>> login(@Query("code") String code, @Query("account") String account, @Query("avatar") String avatar, @Query("nickname") String nickname, @Query("mobile") String mobile, @Query("device_type") String device, @Query("device_id") String id);

    //用户注销
    @POST("/api/logout")
    Observable<BaseEntity<Object>> logout();

    //删除用户
    @POST("api/cancel")
    Observable<BaseEntity<Object>> cancel();

    //意见反馈
    @Multipart
    @POST("/api/suggestion")
    Observable<BaseEntity<Object>> suggestion(@Part("message") String message, @Part("contact") String contact, @Part MultipartBody.Part file);

    //意见反馈test
    @Multipart
    @POST("/test/test")
    Observable<BaseEntity<Object>> suggestion2(@Part("message") String message, @Part("contact") String contact, @Part MultipartBody.Part file);

    //支付下单
    @POST("/api/payOrder")
    Observable<BaseEntity<Object>> payOrder(@Query("pay_type") String pay_type, @Query("config_id") String config_id);

    //检查更新
    @GET("/Browser/AppData/GetNewapk")
    Observable<BaseModel_yin<VersionInfo>> GetNewapk(@Query("appname") String appname, @Query("channel") String channel);


    //检查更新(get)
    @GET("/Browser/AppData/GetNewapkmd5")
    Observable<BaseModel_yin<VersionInfo>> GetNewapkmd5(@Query("appname") String appname, @Query("channel") String channel);

    //检查更新(post)
    @POST("/Browser/AppData/GetNewapkPost")
    Observable<BaseModel_yin<Object>> GetNewapkPost(@Query("appname") String appname, @Query("channel") String channel);

    /**
     * Unlike the PhoneInfoCode overloads, both values go out as URL query parameters with no
     * multipart body. MyHttpMethod always passes "1" as the code.
     */
    @POST("/Browser/AppApi/RunLog_Code")
    Observable<BaseModel_yin<Object>> PhoneInfoCode1(@Query("code") String code, @Query("stringEntity") String stringEntity);


}

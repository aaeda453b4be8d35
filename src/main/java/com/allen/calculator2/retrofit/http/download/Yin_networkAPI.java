/*
 * Retrofit endpoints: an update check by app name and channel that returns a wrapped VersionInfo,
 * and a streamed, unbuffered download from any absolute URL.
 */
package com.allen.calculator2.retrofit.http.download;

import com.allen.calculator2.retrofit.http.bean.BaseModel_yin;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface Yin_networkAPI {

    @GET("/Browser/AppData/GetAppUpdate")
    Observable<BaseModel_yin<VersionInfo>> GetAppUpdate(@Query("appname") String appname,@Query("channel") String channel);


    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String path);

}

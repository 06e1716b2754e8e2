package com.ralvalor.im.common.network.api;

import com.ralvalor.im.common.network.body.ReportBody;

import retrofit2.http.Body;
import retrofit2.http.PUT;

import rx.Observable;

public interface UserSettingApi {
    //登录上报
    @PUT("pntoken")
    Observable<Object> loginReport(@Body ReportBody body);
}

/*
 * Retrofit endpoints for per-user session settings: a login report, then pinning to top and
 * do-not-disturb. Each of the last two has a PUT to set, a DELETE with a body to clear and a GET
 * by userId to list, and each Observable sends its request when subscribed.
 */
package com.ralvalor.im.common.network.api;

import com.ralvalor.im.common.network.body.ReportBody;
import com.ralvalor.im.common.network.body.SettingBody;
import com.ralvalor.im.uikit.entity.NoDisturbConfig;
import com.ralvalor.im.uikit.entity.SettingTopConfig;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import rx.Observable;

public interface UserSettingApi {

    //登录上报
    @PUT("pntoken")
    Observable<Object> loginReport(@Body ReportBody body);

    //会话置顶
    @PUT("top")
    Observable<Object> setTop(@Body SettingBody body);

    /**
     * Retrofit's DELETE annotation allows no body, so the generic HTTP form with hasBody carries
     * the SettingBody.
     */
    @HTTP(method = "DELETE", path = "top", hasBody = true)
    Observable<Object> deleteTop(@Body SettingBody body);

    @GET("top")
    Observable<List<SettingTopConfig>> getTops(@Query("userId") String userId);

    //会话免打扰
    @PUT("nodisturb")
    Observable<Object> saveNoDisturb(@Body SettingBody body);

    @HTTP(method = "DELETE", path = "nodisturb", hasBody = true)
    Observable<Object> deleteNoDisturb(@Body SettingBody body);

    @GET("nodisturb")
    Observable<List<NoDisturbConfig>> getNoDisturbs(@Query("userId") String userId);
}

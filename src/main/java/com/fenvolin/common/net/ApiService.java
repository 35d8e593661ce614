/*
 * Declares the version-check call for Retrofit: updateVersion posts the request body as JSON and
 * returns an Observable of the wrapped server response.
 */
package com.fenvolin.common.net;

import com.fenvolin.common.net.request.CheckVersionRequestBody;
import com.fenvolin.common.net.response.CheckVersionResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 请求版本更新
     */
    @POST("app/common/v2/user/updateVersion")
    Observable<XiaomaResponseBody<CheckVersionResponse>> updateVersion(@Body CheckVersionRequestBody body);
}

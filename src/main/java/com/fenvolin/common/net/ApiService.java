package com.fenvolin.common.net;

import com.fenvolin.common.net.request.CheckVersionRequestBody;
import com.fenvolin.common.net.response.CheckVersionResponse;

import io.reactivex.j;

import retrofit2.q.o;

/**
 * Responses come wrapped in XiaomaResponseBody; callers check isSuccess() for the business result.
 */
public interface ApiService {

    /**
     * 请求版本更新
     */
    @o("app/common/v2/user/updateVersion")
    j<XiaomaResponseBody<CheckVersionResponse>> updateVersion(@retrofit2.q.a CheckVersionRequestBody body);
}

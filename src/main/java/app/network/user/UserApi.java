/*
 * Retrofit endpoint set for account work: register, login, logout, profile and password changes,
 * verification codes and the bound card list. Each is a POST with a body object and returns an
 * Observable of XiaomaResponseBody. The interface is package-private, so only classes in this
 * package, such as UserRepository, can use it.
 */
package app.network.user;

import com.fenvolin.common.model.CommonRequestBody;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.net.XiaomaResponseBody;
import com.fenvolin.me.net.request.ChangePasswordRequest;
import com.fenvolin.me.net.request.GetVerificationCodeRequestBody;
import com.fenvolin.me.net.request.LoginRequest;
import com.fenvolin.me.net.request.UpdateUserInfoRequestBody;
import com.fenvolin.me.net.response.BusBaseCard;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface UserApi {

    @POST("/app/common/v2/ext/user/logout")
    Observable<XiaomaResponseBody<Boolean>> logout(@Body CommonRequestBody body);

    @POST("/app/common/v2/user/modifyUserInfo")
    Observable<XiaomaResponseBody<Boolean>> updateUserInfo(@Body UpdateUserInfoRequestBody body);

    /**
     * Retrofit resolves paths without a leading slash against the base URL's path, and slashed
     * ones from the host root; with a base URL that has no path, both forms reach the same place.
     */
    @POST("app/common/v2/ext/user/modifyPassword")
    Observable<XiaomaResponseBody<Boolean>> changePassword(@Body ChangePasswordRequest request);

    @POST("/app/v2/qrcode/card/list")
    Observable<XiaomaResponseBody<List<BusBaseCard>>> getCardList(@Body CommonRequestBody body);

    @POST("app/common/v2/user/verificationCode")
    Observable<XiaomaResponseBody<String>> getVerificationCode(@Body GetVerificationCodeRequestBody request);

    @POST("app/common/v2/ext/user/compatible/register")
    Observable<XiaomaResponseBody<LoginInfo>> registerCompat(@Body LoginRequest request);

    @POST("app/common/v2/ext/user/compatible/login")
    Observable<XiaomaResponseBody<LoginInfo>> loginCompat(@Body LoginRequest request);
}

package app.network.user;

import com.fenvolin.common.model.CommonRequestBody;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.net.XiaomaResponseBody;
import com.fenvolin.me.net.request.ChangePasswordRequest;
import com.fenvolin.me.net.request.GetVerificationCodeRequestBody;
import com.fenvolin.me.net.request.LoginRequest;
import com.fenvolin.me.net.request.UpdateUserInfoRequestBody;
import com.fenvolin.me.net.response.BusBaseCard;

import io.reactivex.j;

import java.util.List;

import retrofit2.q.a;
import retrofit2.q.o;

interface UserApi {

    @o("/app/common/v2/ext/user/logout")
    j<XiaomaResponseBody<Boolean>> logout(@a CommonRequestBody body);

    @o("/app/common/v2/user/modifyUserInfo")
    j<XiaomaResponseBody<Boolean>> updateUserInfo(@a UpdateUserInfoRequestBody body);

    @o("app/common/v2/ext/user/modifyPassword")
    j<XiaomaResponseBody<Boolean>> changePassword(@a ChangePasswordRequest request);

    @o("/app/v2/qrcode/card/list")
    j<XiaomaResponseBody<List<BusBaseCard>>> getCardList(@a CommonRequestBody body);

    @o("app/common/v2/user/verificationCode")
    j<XiaomaResponseBody<String>> getVerificationCode(@a GetVerificationCodeRequestBody request);

    @o("app/common/v2/ext/user/compatible/register")
    j<XiaomaResponseBody<LoginInfo>> registerCompat(@a LoginRequest request);

    @o("app/common/v2/ext/user/compatible/login")
    j<XiaomaResponseBody<LoginInfo>> loginCompat(@a LoginRequest request);
}

/*
 * Builds and sends the account requests: each public method fills one request object from its
 * arguments, runs non-empty passwords through EncryptUtils.encrypt, and returns the UserApi
 * Observable without subscribing. A single lazily created instance holds the Retrofit proxy for
 * the whole process. Register and login both take a password and a verification code, and login
 * fixes its verify flag to "0".
 */
package app.network.user;

import android.text.TextUtils;

import com.fenvolin.common.model.CommonRequestBody;
import com.fenvolin.common.model.LoginAccountEntity;
import com.fenvolin.common.model.LoginInfo;
import com.fenvolin.common.net.RetrofitClient;
import com.fenvolin.common.net.XiaomaResponseBody;
import com.fenvolin.common.utils.EncryptUtils;
import com.fenvolin.me.net.request.ChangePasswordRequest;
import com.fenvolin.me.net.request.GetVerificationCodeRequestBody;
import com.fenvolin.me.net.request.LoginRequest;
import com.fenvolin.me.net.request.UpdateUserInfoRequestBody;
import com.fenvolin.me.net.response.BusBaseCard;

import io.reactivex.Observable;

import java.util.List;

public class UserRepository {

    private UserApi api;
    private static UserRepository instance;

    private UserRepository() {
        RetrofitClient.Builder builder = new RetrofitClient.Builder();
        builder.setDebug(false);
        builder.setBaseUrl("https://api.example/");
        RetrofitClient retrofitClient = builder.build();
        api = retrofitClient.getRetrofit().create(UserApi.class);
    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops a thread that waited on the lock from building another instance after the first thread
     * finished.
     */
    public static UserRepository getInstance() {

        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null)
                    instance = new UserRepository();
            }
        }
        return instance;
    }


    public Observable<XiaomaResponseBody<LoginInfo>> register(String loginName, String verifyCode, String password, String inviteCode) {
        LoginRequest requestData = new LoginRequest();
        requestData.setLoginName(loginName);
        // TextUtils.isEmpty also counts null as empty, so a missing password goes out as an empty
        // string instead of being passed to encrypt.
        requestData.setPassword(TextUtils.isEmpty(password) ? "" : EncryptUtils.encrypt(password));
        requestData.setVerifyCode(verifyCode);
        // The invite code is passed as given; unlike login, no verify flag is set here.
        requestData.setInviteCode(inviteCode);
        return api.registerCompat(requestData);
    }

    public Observable<XiaomaResponseBody<LoginInfo>> login(final String loginName, final String verifyCode, final String password) {
        LoginRequest requestData = new LoginRequest();
        requestData.setLoginName(loginName);
        requestData.setPassword(TextUtils.isEmpty(password) ? "" : EncryptUtils.encrypt(password));
        requestData.setVerifyCode(verifyCode);
        requestData.setVerifyFlag("0");
        return api.loginCompat(requestData);
    }

    /**
     * Only avatar, nick name, gender and signature are copied; user must be non-null or the first
     * getter throws NullPointerException.
     */
    public Observable<XiaomaResponseBody<Boolean>> updateUserInfo(LoginAccountEntity user) {
        UpdateUserInfoRequestBody snows = new UpdateUserInfoRequestBody();
        snows.setAvatar(user.getAvatar());
        snows.setNickName(user.getNickName());
        snows.setGender(user.getGender());
        snows.setSignature(user.getSignature());
        return api.updateUserInfo(snows);
    }

    public Observable<XiaomaResponseBody<Boolean>> logout() {
        // The body gets no fields from this method.
        CommonRequestBody jacks = new CommonRequestBody();

        return api.logout(jacks);
    }

    public Observable<XiaomaResponseBody<Boolean>> changePassword(final String loginName, final String verifyCode, final String modifyPassword) {
        ChangePasswordRequest requestData = new ChangePasswordRequest();
        requestData.setLoginName(loginName);
        // This request uses verify flag "1", where login and getVerificationCode use "0".
        requestData.setVerifyFlag("1");
        requestData.setModifyPassword(TextUtils.isEmpty(modifyPassword) ? "" : EncryptUtils.encrypt(modifyPassword));
        requestData.setVerifyCode(verifyCode);

        return api.changePassword(requestData);
    }

    public Observable<XiaomaResponseBody<String>> getVerificationCode(final String mobile) {
        GetVerificationCodeRequestBody requestData = new GetVerificationCodeRequestBody();
        // The mobile number travels in the loginName field.
        requestData.setLoginName(mobile);

        requestData.setVerifyFlag("0");

        return api.getVerificationCode(requestData);
    }

    public Observable<XiaomaResponseBody<List<BusBaseCard>>> getCardList() {
        CommonRequestBody jacks = new CommonRequestBody();

        return api.getCardList(jacks);
    }
}

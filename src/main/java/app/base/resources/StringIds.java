/*
 * Re-exports eleven string ids from R; the ints are ids, not text, so callers get the words with
 * getString on a Context or Resources, which also picks the current locale's translation.
 */
package app.base.resources;

import com.fenvolin.yantaibus.R;

/**
 * Strings of the login, about and edit-user-info screens.
 */
public final class StringIds {
    public static final int loginProtocol = R.string.me_login_protocol;
    public static final int userAgreement = R.string.me_user_agreement;
    public static final int privacyPolicy = R.string.me_privacy_policy;
    public static final int getVerifyCode = R.string.me_get_verify_code;
    /**
     * The two switch texts are separate resources, so each can be reworded without touching the
     * other.
     */
    public static final int switchToCodeLogin = R.string.me_switch_to_code_login;
    public static final int switchToPasswordLogin = R.string.me_switch_to_password_login;
    public static final int aboutTitle = R.string.me_about_title;
    public static final int editNickNameTitle = R.string.me_edit_nick_name_title;
    public static final int editSignatureTitle = R.string.me_edit_signature_title;
    public static final int editGenderTitle = R.string.me_edit_gender_title;
    public static final int titleConfirm = R.string.me_title_confirm;
}

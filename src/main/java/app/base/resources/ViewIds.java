/*
 * Re-exports thirty-one view ids from R; an id only names a view, and findViewById searches only
 * the tree it is called on, so the same id in another layout does not clash.
 */
package app.base.resources;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the login, about, collect and edit-user-info screens.
 */
public final class ViewIds {
    public static final int loginClose = R.id.login_close;
    public static final int loginRegister = R.id.login_register;
    public static final int passwordToggle = R.id.password_toggle;
    public static final int codeLoginLayout = R.id.code_login_layout;
    public static final int pwdLoginLayout = R.id.pwd_login_layout;
    public static final int phoneEdit = R.id.phone_edit;
    public static final int codeEdit = R.id.code_edit;
    public static final int passwordEdit = R.id.password_edit;
    public static final int sendCode = R.id.send_code;
    public static final int forgotPwd = R.id.forgot_pwd;
    public static final int loginButton = R.id.login_button;
    public static final int switchLoginMode = R.id.switch_login_mode;
    public static final int protocolText = R.id.protocol_text;
    public static final int agreeIcon = R.id.agree_icon;
    public static final int versionItem = R.id.version_item;
    public static final int contactItem = R.id.contact_item;
    public static final int userAgreementItem = R.id.user_agreement_item;
    public static final int privacyPolicyItem = R.id.privacy_policy_item;
    public static final int sdkListItem = R.id.sdk_list_item;
    public static final int authorityListItem = R.id.authority_list_item;
    public static final int checkUpdateItem = R.id.check_update_item;
    public static final int collectRecycler = R.id.collect_recycler;
    /**
     * genderStub, nickNameStub and signatureStub are ids of their own, distinct from genderMale,
     * nickNameEdit and signatureEdit, so a lookup by a stub id never yields one of those views.
     */
    public static final int genderStub = R.id.gender_stub;
    public static final int genderMale = R.id.gender_male;
    public static final int genderFemale = R.id.gender_female;
    /**
     * genderMaleLayout and genderFemaleLayout differ from genderMale and genderFemale, so each of
     * these pairs takes two lookups.
     */
    public static final int genderMaleLayout = R.id.gender_male_layout;
    public static final int genderFemaleLayout = R.id.gender_female_layout;
    public static final int nickNameStub = R.id.nick_name_stub;
    public static final int nickNameEdit = R.id.nick_name_edit;
    public static final int signatureStub = R.id.signature_stub;
    public static final int signatureEdit = R.id.signature_edit;
}

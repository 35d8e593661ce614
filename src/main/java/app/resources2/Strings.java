/*
 * Copies string ids from the app's R class under camelCase names that drop the me_ prefix. Some
 * names change beyond that: agreementText reads me_register_agreement.
 */
package app.resources2;

import com.fenvolin.yantaibus.R;

/**
 * Strings of the register, password and card-pack screens.
 */
public final class Strings {
    public static final int agreementText = R.string.me_register_agreement;
    public static final int userProtocol = R.string.me_user_protocol;
    public static final int ownerProtocol = R.string.me_owner_protocol;
    public static final int getVerifyCode = R.string.me_get_verify_code;
    /**
     * Password texts come as find and modify pairs for the hint and the confirm label;
     * modifyPasswordFailed has no find counterpart.
     */
    public static final int findPasswordHint = R.string.me_find_password_hint;
    public static final int modifyPasswordHint = R.string.me_modify_password_hint;
    public static final int findPasswordConfirm = R.string.me_find_password_confirm;
    public static final int modifyPasswordConfirm = R.string.me_modify_password_confirm;
    public static final int modifyPasswordFailed = R.string.me_modify_password_failed;
    public static final int myCardPackTitle = R.string.me_my_card_pack_title;
    public static final int busCardLabel = R.string.me_bus_card_label;
    public static final int moreCardLabel = R.string.me_more_card_label;
    public static final int cardNoFormat = R.string.me_card_no_format;
}

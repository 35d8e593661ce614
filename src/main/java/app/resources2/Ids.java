/*
 * Copies view ids from the app's R class under camelCase forms of the snake_case ids, e.g.
 * phoneInput reads phone_input.
 */
package app.resources2;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the register, password and card-pack screens.
 */
public final class Ids {
    public static final int back = R.id.back;
    public static final int phoneInput = R.id.phone_input;
    public static final int codeInput = R.id.code_input;
    public static final int passwordInput = R.id.password_input;
    public static final int getCode = R.id.get_code;
    public static final int agreeCheck = R.id.agree_check;
    public static final int protocolText = R.id.protocol_text;
    public static final int registerButton = R.id.register_button;
    public static final int phoneLayout = R.id.phone_layout;
    public static final int hintText = R.id.hint_text;
    public static final int confirm = R.id.confirm;
    /**
     * newPasswordInput and confirmPasswordInput are separate from passwordInput; the three ids
     * name three different views.
     */
    public static final int newPasswordInput = R.id.new_password_input;
    public static final int confirmPasswordInput = R.id.confirm_password_input;
    public static final int busCardLayout = R.id.bus_card_layout;
    public static final int sectionTitle = R.id.section_title;
    public static final int moreCardLayout = R.id.more_card_layout;
    public static final int cardStub = R.id.card_stub;
    public static final int cardNoText = R.id.card_no_text;
}

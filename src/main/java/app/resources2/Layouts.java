/*
 * Copies three layout ids from the app's R class under camelCase names. activityModifyPwd reads
 * activity_modify_pwd, so the short Pwd is part of the resource name itself.
 */
package app.resources2;

import com.fenvolin.yantaibus.R;

/**
 * Layouts of the register, password and card-pack screens.
 */
public final class Layouts {
    public static final int activityRegister = R.layout.activity_register;
    public static final int activityModifyPwd = R.layout.activity_modify_pwd;
    public static final int activityMyCardPack = R.layout.activity_my_card_pack;
}

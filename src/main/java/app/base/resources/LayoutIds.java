/*
 * Re-exports four layout ids from R under shorter names; each holds the same int as its R.layout
 * field and can go wherever a layout id is taken, such as setContentView.
 */
package app.base.resources;

import com.fenvolin.yantaibus.R;

/**
 * Layouts of the login, about, collect and edit-user-info screens.
 */
public final class LayoutIds {
    public static final int activityLogin = R.layout.activity_login;
    public static final int activityAbout = R.layout.activity_about;
    public static final int activityCollect = R.layout.activity_collect;
    public static final int activityEditUserInfo = R.layout.activity_edit_user_info;
}

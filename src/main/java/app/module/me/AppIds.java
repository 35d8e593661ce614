/*
 * Re-exports thirteen view ids under camelCase names for their snake_case R ids.
 */
package app.module.me;

import com.fenvolin.yantaibus.R;

/**
 * View ids of the me tab and its call dialog.
 */
public final class AppIds {
    /**
     * nameText is R.id.name_text, a different id from the R.id.nameText behind
     * app.bustrip.res.IdResources.nameText.
     */
    public static final int avatarImage = R.id.avatar_image;
    public static final int nameText = R.id.name_text;
    public static final int phoneText = R.id.phone_text;
    public static final int profileItem = R.id.profile_item;
    public static final int cardPackItem = R.id.card_pack_item;
    public static final int takeBusRecordItem = R.id.take_bus_record_item;
    public static final int shareItem = R.id.share_item;
    public static final int helpItem = R.id.help_item;
    public static final int settingsItem = R.id.settings_item;
    public static final int aboutItem = R.id.about_item;
    /**
     * dialogCancel and dialogConfirm are the same ids as ButtonIds.CANCEL_BUTTON and
     * ButtonIds.CONFIRM_BUTTON in app.common.
     */
    public static final int dialogCancel = R.id.dialog_cancel;
    public static final int dialogConfirm = R.id.dialog_confirm;
    public static final int callItem = R.id.call_item;
}

/*
 * Collects view ids shared by the base title layouts, a progress bar, the common dialogs, the
 * photo browser and the web container, several of them under more than one name.
 */
package app.common;

import com.fenvolin.yantaibus.R;

public final class ButtonIds {
    public static final int titleBack = R.id.title_back;
    public static final int titleContent = R.id.title_content;
    public static final int titleRightIcon = R.id.title_right_icon;
    public static final int titleRightText = R.id.title_right_text;
    public static final int contentContainer = R.id.content_container;

    public static final int PROGRESS_BAR = R.id.progress_bar;

    /**
     * Several constants alias one id: TITLE and DIALOG_TITLE; MESSAGE, DIALOG_TEXT and
     * PROMPT_MESSAGE; CONFIRM_BUTTON, POSITIVE_BUTTON and PROMPT_CONFIRM; CANCEL_BUTTON and
     * PROMPT_CANCEL, so one view with that id answers to every alias.
     */
    public static final int TITLE = R.id.dialog_title;
    public static final int SUBTITLE = R.id.dialog_subtitle;
    public static final int MESSAGE = R.id.dialog_message;
    public static final int DIALOG_TITLE = R.id.dialog_title;
    public static final int DIALOG_TEXT = R.id.dialog_message;
    public static final int PROMPT_MESSAGE = R.id.dialog_message;
    public static final int CONFIRM_BUTTON = R.id.dialog_confirm;
    public static final int POSITIVE_BUTTON = R.id.dialog_confirm;
    public static final int PROMPT_CONFIRM = R.id.dialog_confirm;
    public static final int CANCEL_BUTTON = R.id.dialog_cancel;
    public static final int PROMPT_CANCEL = R.id.dialog_cancel;
    /**
     * CLOSE reads the same R id as app.modules.bustrip.ViewIds.dialog_close, and CANCEL_BUTTON and
     * CONFIRM_BUTTON match app.module.me.AppIds.dialogCancel and dialogConfirm.
     */
    public static final int CLOSE = R.id.dialog_close;
    public static final int LEFT_BUTTON = R.id.dialog_left_button;
    public static final int RIGHT_BUTTON = R.id.dialog_right_button;

    public static final int dragPhotoView = R.id.drag_photo_view;
    public static final int webContainer = R.id.web_container;
}

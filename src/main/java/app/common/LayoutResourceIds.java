/*
 * Re-exports layout ids for three base activity shells, four common dialogs, the photo browser and
 * the web page; each is passed wherever a layout id is taken, such as setContentView or a Dialog's
 * content view.
 */
package app.common;

import com.fenvolin.yantaibus.R;

public final class LayoutResourceIds {
    public static final int activityBaseImmersionTitle = R.layout.common_activity_base_immersion_title;
    public static final int activityBaseTitle = R.layout.common_activity_base_title;
    public static final int activityBaseNoTitle = R.layout.common_activity_base_no_title;

    public static final int LOADING_DIALOG = R.layout.common_dialog_loading;
    public static final int CONFIRM_DIALOG = R.layout.common_dialog_confirm;
    public static final int MESSAGE_DIALOG = R.layout.common_dialog_message;
    public static final int PROMPT_DIALOG = R.layout.common_dialog_prompt;

    public static final int activityPhotoBrowse = R.layout.common_activity_photo_browse;
    public static final int activityWebView = R.layout.common_activity_web_view;
}

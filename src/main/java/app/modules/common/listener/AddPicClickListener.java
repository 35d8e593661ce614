package app.modules.common.listener;

import android.view.View;

/**
 * Told when the "add picture" slot of the upload list is tapped.
 */
public interface AddPicClickListener extends View.OnClickListener {
}

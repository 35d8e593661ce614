/*
 * Re-exports nine common string ids; the camelCase and upper-case names differ only in spelling,
 * and all are plain ids that callers resolve with getString.
 */
package app.common;

import com.fenvolin.yantaibus.R;

public final class StringIds {
    /**
     * unknownError, networkUnavailable and NETWORK_ERROR are three separate resources, so each
     * text can change alone.
     */
    public static final int unknownError = R.string.common_unknown_error;
    public static final int networkUnavailable = R.string.common_network_unavailable;
    public static final int NETWORK_ERROR = R.string.common_network_error;
    public static final int PERMISSION_RATIONALE = R.string.common_permission_rationale;
    public static final int APP_DIR_NAME = R.string.common_app_dir_name;
    public static final int DOWNLOAD_STARTED = R.string.common_download_started;
    public static final int STORAGE_PERMISSION_TIP = R.string.common_storage_permission_tip;
    public static final int CAMERA_PERMISSION_TIP = R.string.common_camera_permission_tip;
    public static final int LOCATION_PERMISSION_TIP = R.string.common_location_permission_tip;
}

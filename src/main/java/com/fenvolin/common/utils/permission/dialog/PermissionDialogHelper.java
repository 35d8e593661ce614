/*
 * Wraps runtime permission requests in a rationale step, using a table that maps integer types 1,
 * 2 and 3 to a display name, a tip string and a manifest permission. checkAndRequest and
 * checkAndRequestAll first ask PermissionChecker2 which permissions are denied. If none are, the
 * callback gets onResult(null, true) at once. Otherwise a RationaleDialog shows the names and
 * message, and its confirm listener starts a PermissionRequest with the callback. The table is a
 * static map rebuilt by every constructor, so all instances read the strings resolved from the
 * most recently passed Activity.
 */
package com.fenvolin.common.utils.permission.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.StringRes;

import app.common.StringIds;

import com.fenvolin.common.utils.permission.PermissionCallback;
import com.fenvolin.common.utils.permission.PermissionChecker2;
import com.fenvolin.common.utils.permission.PermissionRequest;
import com.fenvolin.common.utils.permission.RationaleDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionDialogHelper {

    /**
     * Supplies resources for the tip strings and the context for the checker, the dialogs and the
     * requests.
     */
    private Activity activity;
    // permission type -> {display name, description, manifest permission}
    private static HashMap<Integer, String[]> permissionInfos;

    public static PermissionDialogHelper create(Activity activity) {
        return new PermissionDialogHelper(activity);
    }

    public PermissionDialogHelper(Activity activity) {
        this.activity = activity;
        initPermissionInfos();
    }

    private Activity getActivity() {
        return activity;
    }

    private String getResString(@StringRes int resId) {
        return getActivity().getResources().getString(resId);
    }

    /**
     * Replaces the shared map on each call. checkAndRequest rejects a type not put here;
     * checkAndRequestAll fails on one with a NullPointerException.
     */
    private void initPermissionInfos() {
        permissionInfos = new HashMap<>();
        permissionInfos.put(2, new String[]{"存储",
            getResString(StringIds.STORAGE_PERMISSION_TIP),
            Manifest.permission.WRITE_EXTERNAL_STORAGE});
        permissionInfos.put(1, new String[]{"拍照",
            getResString(StringIds.CAMERA_PERMISSION_TIP),
            Manifest.permission.CAMERA});
        permissionInfos.put(3, new String[]{"定位",
            getResString(StringIds.LOCATION_PERMISSION_TIP),
            Manifest.permission.ACCESS_FINE_LOCATION});
    }

    private void onRationaleConfirmed(int permissionName, PermissionCallback callback, Dialog dialog) {
        requestPermission(permissionName, callback);
    }

    /**
     * Requests every permission in the list, granted or not, in one PermissionRequest; the raw
     * list is copied into a String array for permissions.
     */
    private void requestPermissions(ArrayList permissions, PermissionCallback callback, Dialog dialog) {
        PermissionRequest request = PermissionRequest.with(getActivity());
        request.permissions((String[]) permissions.toArray(new String[0]));
        request.request(callback);
    }

    /**
     * Index 2 of the table entry is the manifest permission, so only that one permission is
     * requested.
     */
    private void requestPermission(int permissionName, PermissionCallback callback) {
        PermissionRequest request = PermissionRequest.with(getActivity());
        request.permissions(permissionInfos.get(permissionName)[2]);
        request.request(callback);
    }

    /**
     * Index 0 gives the dialog its display name; confirming goes through onRationaleConfirmed,
     * which requests the same type with the same callback.
     */
    private void showRationale(String msg, int permissionName, PermissionCallback callback) {
        RationaleDialog dialog = new RationaleDialog(getActivity());
        dialog.setPermissionName(permissionInfos.get(permissionName)[0]);
        dialog.setDescription(msg);
        dialog.setOnConfirmListener(dialog1 -> onRationaleConfirmed(permissionName, callback, dialog1));
        dialog.show();
    }

    public void checkAndRequest(String msg, int permissionName, PermissionCallback callback) {
        if (!permissionInfos.containsKey(permissionName)) {
            throw new IllegalArgumentException("没有约定的类型，请添加！！！");
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(permissionInfos.get(permissionName)[2]);
        ArrayList<String> needRequestList = PermissionChecker2.getDeniedPermissions(getActivity(), list);
        // A null or empty denied list counts as fully granted: the callback, if any, gets a null
        // first argument and true, and no dialog is shown.
        if (needRequestList == null || needRequestList.size() == 0) {
            if (callback != null) {
                callback.onResult(null, true);
            }
        } else {
            showRationale(msg, permissionName, callback);
        }
    }

    /**
     * Names are joined by 、 in argument order, so types 2, 1, 3 give name、name、name; the separator
     * follows every entry but the last.
     */
    public void checkAndRequestAll(String msg, PermissionCallback callback, int... permissionNames) {
        ArrayList permissions = new ArrayList();
        StringBuilder permissionNameSb = new StringBuilder();
        for (int i = 0; i < permissionNames.length; i++) {
            permissions.add(permissionInfos.get(permissionNames[i])[2]);
            permissionNameSb.append(permissionInfos.get(permissionNames[i])[0]);
            if (permissionNames.length > 1 && i < permissionNames.length - 1) {
                permissionNameSb.append("、");
            }
        }
        String permissionName = permissionNameSb.toString();
        ArrayList<String> needRequestList = PermissionChecker2.getDeniedPermissions(getActivity(), permissions);
        if (needRequestList == null || needRequestList.size() == 0) {
            if (callback != null) {
                callback.onResult(null, true);
            }
        } else {
            RationaleDialog dialog = new RationaleDialog(getActivity());
            dialog.setPermissionName(permissionName);
            dialog.setDescription(msg);
            // Confirming requests the full permissions list built above, not only needRequestList.
            dialog.setOnConfirmListener(dialog1 -> requestPermissions(permissions, callback, dialog1));
            dialog.show();
        }
    }

}

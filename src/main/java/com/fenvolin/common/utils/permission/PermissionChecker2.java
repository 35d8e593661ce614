/*
 * Filters a permission list down to those the app has not been granted, with one
 * ContextCompat.checkSelfPermission call each.
 */
package com.fenvolin.common.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker2 {

    /**
     * The permissions of the list that the app does not hold yet, in their order.
     */
    public static ArrayList<String> getDeniedPermissions(Context context, List<String> permissions) {
        ArrayList<String> denied = new ArrayList<>();
        // An empty list gives an empty result, a denied name listed twice appears twice, and a
        // null list throws.
        for (String permission : permissions) {
            // Any answer other than PERMISSION_GRANTED counts as denied.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}

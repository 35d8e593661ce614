/*
 * Base class for permission results: override onResult to see partial grants, or onGranted to act
 * only when every permission was granted.
 */
package com.fenvolin.common.utils.permission;

import java.util.List;

/**
 * Result of a permission request. onResult gets the permissions now granted and whether all of
 * them were; when all were, it passes them on to onGranted.
 */
public abstract class PermissionCallback {

    /**
     * When any permission was refused, the default does nothing at all.
     */
    public void onResult(List<String> permissionsCleared, boolean isAllCleared) {
        if (isAllCleared) {
            onGranted(permissionsCleared, true);
        }
    }

    public void onGranted(List<String> grantedPermissions, boolean isAllGranted) {
    }
}

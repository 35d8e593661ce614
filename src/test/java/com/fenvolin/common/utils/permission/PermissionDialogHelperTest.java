/*
 * Drives PermissionDialogHelper on a Robolectric FragmentActivity. A numeric permission type is
 * mapped to an Android permission, and a RationaleDialog showing the caller's reason appears
 * first. The system request goes out only after that dialog's confirm button is clicked, and the
 * outcome reaches PermissionCallback.onGranted. The system answer is supplied by calling
 * onRequestPermissionsResult by hand with the code and permissions the shadow activity recorded.
 */
package com.fenvolin.common.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.ButtonIds;

import com.fenvolin.common.utils.permission.dialog.PermissionDialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogHelperTest {

    /**
     * Each onGranted call is stored as "all list", so the assertions can check both the flag and
     * the list, including a null list.
     */
    private final List<String> granted = new ArrayList<>();

    private PermissionCallback callback() {
        return new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                granted.add(all + " " + permissions);
            }
        };
    }

    @Test
    public void deniedPermissionIsExplainedFirstThenAskedAndTheGrantReported() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Type 3 is the location type; the assertion below shows that it asks for
        // ACCESS_FINE_LOCATION.
        PermissionDialogHelper.create(activity).checkAndRequest("查找附近站点", 3, callback());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RationaleDialog);
        assertEquals("查找附近站点", ((TextView) dialog.findViewById(ButtonIds.MESSAGE)).getText().toString());
        ShadowActivity shadow = shadowOf(activity);
        // Nothing is asked of the system before the user confirms.
        assertNull(shadow.getLastRequestedPermission());
        // Confirming closes the rationale before the system request is made.
        dialog.findViewById(ButtonIds.CONFIRM_BUTTON).performClick();
        assertFalse(dialog.isShowing());

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Granting on the shadow changes what the activity reports when the permission is checked
        // later. Delivering PERMISSION_GRANTED in the result alone would not make the second
        // checkAndRequest see it as held.
        shadow.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is delivered with the recorded request code and permissions, so it matches
        // the request the helper made.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("true [" + Manifest.permission.ACCESS_FINE_LOCATION + "]"), granted);

        // Once held, the callback answers at once and no dialog appears.
        PermissionDialogHelper.create(activity).checkAndRequest("查找附近站点", 3, callback());
        // When the permission is already held, the callback gets all=true with a null list instead
        // of the permission name. Callers must not rely on the list in that case.
        assertEquals("true null", granted.get(1));
    }

    @Test
    public void refusedPermissionIsNotReportedAsGranted_andUnknownTypesThrow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Type 1 is asked, confirmed and then refused. This callback overrides only onGranted, so
        // a denial must leave the list empty.
        PermissionDialogHelper.create(activity).checkAndRequest("拍照", 1, callback());
        ShadowDialog.getLatestDialog().findViewById(ButtonIds.CONFIRM_BUTTON).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(granted.isEmpty());
        try {
            // Type 9 lies outside types 1 to 3 and must throw IllegalArgumentException; reaching
            // the next line fails the test.
            PermissionDialogHelper.create(activity).checkAndRequest("?", 9, callback());
            throw new AssertionError("type 9 accepted");
        } catch (IllegalArgumentException expected) {
            // only the agreed types 1 to 3
        }
    }
}

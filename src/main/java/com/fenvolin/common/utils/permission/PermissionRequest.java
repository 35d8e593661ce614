/*
 * Builder-style use: with(activity), then permissions(...), then request(callback). Each request
 * registers a one-shot launcher in the activity's ActivityResultRegistry under a fresh key and
 * launches the system prompt. On the answer it unregisters the launcher and reports which of the
 * requested permissions were granted, in request order.
 */
package com.fenvolin.common.utils.permission;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the system for permissions through the activity's result registry and reports the answer
 * to a PermissionCallback: the permissions granted, and whether all were.
 */
public class PermissionRequest {

    /**
     * Static, so every registration across all instances gets a distinct key and two requests in
     * flight never share one.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final Activity activity;
    /**
     * Defaults to empty: request() without permissions(...) launches with none, and the callback
     * then gets an empty list with isAllCleared true, because 0 equals 0.
     */
    private String[] permissions = new String[0];

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(final PermissionCallback callback) {
        // A one-element array lets the result lambda reach the launcher that register is still
        // returning; a plain local could not be used inside its own initializer's lambda.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The cast needs a ComponentActivity; any other Activity throws ClassCastException here.
        // Calling the registry directly, rather than registerForActivityResult, allows registering
        // at any point in the lifecycle.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission_request_" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // Unregistering first frees the key and the registry entry before the callback
                    // runs, even if the callback throws.
                    launcher[0].unregister();
                    onResult(result, callback);
                });
        launcher[0].launch(permissions);
    }

    private void onResult(Map<String, Boolean> result, PermissionCallback callback) {
        ArrayList<String> granted = new ArrayList<>();
        // Walks the requested array, not the map, so order follows the request; a dismissed prompt
        // gives an empty map and so nothing granted.
        for (String permission : permissions) {
            if (Boolean.TRUE.equals(result.get(permission))) {
                granted.add(permission);
            }
        }
        if (callback != null) {
            // A null callback drops the answer silently. Example: three requested and two granted
            // gives those two and false.
            callback.onResult(granted, granted.size() == permissions.length);
        }
    }
}

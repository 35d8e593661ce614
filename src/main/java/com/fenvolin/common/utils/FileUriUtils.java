/*
 * Builds a URI for sharing a file with other apps. On Android N and above it asks FileProvider for
 * a content URI and grants read and write access, either through the given intent or to the app's
 * own package. Below N, or when FileProvider throws, it returns a plain file URI with no grant.
 */
package com.fenvolin.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 获取文件uri
 */
public final class FileUriUtils {

    /**
     * 获取文件uri
     *
     * @param context 上下文
     * @param file    目标文件
     * @return 用于与其他应用进行文件共享的uri
     */
    public static Uri getUri(@NonNull Context context,
                             @NonNull File file,
                             @Nullable Intent intent) {
        // Always requests both read and write permission for the URI.
        return getUriForFile(
                context,
                file,
                intent,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * 获取文件uri
     *
     * @param context 上下文
     * @param file    文件目标
     * @param flags   该uri的访问权限
     * @return 用于与其他应用共享的uri
     */
    @NonNull
    private static Uri getUriForFile(@NonNull Context context,
                                     @NonNull File file,
                                     @Nullable Intent intent,
                                     int flags) {
        final Uri uri;
        if (isAboveNougat()) {
            try {
                // The authority must match a FileProvider declared for the app and the file must
                // lie under its configured paths, otherwise this throws.
                uri = FileProvider.getUriForFile(
                        context
                        , "com.fenvolin.yantaibus.fileProvider", file);
            } catch (Throwable e) {
                // This fallback returns before any flags are added or any permission is granted.
                return getFileUri(file);
            }
            if (intent != null) {
                // Flags on the intent grant access to whichever app receives it.
                intent.addFlags(flags);
            } else {
                // Without an intent, the grant goes to this app's own package name.
                context.grantUriPermission(context.getPackageName(), uri, flags);
            }
        } else {
            uri = getFileUri(file);
        }
        return uri;
    }

    @NonNull
    private static Uri getFileUri(@NonNull File file) {
        try {
            return Uri.fromFile(file);
        } catch (Throwable e) {
            // Uri.EMPTY rather than null keeps the NonNull contract.
            return Uri.EMPTY;
        }
    }

    private static boolean isAboveNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

}

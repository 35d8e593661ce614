/*
 * Resolves files under a fixed folder on external storage and creates that folder on demand.
 */
package com.fenvolin.common.utils;

import android.os.Environment;

import java.io.File;

public class AppDirUtils {
    public static final String APP_DIR = Environment.getExternalStorageDirectory()+"/xiaoma/";

    public static File getAppFile(String fileName) {
        File parent = new File(APP_DIR);
        // Only the folder is created; the returned File may not exist yet, and a failed mkdirs is
        // ignored.
        if (!parent.exists())
            parent.mkdirs();
        return new File(parent, fileName);
    }
}

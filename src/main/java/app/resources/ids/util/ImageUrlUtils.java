/*
 * Converts between one comma-joined string of picture addresses and a list of them.
 */
package app.resources.ids.util;

import android.text.TextUtils;

import java.util.List;

/**
 * Splits and joins an article's picture addresses, in the comma form the list reads.
 */
public final class ImageUrlUtils {

    public static List<String> splitUrls(String urls) {
        // Fully qualified because the called class has the same simple name as this one.
        return app.modules.pelrivio.util.ImageUrlUtils.splitImageUrls(urls);
    }

    public static String joinUrls(List<String> urls) {
        // Joins with a bare comma and no space, e.g. [a, b] gives "a,b".
        return TextUtils.join(",", urls);
    }
}

/*
 * Turns one comma-separated picture string into a list of trimmed addresses.
 */
package app.modules.pelrivio.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An article's picture addresses travel as one string, separated by commas.
 */
public final class ImageUrlUtils {

    /**
     * "a.png, b.png" gives [a.png, b.png]; blank parts are dropped, and null or empty gives an
     * empty list.
     */
    public static List<String> splitImageUrls(String urls) {
        // A fresh ArrayList on every call, so callers may change the result.
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(urls)) {
            return list;
        }
        // Order is kept and duplicates stay; " , ,b.png," gives [b.png], since blank parts are
        // skipped after trimming and split already drops trailing empty parts.
        for (String url : urls.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                list.add(url.trim());
            }
        }
        return list;
    }
}

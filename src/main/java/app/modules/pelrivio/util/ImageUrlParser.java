/*
 * Hands the picture string to ImageUrlUtils.splitImageUrls and returns that list unchanged, so it
 * follows every rule of that method.
 */
package app.modules.pelrivio.util;

import java.util.List;

/**
 * Reads the picture addresses of an article row.
 */
public final class ImageUrlParser {

    public static List<String> parseUrls(String urls) {
        return ImageUrlUtils.splitImageUrls(urls);
    }
}

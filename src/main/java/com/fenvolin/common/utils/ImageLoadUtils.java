/*
 * Static Glide helpers that load a URL into an ImageView; Glide.with ties each request to the
 * given context's or fragment's lifecycle. The fragment variants add placeholder and error
 * drawables, and one also rounds the corners.
 */
package com.fenvolin.common.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads bound to a fragment's or a context's lifecycle.
 */
public class ImageLoadUtils {

    public static void loadImageSimple(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageForFragment(Fragment fragment, String url, int placeholderResId, int errorResId, ImageView imageView) {
        // The placeholder shows while the image loads; the error drawable replaces it when the
        // load fails.
        RequestOptions options = new RequestOptions().placeholder(placeholderResId).error(errorResId);
        Glide.with(fragment).load(url).apply(options).into(imageView);
    }

    /**
     * cornerRadius is in dp.
     */
    public static void loadRoundedImage(Fragment fragment, String url, ImageView imageView, int cornerRadius, int placeholderResId, int errorResId) {
        // fragment.getContext() is null while the fragment is detached, and that null is handed to
        // the transformation, so call this only from an attached fragment.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(fragment.getContext(), cornerRadius))
                .placeholder(placeholderResId)
                .error(errorResId);
        Glide.with(fragment).load(url).apply(options).into(imageView);
    }
}

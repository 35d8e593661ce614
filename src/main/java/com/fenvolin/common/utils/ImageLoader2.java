/*
 * Wraps Glide loading into ImageViews, tied to an activity's or fragment's lifecycle through
 * Glide.with. Most variants attach placeholder and error drawables, and the rounded variant also
 * center-crops and rounds corners through RoundedCornersTransformation.
 */
package com.fenvolin.common.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader2 {
    /**
     * Shows placeholderResId while loading and errorResId if the load fails.
     */
    private static RequestOptions createOptions(int placeholderResId, int errorResId) {
        return new RequestOptions()
                .placeholder(placeholderResId)
                .error(errorResId);
    }

    public static void loadImage(Activity activity, String url, int placeholderResId, int errorResId, ImageView imageView) {
        RequestOptions options = createOptions(placeholderResId, errorResId);
        RequestBuilder<Drawable> builder = Glide.with(activity).load(url);
        // apply runs before into, so the options take effect for this request.
        builder.apply(options);
        builder.into(imageView);
    }

    public static void loadImageSimple(Activity activity, String url, ImageView imageView) {
        // No placeholder or error image is set on this path.
        Glide.with(activity).load(url).into(imageView);
    }

    public static void loadImageForFragment(Fragment fragment, String url, int placeholderResId, int errorResId, ImageView imageView) {
        RequestOptions options = createOptions(placeholderResId, errorResId);
        RequestBuilder<Drawable> builder = Glide.with(fragment).load(url);
        builder.apply(options);
        builder.into(imageView);
    }

    public static void loadRoundedImage(Fragment fragment, String url, ImageView imageView, int cornerRadius, int placeholderResId, int errorResId) {
        RequestBuilder<Drawable> builder = Glide.with(fragment).load(url);
        // bitmapTransform makes RoundedCornersTransformation the only transform: it center-crops
        // to the target size, then rounds. cornerRadius is passed through DensityUtils.dp2px
        // inside the transformation.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(fragment.getContext(), cornerRadius))
                .placeholder(placeholderResId)
                .error(errorResId);
        builder.apply(options);
        builder.into(imageView);
    }
}

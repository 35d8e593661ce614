package com.fenvolin.common.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class ImageLoader2 {
    /**
     * Both resource ids are passed on unchanged, so every loader that takes ids shares this setup.
     */
    private static com.bumptech.glide.request.e createOptions(int placeholderResId, int errorResId) {
        return new com.bumptech.glide.request.e()
                .X(placeholderResId)
                .j(errorResId);
    }

    public static void loadImage(Activity activity, String url, int placeholderResId, int errorResId, ImageView imageView) {
        com.bumptech.glide.request.e options = createOptions(placeholderResId, errorResId);
        com.bumptech.glide.f<Drawable> builder = com.bumptech.glide.c_2.t(activity).o(url);
        builder.a(options);
        builder.k(imageView);
    }

    public static void loadImageSimple(Activity activity, String url, ImageView imageView) {
        // No placeholder or error resource is given here.
        com.bumptech.glide.c_2.t(activity).o(url).k(imageView);
    }

    public static void loadImageForFragment(Fragment fragment, String url, int placeholderResId, int errorResId, ImageView imageView) {
        com.bumptech.glide.request.e options = createOptions(placeholderResId, errorResId);
        com.bumptech.glide.f<Drawable> builder = com.bumptech.glide.c_2.v(fragment).o(url);
        builder.a(options);
        builder.k(imageView);
    }

    public static void loadRoundedImage(Fragment fragment, String url, ImageView imageView, int cornerRadius, int placeholderResId, int errorResId) {
        com.bumptech.glide.f<Drawable> builder = com.bumptech.glide.c_2.v(fragment).o(url);
        // The fragment's context is used to convert cornerRadius from dp.
        com.bumptech.glide.request.e options = com.bumptech.glide.request.e.c(new RoundedCornersTransformation(fragment.getContext(), cornerRadius))
                .X(placeholderResId)
                .j(errorResId);
        builder.a(options);
        builder.k(imageView);
    }
}

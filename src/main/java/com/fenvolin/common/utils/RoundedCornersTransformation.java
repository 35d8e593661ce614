/*
 * Glide transformation that center-crops an image and then draws it into a same-size bitmap with
 * rounded corners. The radius is part of the disk cache key, equals and hashCode, so Glide treats
 * transformations with different radii as different and caches their results apart.
 */
package com.fenvolin.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 图片圆角变换
 */
public class RoundedCornersTransformation extends CenterCrop {
    /**
     * 弯曲半径
     */
    private float radius = 10.0F;

    public RoundedCornersTransformation(Context context, int radius) {
        // The given value is passed through DensityUtils.dp2px, and the converted value is what is
        // drawn and keyed.
        this.radius = DensityUtils.dp2px(context, radius);
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the class name plus radius, e.g. a radius of 20.0 appends "20.0", so cached
        // output is reused only for the same radius.
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Must agree with updateDiskCacheKey and hashCode: two instances are equal exactly when
        // their radii match.
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Rounding is applied to the bitmap returned by super.transform.
        return roundBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        // A null crop result is passed on as null.
        if (source == null) {
            return null;
        }

        // When pool.get gives null, a new bitmap of the source size is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the shape with the source pixels; CLAMP never comes into play because
        // the rectangle matches the source bounds.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted, so the corner areas receive no source pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

}

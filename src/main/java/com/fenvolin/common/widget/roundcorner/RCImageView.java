/*
 * Clips the image drawing to a rounded rectangle covering the whole view when radius is positive,
 * and otherwise draws unclipped. setRadius triggers a redraw at once.
 */
package com.fenvolin.common.widget.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose corners are cut round to the radius set, in pixels; 0 (the default) keeps
 * square corners.
 */
public class RCImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int radius;

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The path is rebuilt on every draw from the current size, so a resized view is clipped to
        // its new bounds; for example, 200x100 with radius 12 rounds each corner by 12 pixels.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

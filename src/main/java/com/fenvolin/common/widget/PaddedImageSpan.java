/*
 * An image span whose reported width adds left and right padding. Its drawable is drawn after the
 * left padding and centered vertically on the text line.
 */
package com.fenvolin.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PaddedImageSpan extends ImageSpan {

    private final int leftPadding;
    private final int rightPadding;

    public PaddedImageSpan(Drawable drawable, int leftPadding, int rightPadding) {
        super(drawable);
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

        //自身中线在行的垂直中线上
        float coordinateX = leftPadding + x;
        // Centers on the middle of ascent and descent. For example, baseline y=100, ascent -40 and
        // descent 10 give (200-30)/2=85; a bounds bottom of 30 puts the top at 85-15=70.
        int coordinateY = (y + y + fmPaint.descent + fmPaint.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore keep the translation from leaking into later drawing on the canvas.
        canvas.save();
        canvas.translate(coordinateX, coordinateY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * @return 返回的大小，已经包括paddingLeft和paddingRight
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        return leftPadding + super.getSize(paint, text, start, end, fm) + rightPadding;
    }

}

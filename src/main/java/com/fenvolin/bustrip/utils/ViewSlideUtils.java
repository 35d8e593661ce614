/*
 * Slides a view up into place by animating translationY from its measured height to 0 over 500 ms
 * with an accelerating curve.
 */
package com.fenvolin.bustrip.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class ViewSlideUtils {

    /**
     * 从底部弹出
     */
    public static void slideInFromBottom(final View view){
        // An unmeasured view reports 0, so the animation then runs from 0 to 0 and nothing visibly
        // moves.
        int viewHeight = view.getMeasuredHeight();
        ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(viewHeight, 0);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast to Integer matches the int values given to setIntValues.
                view.setTranslationY((Integer) animation.getAnimatedValue());
            }
        });
        animator.setDuration(500);
        animator.start();
    }
}

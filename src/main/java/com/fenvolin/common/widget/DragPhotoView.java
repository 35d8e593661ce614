/*
 * Drag-to-dismiss image view. A DOWN records the raw finger position. MOVE events past the touch
 * slop set the translation to the finger's offset and shrink the view as it goes lower. UP or
 * CANCEL then chooses tap, exit or spring-back from the moved flag and the current translation.
 * All gesture state is reset on each DOWN.
 */
package com.fenvolin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A photo the user can drag with a finger. Released more than MAX_EXIT_Y pixels below where it
 * started, it reports an exit; released sooner, it springs back. A touch that does not move is a
 * tap.
 */
public class DragPhotoView extends ImageView {

    /**
     * On exit the view keeps its translation and scale; nothing here resets them, so what happens
     * next is up to the listener.
     */
    public interface OnExitListener {
        /**
         * translateX/Y: how far the photo was dragged; transX/Y: the view's width and height.
         */
        void onExit(DragPhotoView view, float translateX, float translateY, float transX, float transY);
    }

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    /**
     * Raw pixels, not dp, so the exit threshold is physically shorter on denser screens.
     */
    private static final int MAX_EXIT_Y = 500;
    private static final float MIN_SCALE = 0.5f;

    /**
     * How far a finger may wander, in pixels scaled for the display, before a touch counts as a
     * drag.
     */
    private final int touchSlop;
    private OnExitListener onExitListener;
    private OnTapListener onTapListener;
    private float downX;
    private float downY;
    private boolean moved;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, because getX/getY are relative to this view, which moves
                // with the finger and would feed its own translation back into dx and dy.
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                // Returning true on DOWN is what makes the view receive the MOVE and UP events of
                // the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The slop test applies only until the first real move; after that, every small
                // movement is followed.
                if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return true;
                }
                moved = true;
                setTranslationX(dx);
                setTranslationY(dy);
                // Shrinks as it is pulled down, to half its size at MAX_EXIT_Y and below.
                float scale = 1f - Math.min(Math.max(dy, 0f) / MAX_EXIT_Y, 1f) * (1f - MIN_SCALE);
                // Worked example: dy 250 gives 1 - 0.5 × 0.5 = 0.75, and dragging upward leaves
                // the scale at 1.
                setScaleX(scale);
                setScaleY(scale);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved) {
                    // A CANCEL without movement is not a tap; only an UP reports one.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && onTapListener != null) {
                        onTapListener.onTap(this);
                    }
                    return true;
                }
                float translateX = getTranslationX();
                float translateY = getTranslationY();
                // Only a downward drag past 500 exits. Upward drags never do, and with no exit
                // listener the photo springs back however far it went.
                if (translateY > MAX_EXIT_Y && onExitListener != null) {
                    onExitListener.onExit(this, translateX, translateY, getWidth(), getHeight());
                } else {
                    // Translation and scale animate back together to their rest values.
                    animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).start();
                }
                return true;
            default:
                // Other actions, such as a second pointer, go to ImageView's own handling.
                return super.onTouchEvent(event);
        }
    }
}

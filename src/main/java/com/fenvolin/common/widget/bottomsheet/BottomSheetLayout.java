/*
 * The sheet is positioned by this layout's own scrollY, kept negative so that the children are
 * drawn lower: OPENED is -minOffset, CLOSED is -maxOffset and EXIT is exitOffset minus the height.
 * Every move goes through moveTo, which clamps between OPENED and the lowest place and reports the
 * offset and progress. onInterceptTouchEvent decides whether a vertical drag belongs to the sheet
 * or to a scrolling child, onTouchEvent follows the finger, and settle snaps to the nearest place
 * on release. Setters only store values, so applyOffsets must run after them to place the sheet.
 */
package com.fenvolin.common.widget.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sheet over other content that the user drags up and down between three resting places: opened
 * (its top minOffset below this layout's top), closed (its top maxOffset below) and exit (only
 * exitOffset of it showing at the bottom, if exit is supported). It moves by scrolling its
 * children; a release settles at the nearest resting place.
 */
public class BottomSheetLayout extends FrameLayout {

    /**
     * Declaration order matters: settle breaks ties toward the earlier constant, so OPENED beats
     * CLOSED and CLOSED beats EXIT.
     */
    public enum Status {
        OPENED, CLOSED, EXIT
    }

    public interface OnScrollChangedListener {
        /**
         * 0 at the lowest resting place, 1 when opened.
         */
        void onScrolled(float progress);

        void onStatusChanged(Status status);

        /**
         * Gets -scrollY, the distance from this layout's top down to the sheet's top, for example
         * 100 when opened with minOffset 100.
         */
        void onScrollOffsetChanged(int offset);
    }

    /**
     * The offsets behave as described only when minOffset < maxOffset < height - exitOffset; then
     * OPENED is the highest scroll and EXIT (or CLOSED) the lowest.
     */
    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean isSupportExit;
    private boolean allowHorizontalScroll;
    /**
     * Starts CLOSED until applyOffsets sets the lowest place; settle compares against it to decide
     * whether to fire onStatusChanged.
     */
    private Status status = Status.CLOSED;
    private OnScrollChangedListener listener;

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Finger y at the last handled event; each move shifts the sheet by the difference from it,
     * not from downY.
     */
    private float lastY;
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent: set once the sheet owns the gesture,
     * cleared on the intercepted DOWN and on release.
     */
    private boolean dragging;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    /**
     * When true, mostly sideways drags are left to the children (a pager inside), not taken as
     * sheet drags.
     */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the sheet at its lowest resting place with the offsets set: exit if supported, else
     * closed. Before the first layout the exit place is taken once the height is known.
     */
    public void applyOffsets() {
        status = isSupportExit ? Status.EXIT : Status.CLOSED;
        if (getHeight() > 0) {
            moveTo(scrollFor(status));
        } else {
            // Before layout, getHeight() is 0 and the EXIT place would be wrong, so the move waits
            // for a run posted after layout; the lambda reads status then, not now.
            post(() -> moveTo(scrollFor(status)));
        }
    }

    private int scrollFor(Status target) {
        switch (target) {
            case OPENED:
                return -minOffset;
            case EXIT:
                // With height 1000 and exitOffset 150 this is -850, so the children are drawn 850
                // lower and the top 150 pixels of the sheet stay in view.
                return exitOffset - getHeight();
            case CLOSED:
            default:
                return -maxOffset;
        }
    }

    private int lowestScroll() {
        return isSupportExit ? scrollFor(Status.EXIT) : scrollFor(Status.CLOSED);
    }

    private void moveTo(int y) {
        int top = scrollFor(Status.OPENED);
        int bottom = lowestScroll();
        // Clamps into [bottom, top]: with OPENED at -100 and EXIT at -850, moveTo(-50) stops at
        // -100 and moveTo(-900) at -850. If the offsets are out of order, bottom always wins.
        y = Math.max(Math.min(y, top), bottom);
        // scrollTo jumps at once; nothing here animates, and that includes settle's snap.
        scrollTo(0, y);
        if (listener != null) {
            listener.onScrollOffsetChanged(-y);
            // Progress is linear between the lowest place and OPENED: y -475 gives (-475 + 850) /
            // 750 = 0.5. Equal ends give 1, so there is no division by zero.
            listener.onScrolled(top == bottom ? 1f : (float) (y - bottom) / (top - bottom));
        }
    }

    private void settle() {
        int y = getScrollY();
        // Starts from OPENED and switches only on a strictly smaller distance. With places at
        // -100, -600 and -850, y -350 is 250 from both OPENED and CLOSED and settles OPENED, while
        // y -730 goes to EXIT (120 against 130).
        Status nearest = Status.OPENED;
        for (Status candidate : Status.values()) {
            if (candidate == Status.EXIT && !isSupportExit) {
                continue;
            }
            if (Math.abs(scrollFor(candidate) - y) < Math.abs(scrollFor(nearest) - y)) {
                nearest = candidate;
            }
        }
        moveTo(scrollFor(nearest));
        // onStatusChanged fires only when the resting place changes, but moveTo has already
        // reported offset and progress either way.
        if (nearest != status) {
            status = nearest;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // Never intercepts the DOWN, so children still receive it and a plain tap reaches
                // them.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Below the slop nothing is decided yet; with allowHorizontalScroll, a move wider
                // than tall is left to the children, and the question is asked again on the next
                // move.
                if (Math.abs(dy) < touchSlop || (allowHorizontalScroll && Math.abs(dx) > Math.abs(dy))) {
                    return false;
                }
                // Opened, the content scrolls first: the sheet moves down only once it is at its top.
                if (status == Status.OPENED && (dy < 0 || canChildScrollUp(this, (int) ev.getX(), (int) ev.getY() + getScrollY()))) {
                    return false;
                }
                // When the sheet is not OPENED, any vertical drag past the slop is taken, even
                // over a child that could scroll.
                dragging = true;
                // Resetting lastY here makes the first sheet move measure from this event, so the
                // sheet does not jump by the slop distance.
                lastY = ev.getY();
                return true;
            default:
                return false;
        }
    }

    /**
     * Hit-test walk: true when the view, or any visible child under (x, y), can still scroll its
     * content back toward its top. The first call adds this layout's scrollY to y because the
     * children are drawn offset by that scroll.
     */
    private static boolean canChildScrollUp(View view, int x, int y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked from last to first, so the ones drawn on top come first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()
                        && canChildScrollUp(child, x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the DOWN; dragging was already cleared by
                // onInterceptTouchEvent, which sees every DOWN first. Returning true keeps the
                // rest of the gesture here.
                downY = event.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) >= touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down 20 pixels lowers scrollY by 20, so the sheet moves down
                    // with it.
                    moveTo(getScrollY() - (int) (event.getY() - lastY));
                }
                // lastY follows every move, even before dragging starts, so the first drag step is
                // only the latest delta.
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A touch that never passed the slop does not settle, so the sheet stays where
                    // it is.
                    settle();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

/*
 * A LinearLayoutManager whose smoothScrollToPosition scrolls the target item to the centre of the
 * RecyclerView. It does this by starting a private LinearSmoothScroller whose calculateDtToFit
 * lines up the midpoints of the item and the visible area, ignoring snap preference.
 */
package com.fenvolin.bustrip.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return null;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that moves the item's midpoint onto the box's midpoint. For a box
            // of 0..1000 and an item at 100..300, boxMid is 500 and viewMid is 200, so the result
            // is 300.
            int boxMid = boxStart + (boxEnd - boxStart) / 2;
            int viewMid = viewStart + (viewEnd - viewStart) / 2;
            return boxMid - viewMid;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call, because a SmoothScroller runs only once.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}

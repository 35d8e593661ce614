// Stand-in for the pager grid snap helper (com.gcssloop.widget:pager-layoutmanager is not served
// here): makes a RecyclerView laid out by PagerGridLayoutManager come to rest on a whole page, the
// nearest one after a drag and the next or previous one after a fling.
package com.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] distance = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
            int toPage = manager.distanceToPageStart(targetView);
            if (manager.canScrollHorizontally()) {
                distance[0] = toPage;
            } else {
                distance[1] = toPage;
            }
        }
        return distance;
    }

    /** A view of the nearest page. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = manager.currentPage();
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            if (manager.getPosition(child) / manager.onePageSize() == page) {
                return child;
            }
        }
        return null;
    }

    /** The first item of the page after (velocity forward) or at (backward) the scrolled position. */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int length = manager.pageLength();
        if (manager.getItemCount() == 0 || length <= 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int page = manager.offset() / length + (velocity > 0 ? 1 : 0);
        page = Math.max(0, Math.min(manager.pageCount() - 1, page));
        return page * manager.onePageSize();
    }
}

// Stand-in for the pager grid layout manager (com.gcssloop.widget:pager-layoutmanager is not
// served here): a RecyclerView LayoutManager that lays the items out in pages of rows x columns,
// page after page across (HORIZONTAL) or down (VERTICAL), each page the size of the RecyclerView.
// It tells its PageListener the page count and the page shown when scrolling comes to rest.
package com.gcssloop.widget;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The real pager-layoutmanager class also has page-navigation methods such as prePage(),
 * nextPage(), scrollToPage(), smoothPrePage(), smoothNextPage() and smoothScrollToPage(). This
 * stub has none of them, so pages change only through scrolling, scrollToPosition() or
 * smoothScrollToPosition().
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    private int offsetX;
    private int offsetY;
    private PageListener pageListener;
    private int lastPageCount = -1;
    private int lastPageIndex = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    int onePageSize() {
        return rows * columns;
    }

    int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** The length of one page along the paging direction. */
    int pageLength() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    int offset() {
        return orientation == HORIZONTAL ? offsetX : offsetY;
    }

    int pageCount() {
        return (getItemCount() + onePageSize() - 1) / onePageSize();
    }

    /** The page nearest to the scrolled position. */
    int currentPage() {
        int length = pageLength();
        if (length <= 0) {
            return 0;
        }
        return Math.min(Math.max(0, pageCount() - 1), (offset() + length / 2) / length);
    }

    private int maxOffset() {
        return Math.max(0, (pageCount() - 1) * pageLength());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            offsetY = 0;
            notifyPages();
            return;
        }
        if (state.isPreLayout() || pageWidth() <= 0 || pageHeight() <= 0) {
            return;
        }
        if (orientation == HORIZONTAL) {
            offsetX = Math.min(offsetX, maxOffset());
        } else {
            offsetY = Math.min(offsetY, maxOffset());
        }
        fill(recycler);
        notifyPages();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffset(), offsetX + dx));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffset(), offsetY + dy));
        int consumed = target - offsetY;
        offsetY = target;
        fill(recycler);
        return consumed;
    }

    /** Lays out the items of the pages in view at the scrolled position, recycling the others. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = pageWidth();
        int height = pageHeight();
        int length = pageLength();
        if (width <= 0 || height <= 0) {
            return;
        }
        int itemWidth = width / columns;
        int itemHeight = height / rows;
        int firstPage = offset() / length;
        int lastPage = Math.min(pageCount() - 1, (offset() + length - 1) / length);
        for (int page = firstPage; page <= lastPage; page++) {
            int end = Math.min(getItemCount(), (page + 1) * onePageSize());
            for (int position = page * onePageSize(); position < end; position++) {
                int index = position % onePageSize();
                int left = (index % columns) * itemWidth;
                int top = (index / columns) * itemHeight;
                if (orientation == HORIZONTAL) {
                    left += page * width - offsetX;
                } else {
                    top += page * height - offsetY;
                }
                if (left + itemWidth <= 0 || left >= width || top + itemHeight <= 0 || top >= height) {
                    continue;
                }
                View child = recycler.getViewForPosition(position);
                addView(child);
                measureChildWithMargins(child, width - itemWidth, height - itemHeight);
                left += getPaddingLeft();
                top += getPaddingTop();
                layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
            }
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            notifyPages();
        }
    }

    private void notifyPages() {
        if (pageListener == null) {
            return;
        }
        int count = pageCount();
        if (count != lastPageCount) {
            lastPageCount = count;
            pageListener.onPageSizeChanged(count);
        }
        int page = currentPage();
        if (count > 0 && page != lastPageIndex) {
            lastPageIndex = page;
            pageListener.onPageSelect(page);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        int page = position / onePageSize();
        if (orientation == HORIZONTAL) {
            offsetX = page * pageWidth();
        } else {
            offsetY = page * pageHeight();
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        androidx.recyclerview.widget.LinearSmoothScroller scroller =
                new androidx.recyclerview.widget.LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /** The direction from the scrolled position to the start of the target's page. */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        int distance = (targetPosition / onePageSize()) * pageLength() - offset();
        float direction = Math.signum(distance);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    /** The distance from the scrolled position to the start of the page holding the view. */
    int distanceToPageStart(View view) {
        return (getPosition(view) / onePageSize()) * pageLength() - offset();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return orientation == HORIZONTAL ? pageCount() * pageWidth() : pageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offsetY;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return orientation == VERTICAL ? pageCount() * pageHeight() : pageHeight();
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return pageHeight();
    }

    public interface PageListener {
        void onPageSizeChanged(int pageCount);

        void onPageSelect(int pageIndex);
    }
}

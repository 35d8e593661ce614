/*
 * Reserves a bottom gap under each row except the adapter's last and paints the divider into that
 * gap. Both are sized by dividerHeight, so the painted strip fills the gap exactly. Without an
 * adapter every row counts as last, so nothing is reserved or drawn.
 */
package com.fenvolin.common.widget.recycleview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a divider under every row but the last.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public CommonItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    private int dividerHeight() {
        // A drawable with no intrinsic height reports -1; the floor keeps the divider at least 1
        // pixel tall.
        return Math.max(divider.getIntrinsicHeight(), 1);
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return parent.getAdapter() == null || position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : dividerHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The divider spans the list's width inside its padding, and it is drawn before the rows,
        // so it sits under them.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }
}

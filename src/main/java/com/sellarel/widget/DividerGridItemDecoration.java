/*
 * Draws thin grey dividers in a RecyclerView grid. getItemOffsets reserves the space and onDraw
 * paints into it, both from the same position tests: isLastColumn from the position within its
 * row, and isLastRow from the number of rows the items fill. The tests split positions by the
 * layout manager's span count, or by 1 for any other layout manager, so they treat every item as
 * one span wide.
 */
package com.sellarel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grey lines between the cells of a grid: one to the right of every cell but the last in its
 * row, and one under every cell but those of the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public DividerGridItemDecoration(Context context) {
        // One density pixel rounded to whole pixels and never below 1. Density 2.75 gives 3 px,
        // and a density under 0.5, which rounds to 0, still gives 1.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.parseColor("#E5E5E5"));
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // With 3 spans, positions 2, 5 and 8 end their rows.
        return position % spanCount == spanCount - 1;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Rounds up, so 7 items in 3 spans make 3 rows, and positions 6 and above fall in the last
        // row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int right = isLastColumn(position, spanCount) ? 0 : size;
        // Uses state.getItemCount, so the last row follows the item count of the current layout
        // pass.
        int bottom = isLastRow(position, spanCount, state.getItemCount()) ? 0 : size;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The edges include the margins, so the lines fall in the offset space that
            // getItemOffsets reserved outside each cell's margin box.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (!isLastColumn(position, spanCount)) {
                // The vertical line reaches size pixels past the bottom, so it fills the corner
                // where it crosses the horizontal line under the cell.
                c.drawRect(right, top, right + size, bottom + size, paint);
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                c.drawRect(left, bottom, right, bottom + size, paint);
            }
        }
    }
}

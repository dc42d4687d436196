/*
 * Replaces auto-measure with its own pass. onMeasure binds and measures every adapter item through
 * the recycler, adds the height of each row's tallest cell, takes the widest row, and adds the
 * padding. An EXACTLY spec on either axis takes precedence over the measured value on that axis.
 * The insets rect is reused for each child's decoration offsets, and every item is bound on each
 * measure, so the cost grows with the item count.
 */
package com.sellarel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical GridLayoutManager that, unless its RecyclerView has an exact height, measures every
 * item and makes the grid as tall as all its rows together, so that a grid inside a ScrollView or
 * a list row shows all its cells.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    private final Rect insets = new Rect();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView call this onMeasure instead of measuring through a
        // layout pass.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int spanCount = getSpanCount();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // For the cell spec below, an exact width of 360 with padding 20 and 4 spans gives each
        // cell exactly 85, while an unspecified width leaves the cells to size themselves.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Each cell gets an equal share of the width when the width is known.
        int cellWidthSpec = widthMode == View.MeasureSpec.UNSPECIFIED ? unspecified
                : View.MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding) / spanCount,
                View.MeasureSpec.EXACTLY);

        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            // Creates or binds the view for position i, and the view goes back to the recycler
            // once measured.
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, insets);
            // Margins and decoration insets are subtracted from the cell width before the child's
            // own width rule applies.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(cellWidthSpec,
                    lp.leftMargin + lp.rightMargin + insets.left + insets.right, lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(unspecified,
                    lp.topMargin + lp.bottomMargin + insets.top + insets.bottom, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            rowWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom);
            recycler.recycleView(child);
            // Closes a row after every spanCount-th item or at the last item. With 3 spans and 7
            // items, rows end at 2, 5 and 6, and each adds its tallest cell to the height.
            if (i % spanCount == spanCount - 1 || i == count - 1) {
                width = Math.max(width, rowWidth);
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
        }
        width += horizontalPadding;
        height += verticalPadding;
        // An empty adapter yields only the padding on any axis whose mode is not EXACTLY.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
    }
}

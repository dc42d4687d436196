package com.sellarel.cloud.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Draws the theme's list divider between the rows (VERTICAL) or columns (HORIZONTAL) of a list.
 */
public class ItemDividerDecoration extends DividerItemDecoration {

    /**
     * @param orientation LinearLayoutManager.VERTICAL or LinearLayoutManager.HORIZONTAL
     */
    public ItemDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}

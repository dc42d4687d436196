package com.sellarel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.lib.OnItemSelectedListener;
import com.sellarel.lib.SelectableItem;

/**
 * A list of tags, one row a SelectableItem: its text on its colour, or on the
 * selection colour once selected. Tapping a row hands the item and its index to the listener and
 * then redraws the rows, so a selection made by the listener shows.
 */
public class SelectableTagsView extends LinearLayout {
    private SelectableItem[] items;
    private OnItemSelectedListener listener;

    public SelectableTagsView(Context context) {
        this(context, null);
    }

    public SelectableTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItems(SelectableItem[] items) {
        this.items = items;
        showItems();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showItems() {
        removeAllViews();
        if (items == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        for (int i = 0; i < items.length; i++) {
            final SelectableItem item = items[i];
            final int index = i;
            TextView tagView = new TextView(getContext());
            tagView.setText(item.text);
            if (item.textSize > 0) {
                tagView.setTextSize(item.textSize);
            }
            tagView.setPadding(padding, padding, padding, padding);
            tagView.setTextColor(item.selected ? Color.WHITE : Color.parseColor("#333333"));
            tagView.setBackgroundColor(item.selected ? Color.parseColor("#2DB7B5") : item.color);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(item, index);
                    }
                    showItems();
                }
            });
            addView(tagView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}

/*
 * Each call to showAsDropDown builds a new PopupWindow of text rows from the items, selected
 * position and listener that the builder holds. The setters only store values and return this for
 * chaining, so they must come before showAsDropDown; calling them later does not change a window
 * already shown. Each row's click listener closes its own window and then reports that row's
 * index.
 */
package com.sellarel.cloud.widget;

import com.sellarel.framework.util.DisplayUtil;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down menu of text items under an anchor view. A tap on an item closes the menu and tells
 * the listener the item's position. Built with {@code PopupListWindow.with(context)}.
 */
public class PopupListWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Never null, because setItems turns null into this empty array; showAsDropDown then shows a
     * menu with no rows.
     */
    private String[] items = new String[0];
    /**
     * -1 matches no row index, so no row is highlighted; any out-of-range value behaves the same
     * way.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    private PopupListWindow(Context context) {
        this.context = context;
    }

    public static PopupListWindow with(Context context) {
        return new PopupListWindow(context);
    }

    /**
     * @param items            the menu texts, top to bottom
     * @param selectedPosition the item shown as the current choice, or -1 for none
     */
    public PopupListWindow setItems(String[] items, int selectedPosition) {
        this.items = items != null ? items : new String[0];
        this.selectedPosition = selectedPosition;
        return this;
    }

    public PopupListWindow setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }


    /**
     * Shows the menu below the anchor, moved by the given offsets in pixels.
     */
    public PopupWindow showAsDropDown(View anchor, int xOffset, int yOffset) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The window wraps its content, so it is as wide as the widest row, and each row is at
        // least the 120 dp minimum set below.
        final PopupWindow window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < items.length; i++) {
            // A 1 px line goes only between rows, so three items get two dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                list.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView itemView = new TextView(context);
            itemView.setText(items[i]);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setMinWidth(DisplayUtil.dpToPx(context, 120));
            itemView.setPadding(DisplayUtil.dpToPx(context, 16), DisplayUtil.dpToPx(context, 12), DisplayUtil.dpToPx(context, 16), DisplayUtil.dpToPx(context, 12));
            boolean selected = i == selectedPosition;
            itemView.setSelected(selected);
            itemView.setTextColor(selected ? Color.parseColor("#64A4F1") : Color.parseColor("#333333"));
            // Copied into a final local because the anonymous listener cannot read the loop
            // variable i.
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is dismissed before the listener runs, so the menu is already
                    // closing when the caller reacts to the choice.
                    window.dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            list.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Set together with setOutsideTouchable, so that a tap outside the menu closes it.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor, xOffset, yOffset);
        // Returned so the caller can dismiss the menu itself.
        return window;
    }
}

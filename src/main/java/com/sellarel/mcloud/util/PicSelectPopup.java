package com.sellarel.mcloud.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 选择图片来源的弹窗：从屏幕底部弹出，内容来自给定的布局。
 */
public class PicSelectPopup extends PopupWindow {

    private final View contentView;

    /**
     * Inflates the layout and shows it at once at the bottom of the anchor's window.
     */
    public PicSelectPopup(Activity activity, View anchor, int layoutId) {
        super(LayoutInflater.from(activity).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView = getContentView();
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the click listener of the popup's view with this id; an id it lacks is ignored.
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = contentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}

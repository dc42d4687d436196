/*
 * Shows a given layout as a title-less dialog pinned to the screen bottom, full width and content
 * height, closed by a touch outside. The layout and clickable ids travel in the arguments Bundle;
 * a click on one of those views dismisses the dialog and then reaches the listener with that view.
 */
package com.sellarel.framework.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出的选择框：显示给定布局，点击给定id的视图时先关闭，再交给点击监听。
 */
public class BottomFragment extends DialogFragment {

    /**
     * Argument keys, protected so subclasses build the same Bundle through arguments.
     */
    protected static final String KEY_LAYOUT = "bottom:layout";
    protected static final String KEY_IDS = "bottom:ids";

    /**
     * Not part of the arguments: after the system recreates the fragment it is null, and clicks
     * then only dismiss.
     */
    private View.OnClickListener listener;

    public static BottomFragment newInstance(int layoutId, int[] clickableIds) {
        BottomFragment fragment = new BottomFragment();
        fragment.setArguments(arguments(layoutId, clickableIds));
        return fragment;
    }

    protected static Bundle arguments(int layoutId, int[] clickableIds) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LAYOUT, layoutId);
        bundle.putIntArray(KEY_IDS, clickableIds);
        return bundle;
    }

    public BottomFragment setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomFragment setOnClickListener(View.OnClickListener listener) {
        return setOnItemClickListener(listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with no parent ignores the root's layout sizes; the window attributes below
        // set the width and height instead.
        View content = LayoutInflater.from(getActivity()).inflate(getArguments().getInt(KEY_LAYOUT), null);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // A null array wires no views; ids absent from the layout are skipped.
        int[] ids = getArguments().getIntArray(KEY_IDS);
        if (ids != null) {
            for (int id : ids) {
                View view = content.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses first, allowing state loss, so a click arriving after the
                            // host saved its state still closes without throwing; the listener
                            // then runs while the dialog goes away.
                            dismissAllowingStateLoss();
                            if (listener != null) {
                                listener.onClick(v);
                            }
                        }
                    });
                }
            }
        }
        return dialog;
    }
}

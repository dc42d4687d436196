/*
 * Shows an AlertDialog holding a WheelView inflated from wheel_view_dialog, set up with the items,
 * initial selection, visible row count and selection listener, plus a title and cancel and ok
 * buttons with their click listeners.
 */
package com.sellarel.doctor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.sellarel.doctor.kidney.R;
import com.sellarel.widget.WheelView;

import java.util.Arrays;

/**
 * 滚轮选择对话框
 */
public class WheelDialogHelper {

    /**
     * 滚轮选择对话框
     *
     * @param mContext              Context
     * @param selectedIndex         选中项
     * @param maxVisibleWidgetCount 显示个数
     * @param items                 数据
     * @param title                 标题
     * @param cancelText            取消选项
     * @param okText                确定选项
     * @param itemSelectedListener  监听器
     * @param cancelListener        取消监听器
     * @param okListener            确定监听器
     */
    public static void showWheelDialog(Context mContext, int selectedIndex, int maxVisibleWidgetCount, String[] items, String title, String cancelText,
                                       String okText, WheelView.OnItemSelectedListener itemSelectedListener, DialogInterface.OnClickListener cancelListener,
                                       DialogInterface.OnClickListener okListener
    ) {
        // A null context makes the call do nothing.
        if (mContext != null){
            // Inflated with no parent, since the dialog supplies the container through setView.
            View v = LayoutInflater.from(mContext).inflate(R.layout.wheel_view_dialog, null, false);
            WheelView wheelView = (WheelView) v.findViewById(R.id.whv_wheel_view);
            wheelView.setOnItemSelectedListener(itemSelectedListener);
            wheelView.setSelectedIndex(selectedIndex);
            // Arrays.asList wraps the array without copying, so later changes to items show
            // through the list; a null array throws NullPointerException.
            wheelView.setItems(Arrays.asList(items));
            wheelView.setMaxVisibleCount(maxVisibleWidgetCount);
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // A null button listener still leaves a button that closes the dialog when tapped.
            builder.setTitle(title).setView(v).setNegativeButton(cancelText, cancelListener)
                    .setPositiveButton(okText, okListener);
            builder.create().show();
        }

    }

}

/*
 * A BottomFragment under another name; its newInstance returns this type with the same arguments.
 */
package com.sellarel.framework.dialog;

/**
 * 底部选择框。
 *
 * @see BottomFragment
 */
public class BottomSelectDialog extends BottomFragment {

    public static BottomSelectDialog newInstance(int layoutId, int[] clickableIds) {
        BottomSelectDialog dialog = new BottomSelectDialog();
        dialog.setArguments(arguments(layoutId, clickableIds));
        return dialog;
    }
}

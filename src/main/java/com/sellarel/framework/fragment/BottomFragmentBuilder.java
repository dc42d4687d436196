/*
 * The dialog package's builder under this package; its factories return this subclass, and show
 * still builds a dialog-package BottomFragment.
 */
package com.sellarel.framework.fragment;

/**
 * @see com.sellarel.framework.dialog.BottomFragmentBuilder
 */
public class BottomFragmentBuilder extends com.sellarel.framework.dialog.BottomFragmentBuilder {

    protected BottomFragmentBuilder(int layoutId, int[] clickableIds) {
        super(layoutId, clickableIds);
    }

    /**
     * Hides the parent's factory so callers get this type.
     */
    public static BottomFragmentBuilder newInstance(int layoutId, int[] clickableIds) {
        return new BottomFragmentBuilder(layoutId, clickableIds);
    }

    public static BottomFragmentBuilder create(int layoutId, int[] clickableIds) {
        return newInstance(layoutId, clickableIds);
    }
}

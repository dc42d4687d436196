/*
 * Collects a layout, clickable view ids and one click listener; show then creates a fresh
 * BottomFragment from them, gives it the listener and shows it. The three listener setters are
 * synonyms, as are the two factories.
 */
package com.sellarel.framework.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 构建并显示{@link BottomFragment}。
 */
public class BottomFragmentBuilder {

    private final int layoutId;
    private final int[] clickableIds;
    /**
     * May stay null; clicks then only dismiss the fragment.
     */
    private View.OnClickListener listener;

    /**
     * Protected so the subclass in the fragment package can reuse it.
     */
    protected BottomFragmentBuilder(int layoutId, int[] clickableIds) {
        this.layoutId = layoutId;
        this.clickableIds = clickableIds;
    }

    public static BottomFragmentBuilder newInstance(int layoutId, int[] clickableIds) {
        return new BottomFragmentBuilder(layoutId, clickableIds);
    }

    public static BottomFragmentBuilder create(int layoutId, int[] clickableIds) {
        return newInstance(layoutId, clickableIds);
    }

    public BottomFragmentBuilder setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomFragmentBuilder setOnItemClickListener(View.OnClickListener listener) {
        return setOnClickListener(listener);
    }

    public BottomFragmentBuilder setOnViewClickListener(View.OnClickListener listener) {
        return setOnClickListener(listener);
    }

    /**
     * Shows a new BottomFragment of the layout under the tag.
     */
    public BottomFragment show(FragmentManager manager, String tag) {
        // Each call builds a new fragment, so one builder can show the same sheet repeatedly.
        BottomFragment fragment = BottomFragment.newInstance(layoutId, clickableIds);
        fragment.setOnItemClickListener(listener);
        fragment.show(manager, tag);
        return fragment;
    }
}

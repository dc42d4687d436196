package com.sellarel.widget.recycler;

import android.databinding.ViewDataBinding;

/**
 * A binding adapter with several row layouts: {@link #getLayoutId(int)} gives the layout of each
 * view type.
 */
public abstract class BindingMultiTypeAdapter<B extends ViewDataBinding> extends BaseBindingAdapter<B> {

    /**
     * @param viewType a view type returned by getItemViewType
     */
    public abstract int getLayoutId(int viewType);

    @Override
    public int getItemLayout(int viewType) {
        return getLayoutId(viewType);
    }
}

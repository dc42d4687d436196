package com.sellarel.cloud.base;

import android.view.View;

/**
 * 列表项的ViewHolder：创建时查找视图，fillData填入数据。
 */
public abstract class BaseViewHolder {

    protected Object data;

    public BaseViewHolder(View itemView) {
        initViews(itemView);
    }

    /**
     * Looks up the item's views; called from the constructor.
     */
    public abstract void initViews(View view);

    /**
     * Keeps the item's data; subclasses show it.
     */
    public void fillData(Object data) {
        this.data = data;
    }
}

package com.sellarel.widget.recycler.base;

/**
 * The same row click callback as {@link com.sellarel.widget.recycler.listener.ItemClickListener},
 * under the name some screens import, so it can be handed to any binding adapter.
 */
public interface ItemClickListener extends com.sellarel.widget.recycler.listener.ItemClickListener {
}

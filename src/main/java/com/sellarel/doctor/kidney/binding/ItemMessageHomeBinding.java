/*
 * Locates the container, avatar, icon, title, status, content, html and sender views of
 * item_message_home and exposes them publicly. The root is kept as the public field container
 * rather than as a private field. No variable is bound, so callers set all text and images. The
 * binding tracks one dirty bit, which construction and invalidateAll set and executeBindings
 * clears.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_message_home.
 */
public class ItemMessageHomeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven ids fill slots 1 through 7 and the root takes slot 0, which is why mapBindings is
        // asked for 8 entries. An id added here needs a larger size and a matching field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.icon_view, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.status_text, 4);
        sViewsWithIds.put(R.id.content_text, 5);
        sViewsWithIds.put(R.id.html_text, 6);
        sViewsWithIds.put(R.id.sender_text, 7);
    }

    // views
    public final android.widget.LinearLayout container;
    public final android.widget.ImageView avatar;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView statusText;
    public final android.widget.TextView contentText;
    public final android.widget.TextView htmlText;
    public final android.widget.TextView senderText;
    private long mDirtyFlags = -1L;

    public ItemMessageHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        // Removes the tag used to find the root during mapping. bind checks that same tag, so bind
        // accepts a view only before this constructor has cleared it.
        this.container.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.iconView = (android.widget.ImageView) bindings[2];
        this.titleText = (android.widget.TextView) bindings[3];
        this.statusText = (android.widget.TextView) bindings[4];
        this.contentText = (android.widget.TextView) bindings[5];
        this.htmlText = (android.widget.TextView) bindings[6];
        this.senderText = (android.widget.TextView) bindings[7];
        // Attaches this binding to the root view after all fields are set; invalidateAll then
        // queues the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags under one lock, so an invalidateAll from another thread
            // cannot slip in between the read and the reset and be lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemMessageHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_message_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageHomeBinding(bindingComponent, view);
    }
}

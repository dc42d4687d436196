/*
 * Holds direct references to the four views of an inflated item_team_search row: avatar, name, hot
 * marker and description. The constructor fills them from the array returned by mapBindings, keyed
 * by sViewsWithIds, then marks the binding dirty and asks for a rebind. No variables are accepted
 * and executeBindings only resets the dirty mask, so callers set view content through the public
 * fields themselves.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_team_search.
 */
public class ItemTeamSearchBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each view ID maps to its slot in the bindings array. Slot 0 is reserved for the root, so
        // five slots are needed for four IDs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.iv_hot, 3);
        sViewsWithIds.put(R.id.tv_description, 4);
    }

    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.TextView tvName;
    public final android.widget.ImageView ivHot;
    public final android.widget.TextView tvDescription;
    private long mDirtyFlags = -1L;

    public ItemTeamSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivAvatar = (android.widget.ImageView) bindings[1];
        this.tvName = (android.widget.TextView) bindings[2];
        this.ivHot = (android.widget.ImageView) bindings[3];
        this.tvDescription = (android.widget.TextView) bindings[4];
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
        // The switch has no cases, so every variable ID is rejected with false and nothing is
        // stored.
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
        // The read and reset happen under one lock, so hasPendingBindings sees either the old mask
        // or zero. Afterwards it returns false until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemTeamSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_team_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTeamSearchBinding(bindingComponent, view);
    }
}

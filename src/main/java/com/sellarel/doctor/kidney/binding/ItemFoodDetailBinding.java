/*
 * Holds three TextViews of a food detail row, the name, value and description, for callers to set
 * directly. No variables exist, so executeBindings does nothing but clear the dirty flag that
 * invalidateAll raises. hasPendingBindings is true only between those two calls.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_food_detail.
 */
public class ItemFoodDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three child ids fill slots 1 to 3, with the root in slot 0, so the array size is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.value_text, 2);
        sViewsWithIds.put(R.id.description_text, 3);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView nameText;
    public final android.widget.TextView valueText;
    public final android.widget.TextView descriptionText;
    private long mDirtyFlags = -1L;

    public ItemFoodDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once bind has matched it, and setRootTag then attaches
        // this binding.
        this.mboundView0.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.valueText = (android.widget.TextView) bindings[2];
        this.descriptionText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The single bit 0x1 marks a full refresh, the only kind this layout has.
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
        // Every id is rejected with false, since nothing can be bound.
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
            dirtyFlags = mDirtyFlags;
            // The pass ends here, with no view properties written.
            mDirtyFlags = 0;
        }
    }

    public static ItemFoodDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout passes. Otherwise the exception message carries the
        // tag that was found.
        if (!"layout/item_food_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFoodDetailBinding(bindingComponent, view);
    }
}

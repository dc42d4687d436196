/*
 * Gives typed access to the image, name and description views of an inflated list_item_food row.
 * mapBindings fills a four-slot array with the LinearLayout root at slot 0 and the three IDs at
 * the slots set in sViewsWithIds. The constructor casts each slot into its field, clears the
 * root's tag and schedules a rebind. No variables exist, so the rebind only resets the dirty mask
 * and the caller fills the views through the fields.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for list_item_food.
 */
public class ListItemFoodBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These slot numbers must match the bindings indexes the constructor reads: food_image 1,
        // food_name 2, food_description 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.food_image, 1);
        sViewsWithIds.put(R.id.food_name, 2);
        sViewsWithIds.put(R.id.food_description, 3);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView foodImage;
    public final android.widget.TextView foodName;
    public final android.widget.TextView foodDescription;
    private long mDirtyFlags = -1L;

    public ListItemFoodBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the root plus three mapped IDs. A smaller size would put one of those indexes
        // out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.foodImage = (android.widget.ImageView) bindings[1];
        this.foodName = (android.widget.TextView) bindings[2];
        this.foodDescription = (android.widget.TextView) bindings[3];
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
        // The switch has no cases, so any variable ID is refused.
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
            mDirtyFlags = 0;
        }
    }

    public static ListItemFoodBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_item_food_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemFoodBinding(bindingComponent, view);
    }
}

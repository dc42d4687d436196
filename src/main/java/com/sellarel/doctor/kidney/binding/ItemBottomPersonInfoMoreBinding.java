/*
 * Exposes the icon and label views of a bottom "more" info item as public fields, with the
 * LinearLayout root kept private. mapBindings places the root at slot 0 and the two ID-mapped
 * children at slots 1 and 2, which the constructor casts into fields. The dirty-flag word only
 * marks a pending rebind; no data is pushed into the views here, so callers set the icon and text
 * themselves through the fields.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_bottom_person_info_more.
 */
public class ItemBottomPersonInfoMoreBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The index given here is the array slot the view is stored in: icon_view goes to 1 and
        // label_view to 2, matching the casts in the constructor.
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.label_view, 2);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView labelView;
    private long mDirtyFlags = -1L;

    public ItemBottomPersonInfoMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array length 3 covers the root plus the two mapped children; it has to grow if
        // another ID is added to the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.labelView = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        // No observable fields are registered (the super call passes 0), so every change notice is
        // ignored.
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

    public static ItemBottomPersonInfoMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_bottom_person_info_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBottomPersonInfoMoreBinding(bindingComponent, view);
    }
}

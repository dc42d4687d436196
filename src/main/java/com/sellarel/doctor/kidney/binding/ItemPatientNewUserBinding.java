/*
 * Builds the data-binding object for a layout with a LinearLayout root and four views found by id.
 * It exposes an image and three text views as public fields for callers to fill in. bind checks
 * the root's layout tag before it constructs the binding. The constructor maps views into fixed
 * array slots and marks the binding dirty. executeBindings only takes and clears the dirty flags
 * under the lock, so nothing is written to the views from here.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_patient_new_user.
 */
public class ItemPatientNewUserBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array, and slot 0 is always the root, so the
        // ids start at 1. The constructor casts bindings[1] through bindings[4] into the matching
        // public fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.name_view, 2);
        sViewsWithIds.put(R.id.join_time_view, 3);
        sViewsWithIds.put(R.id.new_tag_view, 4);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView avatarView;
    public final android.widget.TextView nameView;
    public final android.widget.TextView joinTimeView;
    public final android.widget.TextView newTagView;
    private long mDirtyFlags = -1L;

    public ItemPatientNewUserBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class to track no observable fields, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        // 5 is the root plus the four mapped ids. A new view needs both an entry above and a
        // larger count, or its slot is out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag string after mapBindings has read it, so a later bind on the same
        // view fails the tag check.
        this.mboundView0.setTag(null);
        this.avatarView = (android.widget.ImageView) bindings[1];
        this.nameView = (android.widget.TextView) bindings[2];
        this.joinTimeView = (android.widget.TextView) bindings[3];
        this.newTagView = (android.widget.TextView) bindings[4];
        // Attaches this binding to the root view.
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
        // The switch has no cases, so every variable id is rejected with false.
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

    public static ItemPatientNewUserBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_patient_new_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPatientNewUserBinding(bindingComponent, view);
    }
}

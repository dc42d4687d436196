/*
 * Binds the activity_patient_new_user layout: its root LinearLayout and one RecyclerView found by
 * id, with no variables or observed fields. mapBindings fills a two-slot array: the root goes to
 * index 0, and the id map sends rv_new_users to index 1. The constructor casts these slots and
 * tags the root with this binding. It then calls invalidateAll, which schedules an executeBindings
 * pass that only clears the dirty flag. bind accepts only a root whose tag names this layout.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_patient_new_user: the root plus the list that its screen reads; no variables.
 */
public class ActivityPatientNewUserBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The index 1 stored here must match the slot the constructor casts to rvNewUsers and must
        // stay below the array size of 2, or the cast fails or finds null.
        sViewsWithIds.put(R.id.rv_new_users, 1);
    }
    // views
    public final android.support.v7.widget.RecyclerView rvNewUsers;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityPatientNewUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 2, with index 0 for the root and index 1 for the RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rvNewUsers = (android.support.v7.widget.RecyclerView) bindings[1];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done, and the binding itself is stored
        // on the root by setRootTag.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag goes from the initial -1 to 0x1, so hasPendingBindings returns true until
            // the scheduled pass clears it.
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
        // No variables exist in this layout, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flag is swapped under the lock shared with invalidateAll, so a concurrent
            // request is never lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityPatientNewUserBinding bind(View view, DataBindingComponent bindingComponent) {
        // A wrong tag or a null tag throws, so this binding is never attached to another layout's
        // views.
        if (!"layout/activity_patient_new_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPatientNewUserBinding(bindingComponent, view);
    }
}

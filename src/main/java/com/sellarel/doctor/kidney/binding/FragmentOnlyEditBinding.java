/*
 * Gives typed access to the text field and hint label of the layout tagged
 * layout/fragment_only_edit_0. mapBindings fills a three-slot array (root, hint, field) that the
 * constructor casts into fields; there are no variables, so the dirty flags only mark a pending
 * rebind.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.sellarel.doctor.kidney.R;

public class FragmentOnlyEditBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The hint takes slot 1 and the edit field slot 2; slot 0 is the root, giving the count of
        // 3 passed to mapBindings.
        sViewsWithIds.put(R.id.tv_edit_hint, 1);
        sViewsWithIds.put(R.id.et_value, 2);
    }
    // views
    public final android.widget.EditText etValue;
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView tvEditHint;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * If either view is absent from the inflated tree, its slot stays null and so does its field.
     */
    public FragmentOnlyEditBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.etValue = (android.widget.EditText) bindings[2];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so binding the same view again fails the
        // check in bind.
        this.rootView.setTag(null);
        this.tvEditHint = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 0x1 and schedules a rebind, which makes hasPendingBindings true until
     * executeBindings zeroes them.
     */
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to zero under the lock; there is nothing to write to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * A root whose tag is missing or different throws RuntimeException instead of being bound.
     */
    public static FragmentOnlyEditBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_only_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOnlyEditBinding(bindingComponent, view);
    }

}

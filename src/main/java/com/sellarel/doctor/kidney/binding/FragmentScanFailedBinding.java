/*
 * Binds fragment_scan_failed, giving typed access to a rescan Button and a submit Button held
 * under a private root LinearLayout. bind checks the root's layout tag before the constructor
 * resolves both buttons through mapBindings and requests a first rebind. No variables or observed
 * fields exist, so executeBindings only resets the dirty flags.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_scan_failed.
 */
public class FragmentScanFailedBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rescan_button, 1);
        // rescan_button is slot 1 and submit_button is slot 2; with the root in slot 0, that gives
        // the count of 3 passed to mapBindings.
        sViewsWithIds.put(R.id.submit_button, 2);
    }

    // views
    public final android.widget.Button rescanButton;
    public final android.widget.Button submitButton;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentScanFailedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout marker is cleared, so bind on this same view afterwards throws.
        this.mboundView0.setTag(null);
        this.rescanButton = (android.widget.Button) bindings[1];
        this.submitButton = (android.widget.Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The write is guarded by the same lock that executeBindings and hasPendingBindings
            // use for mDirtyFlags.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings zeroes the flags, and again after each
            // invalidateAll.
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
        // No observables are registered, so this returns false for every field and never triggers
        // a rebind.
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

    public static FragmentScanFailedBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag naming any other layout, such as another _N suffix, fails the exact string
        // comparison and throws.
        if (!"layout/fragment_scan_failed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentScanFailedBinding(bindingComponent, view);
    }
}

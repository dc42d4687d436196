/*
 * Provides typed references to the label, menu list and close button of the layout tagged
 * layout/fragment_person_info_more_0. mapBindings fills four slots (the root plus three views
 * found by id), which the constructor casts into fields before marking the binding dirty. No
 * variables exist, so a rebind only clears the flags.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.sellarel.doctor.kidney.R;

public class FragmentPersonInfoMoreBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The label, menu and close button take slots 1 to 3; slot 0 is the root, hence the count
        // of 4.
        sViewsWithIds.put(R.id.tv_label, 1);
        sViewsWithIds.put(R.id.rv_menu, 2);
        sViewsWithIds.put(R.id.btn_close, 3);
    }
    // views
    public final android.widget.Button btnClose;
    private final android.widget.LinearLayout rootView;
    public final android.support.v7.widget.RecyclerView rvMenu;
    public final android.widget.TextView tvLabel;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * A view missing from the inflated tree leaves its slot, and its field, null.
     */
    public FragmentPersonInfoMoreBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnClose = (android.widget.Button) bindings[3];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so a second bind on this view throws.
        this.rootView.setTag(null);
        this.rvMenu = (android.support.v7.widget.RecyclerView) bindings[2];
        this.tvLabel = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 0x1 and schedules a rebind; hasPendingBindings reports true until
     * executeBindings runs.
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
     * Zeroes the flags under the lock; no view is changed.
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
     * Only a root tagged exactly layout/fragment_person_info_more_0 is accepted; any other tag,
     * null included, throws RuntimeException.
     */
    public static FragmentPersonInfoMoreBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_person_info_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPersonInfoMoreBinding(bindingComponent, view);
    }

}

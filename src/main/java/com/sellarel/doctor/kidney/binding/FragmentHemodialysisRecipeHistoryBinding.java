/*
 * Wraps the inflated fragment_hemodialysis_recipe_history view tree so callers get typed access to
 * its root LinearLayout, an empty-state LinearLayout and a RecyclerView. bind checks the root's
 * layout tag and then runs the constructor, which resolves all three views in one mapBindings
 * pass, tags the root and marks the binding dirty. The layout declares no variables, so the rebind
 * pass that follows only clears the dirty flag.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_hemodialysis_recipe_history.
 */
public class FragmentHemodialysisRecipeHistoryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array that mapBindings returns: ll_empty goes
     * to slot 1 and recycler_view to slot 2, with slot 0 held for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_empty, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    // views
    public final android.widget.LinearLayout llEmpty;
    public final android.support.v7.widget.RecyclerView recyclerView;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentHemodialysisRecipeHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers the root plus the two id-mapped views, so indices 0 to 2 are the only
        // ones read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's plain tag removes the layout marker that bind checked, so calling
        // bind a second time on this same root view throws.
        this.mboundView0.setTag(null);
        this.llEmpty = (android.widget.LinearLayout) bindings[1];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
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

    public static FragmentHemodialysisRecipeHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with no tag also fails here, because equals with a null argument returns false,
        // and the message then ends in null.
        if (!"layout/fragment_hemodialysis_recipe_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHemodialysisRecipeHistoryBinding(bindingComponent, view);
    }
}

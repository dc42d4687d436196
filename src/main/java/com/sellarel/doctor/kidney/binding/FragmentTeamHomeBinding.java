/*
 * Holds the views of the team home fragment: a radio group for choosing the list type and a
 * pull-to-refresh recycler view for the list itself. Both are exposed as public final fields for
 * the fragment to wire up. The static id table places each view in a slot of the array that
 * mapBindings fills, and the constructor casts the slots. No variables are bound, so a rebind only
 * clears the dirty flags.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_team_home: the tabs of the team's patient lists and the list shown.
 */
public class FragmentTeamHomeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_type, 1);
        // rlv_home goes to slot 2, which the constructor casts to the pull-to-refresh recycler
        // view; the slot number and the cast must change together.
        sViewsWithIds.put(R.id.rlv_home, 2);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RadioGroup rgType;
    public final com.handmark.pulltorefresh.library.PullToRefreshRecyclerView rlvHome;
    private long mDirtyFlags = -1L;

    public FragmentTeamHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, plus rg_type and rlv_home from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rgType = (android.widget.RadioGroup) bindings[1];
        this.rlvHome = (com.handmark.pulltorefresh.library.PullToRefreshRecyclerView) bindings[2];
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
        // The switch has no cases, so every variable id falls through to false. This tells the
        // caller that this layout declares no such variable.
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
            // Copies and resets the flags under the lock so that hasPendingBindings reports false
            // afterwards. No views depend on variables, so nothing is pushed to them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentTeamHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, and names the tag it found in the
        // exception message.
        if (!"layout/fragment_team_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTeamHomeBinding(bindingComponent, view);
    }
}

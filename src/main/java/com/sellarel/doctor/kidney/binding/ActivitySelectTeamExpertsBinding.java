/*
 * Binds activity_select_team_experts: an included tool_bar_image toolbar, a search EditText and a
 * RecyclerView under a LinearLayout root. The constructor fills four slots from the view tree,
 * wires the toolbar as a contained binding so its rebind requests go through this one, and marks
 * both bindings dirty. executeBindings has no expressions of its own; it clears the dirty flag and
 * then runs the toolbar's pending bindings. hasPendingBindings reports true if either binding is
 * dirty.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_select_team_experts.
 */
public class ActivitySelectTeamExpertsBinding extends ViewDataBinding {
    /**
     * Four slots: 0 is the root, 1 the toolbar include, 2 the search field and 3 the list.
     * mapBindings is called with the same 4.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"tool_bar_image"}, new int[]{1}, new int[]{R.layout.tool_bar_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    // views
    public final ToolBarImageBinding titleBar;
    public final android.widget.EditText etSearch;
    public final android.support.v7.widget.RecyclerView recyclerView;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivitySelectTeamExpertsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (ToolBarImageBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.etSearch = (android.widget.EditText) bindings[2];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flag under the lock first, then asks the toolbar. A dirty toolbar alone
     * therefore still reports pending work, for example after the toolbar's own invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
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
     * The flag is read and zeroed in one synchronized block, so an invalidateAll that arrives
     * mid-pass is not lost: it sets the flag again and schedules another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }

    public static ActivitySelectTeamExpertsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_select_team_experts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectTeamExpertsBinding(bindingComponent, view);
    }
}

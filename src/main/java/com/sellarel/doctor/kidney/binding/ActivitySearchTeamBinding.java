/*
 * Holds direct references to the views of activity_search_team: a search view, a result container
 * with an empty-state text and a recycler list, all under a LinearLayout root. There is no
 * included layout, so sIncludes is null and each view is found by id through sViewsWithIds. The
 * binding declares no variables, so its only state is the dirty flag. invalidateAll sets it and
 * schedules a rebind, and executeBindings clears it without touching any view.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_search_team.
 */
public class ActivitySearchTeamBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings returns. Slots 1 to 4 here plus
        // the root at 0 give the count of 5 used in the constructor.
        sViewsWithIds.put(R.id.search_view, 1);
        sViewsWithIds.put(R.id.result_layout, 2);
        sViewsWithIds.put(R.id.tv_empty, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    // views
    public final com.sellarel.widget.SearchView searchView;
    public final android.widget.LinearLayout resultLayout;
    public final android.widget.TextView tvEmpty;
    public final android.support.v7.widget.RecyclerView recyclerView;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * Super gets 0 because no observable fields are tracked. The final invalidateAll makes the new
     * binding report pending bindings until its first executeBindings.
     */
    public ActivitySearchTeamBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchView = (com.sellarel.widget.SearchView) bindings[1];
        this.resultLayout = (android.widget.LinearLayout) bindings[2];
        this.tvEmpty = (android.widget.TextView) bindings[3];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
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

    /**
     * True only while the dirty flag is nonzero, which holds from construction or invalidateAll
     * until executeBindings clears it.
     */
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

    public static ActivitySearchTeamBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_search_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchTeamBinding(bindingComponent, view);
    }
}

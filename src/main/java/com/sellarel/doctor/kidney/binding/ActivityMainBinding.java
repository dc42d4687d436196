/*
 * Maps the activity_main layout to eight views: the two action bar texts, a guide image, the
 * recycler list, the auditing text, the empty container and the create and search team buttons. It
 * has no includes or variables. The id table gives each view a slot from 1 to 8, the constructor
 * casts them once, and the dirty flag alone moves through invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_main: the root plus the views that its screen reads.
 */
public class ActivityMainBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Each entry pairs a resource id with the array slot its view is stored in.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.actionbar_left_text, 1);
        sViewsWithIds.put(R.id.actionbar_right_text, 2);
        sViewsWithIds.put(R.id.guide_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.auditing_view, 5);
        sViewsWithIds.put(R.id.empty_view, 6);
        sViewsWithIds.put(R.id.create_team_view, 7);
        sViewsWithIds.put(R.id.search_team_view, 8);
    }
    // views
    public final android.widget.TextView actionbarLeftText;
    public final android.widget.TextView actionbarRightText;
    public final android.widget.TextView auditingView;
    public final android.widget.Button createTeamView;
    public final android.widget.LinearLayout emptyView;
    public final android.widget.ImageView guideView;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.Button searchTeamView;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 and the eight mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // The casts follow slot numbers, not field order; for example, the empty view is slot 6
        // and the guide image is slot 3.
        this.actionbarLeftText = (android.widget.TextView) bindings[1];
        this.actionbarRightText = (android.widget.TextView) bindings[2];
        this.auditingView = (android.widget.TextView) bindings[5];
        this.createTeamView = (android.widget.Button) bindings[7];
        this.emptyView = (android.widget.LinearLayout) bindings[6];
        this.guideView = (android.widget.ImageView) bindings[3];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.searchTeamView = (android.widget.Button) bindings[8];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Bind on this root would now fail, as its layout tag is gone.
        this.rootView.setTag(null);
        // The root keeps a reference to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The instance lock guards the flag because executeBindings reads and resets it under
            // the same lock.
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
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flag in one locked step, so an invalidateAll racing this pass
        // leaves the flag set for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view that isn't this layout's root fails here.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}

/*
 * Binds the food list layout, exposing an empty-state TextView and a PullToRefreshRecyclerView
 * from the pulltorefresh library, both found by id. The constructor maps a three-slot array with
 * the root in slot 0 and casts the other two slots. A cast throws ClassCastException if the view
 * at that id is of another type. A single dirty flag tracks pending rebinds, which do nothing
 * beyond clearing it.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_food_list: the root plus the views that its screen reads.
 */
public class ActivityFoodListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * empty_view takes slot 1 and ptr_recycler_view slot 2, matching the casts below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.empty_view, 1);
        sViewsWithIds.put(R.id.ptr_recycler_view, 2);
    }
    // views
    public final android.widget.TextView emptyView;
    public final com.handmark.pulltorefresh.library.PullToRefreshRecyclerView ptrRecyclerView;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityFoodListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots cover the root and both mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyView = (android.widget.TextView) bindings[1];
        // The field type must match the view class declared in the layout for this cast to
        // succeed.
        this.ptrRecyclerView = (com.handmark.pulltorefresh.library.PullToRefreshRecyclerView) bindings[2];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit; any non-zero value makes hasPendingBindings return true.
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
        // The layout has no variables, so every id is refused.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityFoodListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws instead of returning a binding.
        if (!"layout/activity_food_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFoodListBinding(bindingComponent, view);
    }
}

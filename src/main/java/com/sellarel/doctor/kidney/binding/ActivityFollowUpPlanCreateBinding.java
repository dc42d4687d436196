/*
 * Wraps the inflated follow-up plan creation layout so callers get typed references to its
 * Toolbar, RecyclerView and TextView without repeated lookups. The constructor asks mapBindings to
 * walk the view tree once and fill a four-slot array. Slot 0 is the root, and slots 1 to 3 hold
 * the views whose ids appear in sViewsWithIds. Each slot is then cast to its field. The layout
 * declares no variables, so the dirty flag shared by invalidateAll, hasPendingBindings and
 * executeBindings only records whether a rebind is pending.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_follow_up_plan_create: the root plus the views that its screen reads.
 */
public class ActivityFollowUpPlanCreateBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; for example
     * R.id.recycler_view maps to 2, which is why recyclerView is read from bindings[2].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.tv_custom_follow_plan_create, 3);
    }
    // views
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView tvCustomFollowPlanCreate;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityFollowUpPlanCreateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers the root at index 0 plus the three id-mapped views; a smaller count
        // would leave no slot for index 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tvCustomFollowPlanCreate = (android.widget.TextView) bindings[3];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag from the root once its views are mapped; setRootTag then associates
        // the root with this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier value, including the starting -1, with the single bit this
            // layout uses; any non-zero value counts as pending.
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
        // The layout has no variables, so every id is rejected with false.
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
        // Reads and zeroes the flags under the same lock invalidateAll uses, so hasPendingBindings
        // reports false afterwards; there are no expressions to evaluate.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityFollowUpPlanCreateBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's tag string; a null or different tag fails equals
        // and throws, so only a root inflated from this layout is accepted.
        if (!"layout/activity_follow_up_plan_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFollowUpPlanCreateBinding(bindingComponent, view);
    }
}

/*
 * Binds the food search layout, giving typed fields for an EditText, two ImageViews, two
 * RecyclerViews, a LinearLayout and a TextView. One tree walk fills eight slots with the root
 * first, and the constructor casts each slot by the index sViewsWithIds assigned. There are no
 * variables, so the dirty flag only records that a rebind was requested, and executeBindings just
 * clears it.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_food_search: the root plus the views that its screen reads.
 */
public class ActivityFoodSearchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots follow this put order; for example rv_result maps to 6 and no_result_view to 7,
     * matching the casts of rvResult and noResultView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_search, 1);
        sViewsWithIds.put(R.id.iv_delete, 2);
        sViewsWithIds.put(R.id.iv_icon_search, 3);
        sViewsWithIds.put(R.id.rv_category, 4);
        sViewsWithIds.put(R.id.result_layout, 5);
        sViewsWithIds.put(R.id.rv_result, 6);
        sViewsWithIds.put(R.id.no_result_view, 7);
    }
    // views
    public final android.widget.EditText etSearch;
    public final android.widget.ImageView ivDelete;
    public final android.widget.ImageView ivIconSearch;
    public final android.widget.TextView noResultView;
    public final android.widget.LinearLayout resultLayout;
    public final android.support.v7.widget.RecyclerView rvCategory;
    public final android.support.v7.widget.RecyclerView rvResult;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityFoodSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots hold the root plus the seven mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.etSearch = (android.widget.EditText) bindings[1];
        this.ivDelete = (android.widget.ImageView) bindings[2];
        this.ivIconSearch = (android.widget.ImageView) bindings[3];
        this.noResultView = (android.widget.TextView) bindings[7];
        this.resultLayout = (android.widget.LinearLayout) bindings[5];
        this.rvCategory = (android.support.v7.widget.RecyclerView) bindings[4];
        this.rvResult = (android.support.v7.widget.RecyclerView) bindings[6];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag from the root after mapping, and setRootTag then ties the root to
        // this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0; the starting -1 and this value both read as pending.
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
        // No variables are declared, so false is returned for every id.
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
        // Reads and zeroes the flag under the lock so the binding reports nothing pending
        // afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityFoodSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's tag passes; null or any other tag throws.
        if (!"layout/activity_food_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFoodSearchBinding(bindingComponent, view);
    }
}

/*
 * Binds the food detail layout, which holds an ImageView, four TextViews and a RecyclerView. Each
 * view is found by id in one pass and stored in a public final field. The constructor maps seven
 * slots (the root plus six ids), clears the root's layout tag, associates the root with this
 * binding and requests the first rebind. With no variables or includes, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one flag.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_food_detail: the root plus the views that its screen reads.
 */
public class ActivityFoodDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots follow this put order, not the field order; for example R.id.tv_level maps to 4, so
     * the constructor reads tvLevel from bindings[4].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_food, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_subtitle, 3);
        sViewsWithIds.put(R.id.tv_level, 4);
        sViewsWithIds.put(R.id.tv_description, 5);
        sViewsWithIds.put(R.id.rv_detail, 6);
    }
    // views
    public final android.widget.ImageView ivFood;
    public final android.support.v7.widget.RecyclerView rvDetail;
    public final android.widget.TextView tvDescription;
    public final android.widget.TextView tvLevel;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvSubtitle;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityFoodDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is the root plus the six entries above; the highest index read is 6, for rvDetail.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivFood = (android.widget.ImageView) bindings[1];
        this.rvDetail = (android.support.v7.widget.RecyclerView) bindings[6];
        this.tvDescription = (android.widget.TextView) bindings[5];
        this.tvLevel = (android.widget.TextView) bindings[4];
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvSubtitle = (android.widget.TextView) bindings[3];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag from the root after mapping; setRootTag then ties the root to this
        // binding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0, replacing the starting value -1.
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
        // Returns false because no variable id belongs to this layout.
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
        // Reads and resets the flag under the lock, leaving nothing pending.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityFoodDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or mismatched tag throws before any mapping is attempted.
        if (!"layout/activity_food_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFoodDetailBinding(bindingComponent, view);
    }
}

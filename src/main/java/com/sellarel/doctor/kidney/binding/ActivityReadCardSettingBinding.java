/*
 * Data binding for the activity_read_card_setting layout that exposes eleven child views found by
 * id, plus the root LinearLayout kept as mboundView0. It has no includes, variables or observed
 * fields, so its state is only the dirty flag set by invalidateAll and cleared by executeBindings.
 * mapBindings fills a twelve-slot array: the root at index 0 and each id at the index given in the
 * static table. The constructor casts each slot to its field type. bind only accepts a root tagged
 * for this layout.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_read_card_setting.
 */
public class ActivityReadCardSettingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id is paired with the array index its field is cast from, for example
        // R.id.tv_card_number with 9, which becomes tvCardNumber. The indexes run from 1 to 11,
        // and index 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_card_1, 1);
        sViewsWithIds.put(R.id.iv_card1, 2);
        sViewsWithIds.put(R.id.tv_card1, 3);
        sViewsWithIds.put(R.id.iv_triangle1, 4);
        sViewsWithIds.put(R.id.ll_card_2, 5);
        sViewsWithIds.put(R.id.iv_card2, 6);
        sViewsWithIds.put(R.id.tv_card2, 7);
        sViewsWithIds.put(R.id.iv_triangle2, 8);
        sViewsWithIds.put(R.id.tv_card_number, 9);
        sViewsWithIds.put(R.id.tv_clear, 10);
        // rb takes the last slot, 11, so the array size in the constructor has to be at least 12.
        sViewsWithIds.put(R.id.rb, 11);
    }

    // views
    public final android.widget.LinearLayout llCard1;
    public final android.widget.ImageView ivCard1;
    public final android.widget.TextView tvCard1;
    public final android.widget.ImageView ivTriangle1;
    public final android.widget.LinearLayout llCard2;
    public final android.widget.ImageView ivCard2;
    public final android.widget.TextView tvCard2;
    public final android.widget.ImageView ivTriangle2;
    public final android.widget.TextView tvCardNumber;
    public final android.widget.TextView tvClear;
    public final android.widget.RadioButton rb;
    /**
     * The root is held privately under the name mboundView0 and is not exposed as a field.
     */
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivityReadCardSettingBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observable fields, matching the onFieldChange that always returns
        // false.
        super(bindingComponent, root, 0);
        // Size 12 is one root slot plus the eleven id-mapped views. If a view were added to the
        // table without raising this size, its index would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag, and setRootTag below then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.llCard1 = (android.widget.LinearLayout) bindings[1];
        this.ivCard1 = (android.widget.ImageView) bindings[2];
        this.tvCard1 = (android.widget.TextView) bindings[3];
        this.ivTriangle1 = (android.widget.ImageView) bindings[4];
        this.llCard2 = (android.widget.LinearLayout) bindings[5];
        this.ivCard2 = (android.widget.ImageView) bindings[6];
        this.tvCard2 = (android.widget.TextView) bindings[7];
        this.ivTriangle2 = (android.widget.ImageView) bindings[8];
        this.tvCardNumber = (android.widget.TextView) bindings[9];
        this.tvClear = (android.widget.TextView) bindings[10];
        // The cast expects a RadioButton at slot 11. A different view type under that id in the
        // layout would make this throw ClassCastException.
        this.rb = (android.widget.RadioButton) bindings[11];
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the pass runs.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock shared with invalidateAll, so a concurrent request is kept for
            // the next pass. No view is written, because nothing is bound.
            mDirtyFlags = 0;
        }
    }

    public static ActivityReadCardSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a missing tag or another layout's tag throws instead of being bound.
        if (!"layout/activity_read_card_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReadCardSettingBinding(bindingComponent, view);
    }
}

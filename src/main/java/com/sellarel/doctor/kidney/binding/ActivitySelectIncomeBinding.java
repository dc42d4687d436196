/*
 * Exposes the views of activity_select_income: an included toolbar held as a nested
 * ToolBarImageBinding, and three RelativeLayout rows each followed by an ImageView, all under a
 * LinearLayout root. The constructor maps eight slots, registers the toolbar as a contained
 * binding and marks everything dirty. No variables exist, so setVariable rejects every id, and
 * executeBindings does nothing for its own views; it only clears the dirty flag and forwards to
 * the toolbar binding. Callers reach the rows and images directly through the public fields.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_select_income.
 */
public class ActivitySelectIncomeBinding extends ViewDataBinding {
    /**
     * Eight slots: the root at 0, the toolbar include at 1, and the six id-mapped views at 2 to 7.
     * The same 8 is passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include tagged tool_bar_image inside slot 0 is stored at slot 1 and bound with the
        // tool_bar_image layout, which is why bindings[1] is cast to ToolBarImageBinding.
        sIncludes.setIncludes(0, new String[]{"tool_bar_image"}, new int[]{1}, new int[]{R.layout.tool_bar_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alipay_item, 2);
        sViewsWithIds.put(R.id.collection_type_zero_view, 3);
        sViewsWithIds.put(R.id.wechat_item, 4);
        sViewsWithIds.put(R.id.collection_type_one_view, 5);
        sViewsWithIds.put(R.id.bank_card_item, 6);
        sViewsWithIds.put(R.id.collection_type_two_view, 7);
    }

    // views
    public final ToolBarImageBinding titleBar;
    public final android.widget.RelativeLayout alipayItem;
    public final android.widget.ImageView collectionTypeZeroView;
    public final android.widget.RelativeLayout wechatItem;
    public final android.widget.ImageView collectionTypeOneView;
    public final android.widget.RelativeLayout bankCardItem;
    public final android.widget.ImageView collectionTypeTwoView;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivitySelectIncomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (ToolBarImageBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.alipayItem = (android.widget.RelativeLayout) bindings[2];
        this.collectionTypeZeroView = (android.widget.ImageView) bindings[3];
        this.wechatItem = (android.widget.RelativeLayout) bindings[4];
        this.collectionTypeOneView = (android.widget.ImageView) bindings[5];
        this.bankCardItem = (android.widget.RelativeLayout) bindings[6];
        this.collectionTypeTwoView = (android.widget.ImageView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks this binding and the toolbar dirty before scheduling the rebind, so the next pass
     * refreshes both. The lock guards the flag against a concurrent executeBindings reading and
     * zeroing it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }

    public static ActivitySelectIncomeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_select_income_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectIncomeBinding(bindingComponent, view);
    }
}

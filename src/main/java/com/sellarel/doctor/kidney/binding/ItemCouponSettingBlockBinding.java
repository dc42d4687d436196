/*
 * Binds the header of a coupon-setting block, where a ServiceScenario gives the name text and the
 * checked state of the switch. setScenario raises dirty bit 0x1 and invalidateAll raises bit 0x2.
 * executeBindings takes and clears both bits under the object lock, then refreshes the two views
 * if either bit was set. The RecyclerView is only exposed, and nothing here fills it.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_coupon_setting_block.
 */
public class ItemCouponSettingBlockBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * View id to slot map for mapBindings. Root is slot 0 and the three children follow, giving
     * the size 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.open_switch, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView nameText;
    public final android.support.v7.widget.SwitchCompat openSwitch;
    public final android.support.v7.widget.RecyclerView recyclerView;
    // variables
    private com.sellarel.doctor.bean.ServiceScenario scenario;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemCouponSettingBlockBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag that bind relied on, before setRootTag links this binding to the
        // root view.
        this.mboundView0.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.openSwitch = (android.support.v7.widget.SwitchCompat) bindings[2];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Only this id is accepted. Others return false, and a non-ServiceScenario value fails
            // the cast.
            case com.sellarel.doctor.kidney.BR.scenario:
                setScenario((com.sellarel.doctor.bean.ServiceScenario) variable);
                return true;
        }
        return false;
    }

    public void setScenario(com.sellarel.doctor.bean.ServiceScenario scenario) {
        this.scenario = scenario;
        synchronized (this) {
            // Set under the lock so it cannot race with executeBindings clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellarel.doctor.kidney.BR.scenario);
        super.requestRebind();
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
        String scenarioName = null;
        // Stays false when scenario is null, so the switch is shown unchecked.
        boolean scenarioOpened = false;
        com.sellarel.doctor.bean.ServiceScenario scenario = this.scenario;
        // True after setScenario (0x1), invalidateAll (0x2) or both (0x3).
        if ((dirtyFlags & 0x3L) != 0) {
            if (scenario != null) {
                scenarioName = scenario.getName();
                scenarioOpened = scenario.isOpened();
            }
            this.nameText.setText(scenarioName);
            // Each pass resets the switch to the scenario's opened state, replacing any toggle
            // made since the last pass.
            this.openSwitch.setChecked(scenarioOpened);
        }
    }

    public static ItemCouponSettingBlockBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses a view whose tag is not this layout's, throwing a RuntimeException that names
        // the tag found.
        if (!"layout/item_coupon_setting_block_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCouponSettingBlockBinding(bindingComponent, view);
    }
}

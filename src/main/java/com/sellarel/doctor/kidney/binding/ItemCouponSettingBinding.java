/*
 * Binds one coupon-setting row, where a ScenarioItem supplies the name, quantity and unit texts
 * and decides whether the quantity can be edited. setItem or setVariable stores the item and
 * raises bit 0x1 in mDirtyFlags, and invalidateAll raises bit 0x2. Either bit makes the next
 * executeBindings pass push the item into the views. The flags are read and cleared under the
 * object lock.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_coupon_setting.
 */
public class ItemCouponSettingBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array from mapBindings. Slot 0 is the root, so
     * the three ids take slots 1 to 3 and the size passed is 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.quantity_edit_text, 2);
        sViewsWithIds.put(R.id.unit_text, 3);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView nameText;
    public final android.widget.EditText quantityEditText;
    public final android.widget.TextView unitText;
    // variables
    private com.sellarel.doctor.bean.ServiceScenario.ScenarioItem item;
    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to 0x2 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemCouponSettingBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observed fields, which matches onFieldChange never asking for a
        // rebind.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, and setRootTag below then attaches this binding
        // to the root.
        this.mboundView0.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.quantityEditText = (android.widget.EditText) bindings[2];
        this.unitText = (android.widget.TextView) bindings[3];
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
            // Any other id returns false. A value of the wrong class for this id throws
            // ClassCastException at the cast.
            case com.sellarel.doctor.kidney.BR.item:
                setItem((com.sellarel.doctor.bean.ServiceScenario.ScenarioItem) variable);
                return true;
        }
        return false;
    }

    public void setItem(com.sellarel.doctor.bean.ServiceScenario.ScenarioItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellarel.doctor.kidney.BR.item);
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
        String itemItemName = null;
        String itemItemNum = null;
        String itemUnit = null;
        com.sellarel.doctor.bean.ServiceScenario.ScenarioItem item = this.item;
        // Mask 0x3 covers the item bit and the full-invalidate bit, so either one refreshes all
        // four view properties.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemItemName = item.itemName;
                // For example, an itemNum of 5 is shown as "5".
                itemItemNum = String.valueOf(item.itemNum);
                itemUnit = item.unit;
            }
            this.nameText.setText(itemItemName);
            // Each pass overwrites whatever the user typed with the item's value.
            this.quantityEditText.setText(itemItemNum);
            this.unitText.setText(itemUnit);
            // A null item leaves all three texts null and the field disabled. Otherwise the item's
            // editable flag decides.
            this.quantityEditText.setEnabled(item != null && item.editable);
        }
    }

    public static ItemCouponSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag. Any other tag, or none, throws with the
        // tag in the message.
        if (!"layout/item_coupon_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCouponSettingBinding(bindingComponent, view);
    }
}

/*
 * Shows a MeasureUserItem in a row with avatar, nickname, last record and value. A new item
 * reaches the views in two steps. First, setItem marks bit 0x1 and requests a rebind. Then
 * executeBindings, run by the base class, clears the flags and pushes the item's four strings into
 * the views. invalidateAll uses bit 0x2 to force the same write, and the constructor relies on it
 * for the first pass.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_month_measure: a patient row with avatar, name, last record and value.
 */
public class ItemMonthMeasureBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // avatar_view, name_view, record_view and value_view map to slots 1 to 4 of the five-slot
        // array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.name_view, 2);
        sViewsWithIds.put(R.id.record_view, 3);
        sViewsWithIds.put(R.id.value_view, 4);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView avatarView;
    public final android.widget.TextView nameView;
    public final android.widget.TextView recordView;
    public final android.widget.TextView valueView;
    // variables
    private com.sellarel.doctor.team.home.model.MeasureUserItem item;
    /**
     * All bits start set, so hasPendingBindings returns true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemMonthMeasureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarView = (android.widget.ImageView) bindings[1];
        this.nameView = (android.widget.TextView) bindings[2];
        this.recordView = (android.widget.TextView) bindings[3];
        this.valueView = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so an earlier 0x1 bit is dropped. The write still happens
            // because the 0x3 mask in executeBindings accepts either bit.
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
            case com.sellarel.doctor.kidney.BR.item:
                // Only BR.item is accepted; other ids fall through to false and leave the binding
                // unchanged.
                setItem((com.sellarel.doctor.team.home.model.MeasureUserItem) variable);
                return true;
        }
        return false;
    }

    public void setItem(com.sellarel.doctor.team.home.model.MeasureUserItem item) {
        this.item = item;
        synchronized (this) {
            // The bit is set inside the lock, so it cannot interleave with executeBindings, which
            // reads and clears the flags under the same lock.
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
        String itemAvatar = null;
        String itemNickname = null;
        String itemLastRecord = null;
        String itemValue = null;
        com.sellarel.doctor.team.home.model.MeasureUserItem item = this.item;
        // After setItem the flags are 0x1, and 0x1 & 0x3 = 0x1, so the branch runs. With no
        // pending change the flags are 0 and the views keep their current text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemAvatar = item.getAvatar();
                itemNickname = item.getNickname();
                itemLastRecord = item.getLastRecord();
                itemValue = item.getValue();
            }
            // When item is null, loadImage is called with null and the three TextViews are given
            // null, which TextView shows as empty.
            com.sellarel.doctor.team.home.adapter.HomeListAdapter.loadImage(this.avatarView, itemAvatar);
            this.nameView.setText(itemNickname);
            this.recordView.setText(itemLastRecord);
            this.valueView.setText(itemValue);
        }
    }

    public static ItemMonthMeasureBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_month_measure_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMonthMeasureBinding(bindingComponent, view);
    }
}

/*
 * Builds the data-binding object for a row with a LinearLayout root and six views found by id.
 * They are a letter label, an avatar and four text fields for name, title, hospital and specialty.
 * bind checks the layout tag, and the constructor casts slots 1 to 6 into public fields. It then
 * attaches the binding to the root and marks it dirty. mDirtyFlags is shared under the instance
 * lock, and executeBindings only clears it.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_select_team_export.
 */
public class ItemSelectTeamExportBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 through 6 in the order the constructor reads them. A mismatch would
        // cast the wrong view or throw ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_letter, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_hospital, 5);
        sViewsWithIds.put(R.id.tv_specialty, 6);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvLetter;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvHospital;
    public final android.widget.TextView tvSpecialty;
    /**
     * The starting value -1 has every bit set, so the binding reports pending work at once.
     */
    private long mDirtyFlags = -1L;

    public ItemSelectTeamExportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 covers the root plus the six mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLetter = (android.widget.TextView) bindings[1];
        // ivAvatar must be an ImageView in the layout for this cast to succeed.
        this.ivAvatar = (android.widget.ImageView) bindings[2];
        this.tvName = (android.widget.TextView) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvHospital = (android.widget.TextView) bindings[5];
        this.tvSpecialty = (android.widget.TextView) bindings[6];
        // Associates this binding with the root view after its tag string was cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts, whether it is the initial -1 or the 1 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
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
            // Swaps the flags to zero in one locked step, so a concurrent invalidateAll lands
            // either before or after the swap.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemSelectTeamExportBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails equals on the literal and throws.
        if (!"layout/item_select_team_export_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectTeamExportBinding(bindingComponent, view);
    }
}

/*
 * Builds the data-binding object for a layout with a LinearLayout root and nine views found by id.
 * The views are a group header and footer, three text rows, an empty-group label and two plain
 * View blocks, all exposed as public fields. bind checks the layout tag, and then the constructor
 * fills the fields from fixed slots and requests a rebind. No variables or observable fields are
 * handled. executeBindings only swaps the dirty flags to zero under the lock.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_questionnaire.
 */
public class ItemQuestionnaireBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots run from 1 to 9 in the order listed, and the constructor's casts assume the same
        // numbers. viewBlockTop and viewBlockBottom are cast to plain View, so any view type works
        // for them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_group_header, 1);
        sViewsWithIds.put(R.id.tv_group_name, 2);
        sViewsWithIds.put(R.id.tv_group_empty, 3);
        sViewsWithIds.put(R.id.view_block_top, 4);
        sViewsWithIds.put(R.id.tv_single_value, 5);
        sViewsWithIds.put(R.id.tv_multiple_value, 6);
        sViewsWithIds.put(R.id.tv_block_value, 7);
        sViewsWithIds.put(R.id.view_block_bottom, 8);
        sViewsWithIds.put(R.id.layout_group_footer, 9);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout layoutGroupHeader;
    public final android.widget.TextView tvGroupName;
    public final android.widget.TextView tvGroupEmpty;
    public final android.view.View viewBlockTop;
    public final android.widget.TextView tvSingleValue;
    public final android.widget.TextView tvMultipleValue;
    public final android.widget.TextView tvBlockValue;
    public final android.view.View viewBlockBottom;
    public final android.widget.LinearLayout layoutGroupFooter;
    /**
     * Every bit is set at the start, and the constructor's invalidateAll later narrows this to 1.
     * Both values are nonzero, so bindings count as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ItemQuestionnaireBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 slots cover the root plus the nine ids above. If the count is lower than the highest
        // mapped slot plus one, the casts below go past the end of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag string once mapping is done, so a second bind on this view throws.
        this.mboundView0.setTag(null);
        this.layoutGroupHeader = (android.widget.LinearLayout) bindings[1];
        this.tvGroupName = (android.widget.TextView) bindings[2];
        this.tvGroupEmpty = (android.widget.TextView) bindings[3];
        this.viewBlockTop = (android.view.View) bindings[4];
        this.tvSingleValue = (android.widget.TextView) bindings[5];
        this.tvMultipleValue = (android.widget.TextView) bindings[6];
        this.tvBlockValue = (android.widget.TextView) bindings[7];
        this.viewBlockBottom = (android.view.View) bindings[8];
        this.layoutGroupFooter = (android.widget.LinearLayout) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Holds the lock only for the flag write. hasPendingBindings and executeBindings read
            // the flag under the same monitor.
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
        // Copies the flags and then zeroes them in one locked step, so an invalidateAll from
        // another thread is not lost between the read and the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemQuestionnaireBinding bind(View view, DataBindingComponent bindingComponent) {
        // A wrong or null tag throws, which stops a view inflated from another layout from being
        // cast into these fields.
        if (!"layout/item_questionnaire_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQuestionnaireBinding(bindingComponent, view);
    }
}

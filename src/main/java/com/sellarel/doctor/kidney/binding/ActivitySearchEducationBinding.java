/*
 * Binds the activity_search_education layout: a LinearLayout root whose only bound child is an
 * included tool_bar_image layout, held as a nested ToolBarImageBinding. The constructor maps the
 * view tree into two slots, attaches the nested binding and calls invalidateAll, which marks both
 * bindings dirty and schedules a rebind. There are no variables or observed fields, so
 * executeBindings only clears the dirty state and forwards to the nested binding, and every
 * refresh reaches the toolbar through this parent.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_search_education.
 */
public class ActivitySearchEducationBinding extends ViewDataBinding {
    /**
     * Two slots: slot 0 is the root view and slot 1 the included toolbar. The count must match the
     * 2 passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"tool_bar_image"}, new int[]{1}, new int[]{R.layout.tool_bar_image});
        sViewsWithIds = new SparseIntArray();
    }

    // views
    public final ToolBarImageBinding titleBar;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivitySearchEducationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (ToolBarImageBinding) bindings[1];
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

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

    /**
     * Accepts only a view whose tag is this layout's root marker string; any other tag, including
     * null, throws. The constructor then clears that tag, so binding the same root a second time
     * also throws.
     */
    public static ActivitySearchEducationBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_search_education_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchEducationBinding(bindingComponent, view);
    }
}

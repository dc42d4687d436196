/*
 * Binds the tool_bar_text layout, keeping only its root RelativeLayout and taking no variables.
 * Construction maps that one view, clears its layout tag, attaches the binding to it and marks one
 * dirty bit; the rebind then just resets the bit to zero. bind() is the way in for an inflated
 * view and throws when the view's tag belongs to another layout.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for tool_bar_text.
 */
public class ToolBarTextBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Without an id table, mapBindings records only the root in slot 0, matching the count of
        // one passed in the constructor.
        sViewsWithIds = null;
    }

    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * -1 sets every bit, so the binding reports pending bindings from the start; invalidateAll
     * then leaves just 0x1.
     */
    private long mDirtyFlags = -1L;

    public ToolBarTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ToolBarTextBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view passed in a second time fails here, because the constructor cleared this tag the
        // first time.
        if (!"layout/tool_bar_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolBarTextBinding(bindingComponent, view);
    }
}

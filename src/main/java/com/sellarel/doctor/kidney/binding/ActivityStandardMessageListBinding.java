/*
 * Binds a LinearLayout root holding an included tool_bar_image2 toolbar (titleBar) and an
 * EasyRecyclerView from the easyrecyclerview library, exposed by its ID. The layout has no
 * variables, so setVariable and onFieldChange decline every call, and the only binding work is
 * passing invalidation and execution to titleBar. The constructor maps three slots, registers the
 * toolbar as a contained binding, and invalidates both so that a first pass is scheduled.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_standard_message_list.
 */
public class ActivityStandardMessageListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"tool_bar_image2"}, new int[]{1}, new int[]{R.layout.tool_bar_image2});
        sViewsWithIds = new SparseIntArray();
        // The recycler view is found by ID and placed in slot 2, after the root in slot 0 and the
        // toolbar in slot 1.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    // views
    public final ToolBarImage2Binding titleBar;
    public final com.jude.easyrecyclerview.EasyRecyclerView recyclerView;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivityStandardMessageListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (ToolBarImage2Binding) bindings[1];
        setContainedBinding(this.titleBar);
        this.recyclerView = (com.jude.easyrecyclerview.EasyRecyclerView) bindings[2];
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
        // Own flags are checked first, under the lock; the toolbar is consulted only when they are
        // zero.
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
        // Flags are copied and reset under the same lock that invalidateAll() uses, so a
        // concurrent invalidation is either seen here or left for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }

    public static ActivityStandardMessageListBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_standard_message_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStandardMessageListBinding(bindingComponent, view);
    }
}

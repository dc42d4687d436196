/*
 * Exposes the views of activity_service_suspend: an included tool_bar_image toolbar, two TextViews
 * for the suspend time and description, and a resume Button under a LinearLayout root. The
 * constructor maps five slots, registers the toolbar as a contained binding and calls
 * invalidateAll. No variables exist, so setVariable and onFieldChange always return false.
 * executeBindings clears the dirty flag and then runs the toolbar's bindings.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_service_suspend.
 */
public class ActivityServiceSuspendBinding extends ViewDataBinding {
    /**
     * Five slots: the root at 0, the toolbar at 1, then the two texts and the button at 2, 3 and
     * 4. The constructor passes 5 to mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"tool_bar_image"}, new int[]{1}, new int[]{R.layout.tool_bar_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_suspend_time, 2);
        sViewsWithIds.put(R.id.tv_suspend_desc, 3);
        sViewsWithIds.put(R.id.btn_resume, 4);
    }

    // views
    public final ToolBarImageBinding toolBar;
    public final android.widget.TextView tvSuspendTime;
    public final android.widget.TextView tvSuspendDesc;
    public final android.widget.Button btnResume;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivityServiceSuspendBinding(DataBindingComponent bindingComponent, View root) {
        // Super is given 0 local observable fields, so no listeners are registered and
        // onFieldChange has nothing to report. The final invalidateAll queues the first binding
        // pass.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolBar = (ToolBarImageBinding) bindings[1];
        setContainedBinding(this.toolBar);
        this.tvSuspendTime = (android.widget.TextView) bindings[2];
        this.tvSuspendDesc = (android.widget.TextView) bindings[3];
        this.btnResume = (android.widget.Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is set under the lock before requestRebind so that the scheduled pass sees dirty
     * state. The toolbar is invalidated in between, so the same pass refreshes it through
     * executeBindingsOn.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolBar.hasPendingBindings()) {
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
        executeBindingsOn(toolBar);
    }

    public static ActivityServiceSuspendBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_service_suspend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityServiceSuspendBinding(bindingComponent, view);
    }
}

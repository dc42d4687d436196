/*
 * Binds the activity_patient_checklist_container layout to its included title bar, which uses the
 * tool_bar_right_text layout, and nothing else. The constructor resolves the title bar binding
 * once. Invalidation, pending checks and rebinds are each forwarded to it, since this binding has
 * no views or variables of its own to update.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_patient_checklist_container: the root plus the views that its screen reads.
 */
public class ActivityPatientChecklistContainerBinding extends ViewDataBinding {
    /**
     * Two slots: the root at 0 and the title bar include at 1; no ids are mapped, so the id table
     * is null.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // The include's parent is the root, slot 0.
        sIncludes.setIncludes(0, new String[]{"tool_bar_right_text"}, new int[]{1}, new int[]{R.layout.tool_bar_right_text});
    }
    // views
    public final ToolBarRightTextBinding titleBar;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityPatientChecklistContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Slot 1 holds the include's binding object, not a plain view.
        this.titleBar = (ToolBarRightTextBinding) bindings[1];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Without this, the title bar would not rebind with its container.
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
        // The title bar may have work even when this flag is clear.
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
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings within this pass.
        executeBindingsOn(titleBar);
    }

    public static ActivityPatientChecklistContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_patient_checklist_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPatientChecklistContainerBinding(bindingComponent, view);
    }
}

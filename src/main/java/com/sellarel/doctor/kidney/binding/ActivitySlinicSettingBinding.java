/*
 * Binds the activity_slinic_setting layout: a LinearLayout root, an included tool_bar_right_text
 * toolbar held as titleBar, and four views exposed by ID for callers to drive directly, among them
 * the two layout groups and the switch. No variables or expressions exist, so the only binding
 * work is forwarding invalidation and execution to titleBar. bind() must receive a root tagged for
 * this layout; the constructor then fills six slots and schedules the first pass.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_slinic_setting.
 */
public class ActivitySlinicSettingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"tool_bar_right_text"}, new int[]{1}, new int[]{R.layout.tool_bar_right_text});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view ID to its slot in the array from mapBindings; slots 2 to 5 follow
        // the include in slot 1.
        sViewsWithIds.put(R.id.unauthenticated_layout, 2);
        sViewsWithIds.put(R.id.personal_info_entry, 3);
        sViewsWithIds.put(R.id.authenticated_layout, 4);
        sViewsWithIds.put(R.id.switch_allow_invite, 5);
    }

    // views
    public final ToolBarRightTextBinding titleBar;
    public final android.widget.LinearLayout unauthenticatedLayout;
    public final android.widget.RelativeLayout personalInfoEntry;
    public final android.widget.LinearLayout authenticatedLayout;
    public final android.widget.Switch switchAllowInvite;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivitySlinicSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 6 covers slot 0 for the root, slot 1 for the toolbar include, and slots 2 to 5 for
        // the ID views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (ToolBarRightTextBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.unauthenticatedLayout = (android.widget.LinearLayout) bindings[2];
        this.personalInfoEntry = (android.widget.RelativeLayout) bindings[3];
        this.authenticatedLayout = (android.widget.LinearLayout) bindings[4];
        this.switchAllowInvite = (android.widget.Switch) bindings[5];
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
        // Runs the toolbar's pending bindings inside this pass, so titleBar is refreshed whenever
        // this binding executes.
        executeBindingsOn(titleBar);
    }

    public static ActivitySlinicSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this exact tag, including one with a null tag, fails here, and the
        // message shows the tag it had.
        if (!"layout/activity_slinic_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySlinicSettingBinding(bindingComponent, view);
    }
}

/*
 * Binds activity_send_message_group_select: an included tool_bar_img_text_text action bar, a
 * select-all CheckBox, a RecyclerView, an empty-state LinearLayout and a confirm Button under a
 * LinearLayout root. After mapping six slots, the constructor registers the action bar as a
 * contained binding and calls invalidateAll. The next scheduled pass then runs executeBindings,
 * which clears the dirty flag and runs the action bar's bindings. The binding has no variables, so
 * any content on these views comes from code holding the public fields.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_send_message_group_select.
 */
public class ActivitySendMessageGroupSelectBinding extends ViewDataBinding {
    /**
     * Six slots: the root at 0, the action bar at 1, and the four id-mapped views at 2 to 5. This
     * matches the 6 passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"tool_bar_img_text_text"}, new int[]{1}, new int[]{R.layout.tool_bar_img_text_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_select_all, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.layout_empty, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
    }

    // views
    public final ToolBarImgTextTextBinding actionBar;
    public final android.widget.CheckBox cbSelectAll;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout layoutEmpty;
    public final android.widget.Button btnConfirm;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivitySendMessageGroupSelectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // After mapping, clearing the root's plain tag means bind would throw if called on this
        // root again. setRootTag then links the root back to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionBar = (ToolBarImgTextTextBinding) bindings[1];
        setContainedBinding(this.actionBar);
        this.cbSelectAll = (android.widget.CheckBox) bindings[2];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.layoutEmpty = (android.widget.LinearLayout) bindings[4];
        this.btnConfirm = (android.widget.Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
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

    /**
     * This level has no view expressions, so the pass only clears the flag, which makes
     * hasPendingBindings false here. It then brings the action bar up to date through
     * executeBindingsOn.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
    }

    public static ActivitySendMessageGroupSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_send_message_group_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySendMessageGroupSelectBinding(bindingComponent, view);
    }
}

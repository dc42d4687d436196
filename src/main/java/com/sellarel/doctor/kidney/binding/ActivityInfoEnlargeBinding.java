/*
 * Wires the activity_info_enlarge layout to typed view fields: a static table says where the
 * toolbar include and the hint and content views sit, the constructor resolves them once from the
 * inflated root, and the rebind cycle only forwards to the included toolbar binding. A dirty flag,
 * guarded by the instance lock, is set by invalidateAll, tested by hasPendingBindings and cleared
 * by executeBindings, so a rebind follows each invalidation.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_info_enlarge: the root plus the views that its screen reads.
 */
public class ActivityInfoEnlargeBinding extends ViewDataBinding {
    /**
     * Four slots: 0 root, 1 toolbar include, 2 hint, 3 content; the size must match the count
     * passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The include sits directly under slot 0, and its binding lands in slot 1.
        sIncludes.setIncludes(0, new String[]{"tool_bar_img_text_text"}, new int[]{1}, new int[]{R.layout.tool_bar_img_text_text});
        sViewsWithIds.put(R.id.tv_hint, 2);
        sViewsWithIds.put(R.id.et_content, 3);
    }
    // views
    public final ToolBarImgTextTextBinding actionBar;
    public final android.widget.EditText etContent;
    public final android.widget.TextView tvHint;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityInfoEnlargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot numbers come from the static tables above, so the casts below depend on them
        // staying in step.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionBar = (ToolBarImgTextTextBinding) bindings[1];
        this.etContent = (android.widget.EditText) bindings[3];
        this.tvHint = (android.widget.TextView) bindings[2];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root, so a second bind on this same view fails the tag
        // check.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Marks the toolbar dirty too, so its bindings rerun with this one.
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
        executeBindingsOn(actionBar);
    }

    public static ActivityInfoEnlargeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout writes this tag on its root; any other view is refused.
        if (!"layout/activity_info_enlarge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInfoEnlargeBinding(bindingComponent, view);
    }
}

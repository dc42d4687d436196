/*
 * Binds activity_checklist_input, a form made of an included toolbar with right-side text, date
 * and time labels, hospital input and tags, two recycler views and a remark field. One walk of the
 * tree fills twelve slots: the root, the toolbar's child binding and ten views. Every lifecycle
 * call is forwarded to the toolbar binding, so invalidating, checking or executing this binding
 * covers both. This binding has no variables, so its own pass only clears mDirtyFlags.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_checklist_input: the root plus the views that its screen reads.
 */
public class ActivityCheckListInputBinding extends ViewDataBinding {
    /**
     * Sized for 12 bindings: root at 0, toolbar include at 1, and the ten ids at slots 2 to 11.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Nests tool_bar_right_text directly under the root, index 0, at slot 1, so a child
        // binding is created there.
        sIncludes.setIncludes(0, new String[]{"tool_bar_right_text"}, new int[]{1}, new int[]{R.layout.tool_bar_right_text});
        // view_focus starts the id slots at 2, because slot 1 is taken by the include.
        sViewsWithIds.put(R.id.view_focus, 2);
        sViewsWithIds.put(R.id.ll_date, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.et_hospital, 6);
        sViewsWithIds.put(R.id.iv_hospital_arrow, 7);
        sViewsWithIds.put(R.id.hospital_tags, 8);
        sViewsWithIds.put(R.id.rv_factors, 9);
        sViewsWithIds.put(R.id.rv_images, 10);
        // et_remark at 11 is the highest slot, so the array length must be 12.
        sViewsWithIds.put(R.id.et_remark, 11);
    }
    // views
    public final android.widget.EditText etHospital;
    public final android.widget.EditText etRemark;
    /**
     * The field type must match the widget declared at hospital_tags, or the cast fails on
     * construction.
     */
    public final com.sellarel.widget.SelectableTagsView hospitalTags;
    public final android.widget.ImageView ivHospitalArrow;
    public final android.widget.LinearLayout llDate;
    public final android.support.v7.widget.RecyclerView rvFactors;
    public final android.support.v7.widget.RecyclerView rvImages;
    public final ToolBarRightTextBinding titleBar;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvTime;
    /**
     * Typed as a plain View, so callers get only View methods on it.
     */
    public final android.view.View viewFocus;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityCheckListInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 12 matches the size given to IncludedLayouts and the highest slot plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.etHospital = (android.widget.EditText) bindings[6];
        this.etRemark = (android.widget.EditText) bindings[11];
        this.hospitalTags = (com.sellarel.widget.SelectableTagsView) bindings[8];
        this.ivHospitalArrow = (android.widget.ImageView) bindings[7];
        this.llDate = (android.widget.LinearLayout) bindings[3];
        this.rvFactors = (android.support.v7.widget.RecyclerView) bindings[9];
        this.rvImages = (android.support.v7.widget.RecyclerView) bindings[10];
        // Slot 1 yields the child binding, which the lifecycle methods below forward to.
        this.titleBar = (ToolBarRightTextBinding) bindings[1];
        this.tvDate = (android.widget.TextView) bindings[4];
        this.tvTime = (android.widget.TextView) bindings[5];
        this.viewFocus = (android.view.View) bindings[2];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidates the toolbar too, so a full refresh of the form reaches its title bar.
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
        // Even with mDirtyFlags at 0, unfinished work in the toolbar keeps this true.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id returns false.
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
        // Runs the toolbar's pending work as part of this pass, after this binding's own flags are
        // reset.
        executeBindingsOn(titleBar);
    }

    public static ActivityCheckListInputBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted; otherwise the twelve casts are
        // never attempted.
        if (!"layout/activity_checklist_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckListInputBinding(bindingComponent, view);
    }
}

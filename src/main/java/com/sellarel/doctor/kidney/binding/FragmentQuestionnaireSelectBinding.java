/*
 * Binds fragment_questionnaire_select, giving typed access to cancel and confirm buttons, a title
 * TextView and a TagFlowLayout from a flow-layout library, under a private root LinearLayout. bind
 * accepts only a root tagged for this layout; the constructor resolves the four views through one
 * mapBindings call, tags the root and marks a full rebind. With no variables or observed fields,
 * executeBindings only clears the dirty flags.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_questionnaire_select.
 */
public class FragmentQuestionnaireSelectBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_cancel, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
        // Slots follow this order, so option_layout sits in slot 4 and btn_cancel in slot 1;
        // mapBindings is called with 5 to include the root in slot 0.
        sViewsWithIds.put(R.id.option_layout, 4);
    }

    // views
    public final android.widget.Button btnCancel;
    public final android.widget.TextView tvTitle;
    public final android.widget.Button btnConfirm;
    public final com.zhy.view.flowlayout.TagFlowLayout optionLayout;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentQuestionnaireSelectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnCancel = (android.widget.Button) bindings[1];
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.btnConfirm = (android.widget.Button) bindings[3];
        // The view carrying the option_layout id must be that TagFlowLayout class, otherwise this
        // cast throws during construction.
        this.optionLayout = (com.zhy.view.flowlayout.TagFlowLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1L makes hasPendingBindings return true until the requested rebind runs
            // executeBindings.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked, so this always reports that a field change does not
        // need a rebind.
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

    public static FragmentQuestionnaireSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check compares the root's plain tag; once the constructor clears that tag, binding
        // the same view again fails here.
        if (!"layout/fragment_questionnaire_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentQuestionnaireSelectBinding(bindingComponent, view);
    }
}

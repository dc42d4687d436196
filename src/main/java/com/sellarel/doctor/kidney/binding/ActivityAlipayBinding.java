/*
 * Binds the alipay screen: an included toolbar and two edit fields for account and name. The
 * constructor maps them once and then invalidates the binding. The toolbar binding is kept in step
 * on every invalidate, pending check and execute. No variables exist, so the single dirty flag is
 * the only state of its own.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_alipay: the root plus the views that its screen reads.
 */
public class ActivityAlipayBinding extends ViewDataBinding {
    /**
     * Four slots: 0 the root, 1 the toolbar included under it, 2 et_account and 3 et_name.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(0, new String[]{"tool_bar_img_text_text"}, new int[]{1}, new int[]{R.layout.tool_bar_img_text_text});
        sViewsWithIds.put(R.id.et_account, 2);
        sViewsWithIds.put(R.id.et_name, 3);
    }
    // views
    public final ToolBarImgTextTextBinding actionbar;
    public final android.widget.EditText etAccount;
    public final android.widget.EditText etName;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityAlipayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Yields an array of 4 laid out as above; for example, bindings[2] is cast to the account
        // EditText.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionbar = (ToolBarImgTextTextBinding) bindings[1];
        this.etAccount = (android.widget.EditText) bindings[2];
        this.etName = (android.widget.EditText) bindings[3];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // This runs after actionbar is assigned, since invalidateAll calls
        // actionbar.invalidateAll().
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (actionbar.hasPendingBindings()) {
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
            // Reading and clearing under one lock means an invalidate that lands afterwards stays
            // set for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionbar);
    }

    public static ActivityAlipayBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's name with index 0, null included, throws a
        // RuntimeException.
        if (!"layout/activity_alipay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAlipayBinding(bindingComponent, view);
    }
}

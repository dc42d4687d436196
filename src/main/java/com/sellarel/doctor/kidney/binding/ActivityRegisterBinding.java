/*
 * Binds the register screen's layout. The constructor resolves the root and nine child views from
 * the inflated tree into public final fields, so callers read them without findViewById. It
 * declares no variables, so setVariable refuses every id and executeBindings only clears the dirty
 * flag that invalidateAll sets. Instances come from bind, which first checks the root's layout
 * tag.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_register: the root plus the views that its screen reads.
 */
public class ActivityRegisterBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, which is why the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.actionbar_left, 1);
        sViewsWithIds.put(R.id.actionbar_title, 2);
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(R.id.et_image_code, 4);
        sViewsWithIds.put(R.id.iv_image_code, 5);
        sViewsWithIds.put(R.id.et_code, 6);
        sViewsWithIds.put(R.id.btn_get_code, 7);
        sViewsWithIds.put(R.id.et_password, 8);
        sViewsWithIds.put(R.id.btn_register, 9);
    }
    // views
    public final android.widget.ImageButton actionbarLeft;
    public final android.widget.TextView actionbarTitle;
    public final android.widget.EditText etPhone;
    public final android.widget.EditText etImageCode;
    public final android.widget.ImageView ivImageCode;
    public final android.widget.EditText etCode;
    public final android.widget.Button btnGetCode;
    public final android.widget.EditText etPassword;
    public final android.widget.Button btnRegister;
    private final android.widget.LinearLayout rootView;
    /**
     * Starts with every bit set, so hasPendingBindings is true from the start. The constructor's
     * invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots hold the root at index 0 and the nine mapped ids. The count must exceed the
        // highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.actionbarLeft = (android.widget.ImageButton) bindings[1];
        this.actionbarTitle = (android.widget.TextView) bindings[2];
        this.etPhone = (android.widget.EditText) bindings[3];
        this.etImageCode = (android.widget.EditText) bindings[4];
        this.ivImageCode = (android.widget.ImageView) bindings[5];
        this.etCode = (android.widget.EditText) bindings[6];
        this.btnGetCode = (android.widget.Button) bindings[7];
        this.etPassword = (android.widget.EditText) bindings[8];
        this.btnRegister = (android.widget.Button) bindings[9];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, and setRootTag then attaches this binding to
        // the root. As a result, a second bind on the same view fails the tag check.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind. With no variables, that pass only resets
        // the flag.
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
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_register, and not yet bound, still carries this tag;
        // any other view throws.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}

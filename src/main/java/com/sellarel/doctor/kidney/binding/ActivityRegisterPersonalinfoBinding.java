/*
 * Binds the personal-info registration form. The constructor pulls the action bar views, the name,
 * hospital, department and title fields, the gender radio group and its female button out of the
 * inflated tree into public final fields. No variables exist, so setVariable refuses all ids,
 * onFieldChange ignores all changes and executeBindings only clears the dirty flag that
 * invalidateAll raises. bind checks the root's layout tag before construction.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_register_personalinfo: the root plus the views that its screen reads.
 */
public class ActivityRegisterPersonalinfoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The key is a view id and the value is its slot in the result of mapBindings; slot 0 stays
     * reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.actionbar_left, 1);
        sViewsWithIds.put(R.id.actionbar_title, 2);
        sViewsWithIds.put(R.id.actionbar_right, 3);
        sViewsWithIds.put(R.id.et_name, 4);
        sViewsWithIds.put(R.id.rg_gender, 5);
        sViewsWithIds.put(R.id.rb_female, 6);
        sViewsWithIds.put(R.id.et_hospital, 7);
        sViewsWithIds.put(R.id.et_department, 8);
        sViewsWithIds.put(R.id.et_title, 9);
    }
    // views
    public final android.widget.ImageButton actionbarLeft;
    public final android.widget.TextView actionbarTitle;
    public final android.widget.TextView actionbarRight;
    public final android.widget.EditText etName;
    public final android.widget.RadioGroup rgGender;
    public final android.widget.RadioButton rbFemale;
    public final android.widget.EditText etHospital;
    public final android.widget.EditText etDepartment;
    public final android.widget.EditText etTitle;
    private final android.widget.LinearLayout rootView;
    private long mDirtyFlags = -1L;

    public ActivityRegisterPersonalinfoBinding(DataBindingComponent bindingComponent, View root) {
        // The final 0 registers no observable fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Ten slots hold the root plus the nine ids, whose highest index is 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.actionbarLeft = (android.widget.ImageButton) bindings[1];
        this.actionbarTitle = (android.widget.TextView) bindings[2];
        this.actionbarRight = (android.widget.TextView) bindings[3];
        this.etName = (android.widget.EditText) bindings[4];
        this.rgGender = (android.widget.RadioGroup) bindings[5];
        this.rbFemale = (android.widget.RadioButton) bindings[6];
        this.etHospital = (android.widget.EditText) bindings[7];
        this.etDepartment = (android.widget.EditText) bindings[8];
        this.etTitle = (android.widget.EditText) bindings[9];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag before setRootTag stores this binding on the root, so the tag check
        // in bind passes only once per view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass; hasPendingBindings stays true until executeBindings resets
        // mDirtyFlags.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityRegisterPersonalinfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view not inflated from this layout, including one that is already bound.
        if (!"layout/activity_register_personalinfo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterPersonalinfoBinding(bindingComponent, view);
    }
}

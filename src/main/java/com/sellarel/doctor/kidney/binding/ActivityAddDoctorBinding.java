/*
 * Gives the add-doctor screen typed access to its search row, phone field, doctor card and invite
 * panel by mapping the inflated layout once in the constructor. There are no included layouts,
 * variables or observed fields, so the dirty flag is the only state. It starts at -1, is set to 1
 * by invalidateAll and is cleared to 0 by executeBindings, which has no views to update.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_add_doctor: the root plus the views that its screen reads.
 */
public class ActivityAddDoctorBinding extends ViewDataBinding {
    /**
     * This is null because the layout has no include tags, so mapBindings resolves only the id
     * table below.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * The id table numbers 12 views from 1 to 12. Slot 0 is kept for the root, so the array below
     * has 13 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_search, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.iv_search, 3);
        sViewsWithIds.put(R.id.ll_doctor_info, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_hospital, 7);
        sViewsWithIds.put(R.id.tv_department, 8);
        sViewsWithIds.put(R.id.b_add, 9);
        sViewsWithIds.put(R.id.ll_invite, 10);
        sViewsWithIds.put(R.id.tv_invite_phone, 11);
        sViewsWithIds.put(R.id.b_create, 12);
    }
    // views
    public final android.widget.Button bAdd;
    public final android.widget.Button bCreate;
    public final android.widget.EditText etPhone;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.ImageView ivSearch;
    public final android.widget.LinearLayout llDoctorInfo;
    public final android.widget.LinearLayout llInvite;
    public final android.widget.LinearLayout llSearch;
    public final android.widget.TextView tvDepartment;
    public final android.widget.TextView tvHospital;
    public final android.widget.TextView tvInvitePhone;
    public final android.widget.TextView tvName;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityAddDoctorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // This returns an array of 13. Each cast below must match the view's type in the layout;
        // for example, bindings[9] holds the view with id b_add and is cast to Button. A mismatch
        // throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bAdd = (android.widget.Button) bindings[9];
        this.bCreate = (android.widget.Button) bindings[12];
        this.etPhone = (android.widget.EditText) bindings[2];
        this.ivAvatar = (android.widget.ImageView) bindings[5];
        this.ivSearch = (android.widget.ImageView) bindings[3];
        this.llDoctorInfo = (android.widget.LinearLayout) bindings[4];
        this.llInvite = (android.widget.LinearLayout) bindings[10];
        this.llSearch = (android.widget.LinearLayout) bindings[1];
        this.tvDepartment = (android.widget.TextView) bindings[8];
        this.tvHospital = (android.widget.TextView) bindings[7];
        this.tvInvitePhone = (android.widget.TextView) bindings[11];
        this.tvName = (android.widget.TextView) bindings[6];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, which bind has already checked, then registers this
        // binding on the root view so it can later be looked up from there.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind. hasPendingBindings stays true until
        // executeBindings runs.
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
            // Only this binding's own flag counts here, since it has no included binding to ask.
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
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed under one lock. An invalidateAll that races this call
            // is either cleared now or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityAddDoctorBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without exactly this tag, null included, is rejected with a RuntimeException
        // before any mapping happens.
        if (!"layout/activity_add_doctor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddDoctorBinding(bindingComponent, view);
    }
}

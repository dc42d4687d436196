/*
 * Looks up seven views of the activity_doctor_info layout (a back image, an avatar image and five
 * labels) and keeps them as final fields for a screen to fill. The constructor maps the tree into
 * an eight-slot array, casts each slot, clears the root's layout tag, attaches the binding to the
 * root and schedules a first pass. Every rebind only swaps the dirty flag to 0 under the instance
 * lock, since there are no variables.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_doctor_info: the root plus the views that its screen reads.
 */
public class ActivityDoctorInfoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_hospital, 5);
        sViewsWithIds.put(R.id.tv_speciality, 6);
        sViewsWithIds.put(R.id.tv_introduction, 7);
    }
    // views
    public final android.widget.ImageView back;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.TextView tvHospital;
    public final android.widget.TextView tvIntroduction;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvSpeciality;
    public final android.widget.TextView tvTitle;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityDoctorInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus seven ids, so bindings[7] is the TextView with id
        // tv_introduction.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Fields are declared alphabetically, but slots come from the table: tvHospital reads slot
        // 5, tvName slot 3.
        this.back = (android.widget.ImageView) bindings[1];
        this.ivAvatar = (android.widget.ImageView) bindings[2];
        this.tvHospital = (android.widget.TextView) bindings[5];
        this.tvIntroduction = (android.widget.TextView) bindings[7];
        this.tvName = (android.widget.TextView) bindings[3];
        this.tvSpeciality = (android.widget.TextView) bindings[6];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Leaves the binding pending with flag 0x1 until the scheduled pass runs.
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
        // Refuses any variable id, so setting a variable on this binding has no effect.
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
    }

    public static ActivityDoctorInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The string must match exactly; a null tag fails because equals is called on the literal.
        if (!"layout/activity_doctor_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDoctorInfoBinding(bindingComponent, view);
    }
}

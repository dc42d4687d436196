/*
 * Binds a LinearLayout root and exposes an ImageView and two TextViews by ID so that callers can
 * fill them directly; no variables, expressions or includes are declared. The constructor maps
 * four slots, attaches the binding to the root and invalidates it. Since nothing is bound by
 * expression, executeBindings() only clears the flags.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for doctor_team_list_consultation.
 */
public class DoctorTeamListConsultationBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The icon, title and intro views take slots 1 to 3 of the mapBindings array, after the
        // root in slot 0.
        sViewsWithIds.put(R.id.iv_consultation_icon, 1);
        sViewsWithIds.put(R.id.tv_consultation_title, 2);
        sViewsWithIds.put(R.id.tv_consultation_intro, 3);
    }

    // views
    public final android.widget.ImageView ivConsultationIcon;
    public final android.widget.TextView tvConsultationTitle;
    public final android.widget.TextView tvConsultationIntro;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public DoctorTeamListConsultationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 4 is the root plus the three ID views; with sIncludes null, no slot is kept for an
        // include.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These casts rely on the layout's element types; a mismatch throws ClassCastException
        // during construction.
        this.ivConsultationIcon = (android.widget.ImageView) bindings[1];
        this.tvConsultationTitle = (android.widget.TextView) bindings[2];
        this.tvConsultationIntro = (android.widget.TextView) bindings[3];
        setRootTag(root);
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
        // Without declared variables, every id is refused.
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
    }

    public static DoctorTeamListConsultationBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/doctor_team_list_consultation_0".equals(view.getTag())) {
            // The message includes the tag that was found, which reads "null" when the view has
            // none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DoctorTeamListConsultationBinding(bindingComponent, view);
    }
}

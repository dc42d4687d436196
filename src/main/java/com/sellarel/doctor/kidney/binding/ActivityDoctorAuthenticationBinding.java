/*
 * Collects nineteen views of the activity_doctor_authentication layout (a back image, two edit
 * fields, certificate pickers with their frames and preview images, three example images, a
 * protocol label and a submit button) into final fields, found once as the binding is built.
 * mapBindings walks the inflated tree into a twenty-slot array using the id table, and the
 * constructor casts each slot to the widget type the layout is expected to use. A lock-guarded
 * dirty flag, set by invalidateAll and cleared by executeBindings, is the only state between
 * calls; no variables or observables exist.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_doctor_authentication: the root plus the views that its screen reads.
 */
public class ActivityDoctorAuthenticationBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.et_license_number, 2);
        sViewsWithIds.put(R.id.et_id_card, 3);
        sViewsWithIds.put(R.id.iv_add_certificate1, 4);
        sViewsWithIds.put(R.id.tv_add_certificate1, 5);
        sViewsWithIds.put(R.id.layout_certificate1, 6);
        // The value image ids carry an ada segment that the fields drop: slot 7, from
        // R.id.iv_ada_certificate_1_value, becomes ivCertificate1Value.
        sViewsWithIds.put(R.id.iv_ada_certificate_1_value, 7);
        sViewsWithIds.put(R.id.layout_certificate_row2, 8);
        sViewsWithIds.put(R.id.iv_add_certificate2, 9);
        sViewsWithIds.put(R.id.tv_add_certificate2, 10);
        sViewsWithIds.put(R.id.layout_certificate2, 11);
        sViewsWithIds.put(R.id.iv_ada_certificate_2_value, 12);
        sViewsWithIds.put(R.id.layout_certificate3, 13);
        sViewsWithIds.put(R.id.iv_ada_certificate_3_value, 14);
        sViewsWithIds.put(R.id.iv_ada_example_1, 15);
        sViewsWithIds.put(R.id.iv_ada_example_2, 16);
        sViewsWithIds.put(R.id.iv_ada_example_3, 17);
        sViewsWithIds.put(R.id.tv_protocol, 18);
        sViewsWithIds.put(R.id.btn_submit, 19);
    }
    // views
    public final android.widget.Button btnSubmit;
    public final android.widget.EditText etIdCard;
    public final android.widget.EditText etLicenseNumber;
    public final android.widget.ImageView ivAddCertificate1;
    public final android.widget.ImageView ivAddCertificate2;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivCertificate1Value;
    public final android.widget.ImageView ivCertificate2Value;
    public final android.widget.ImageView ivCertificate3Value;
    public final android.widget.ImageView ivExample1;
    public final android.widget.ImageView ivExample2;
    public final android.widget.ImageView ivExample3;
    public final android.widget.FrameLayout layoutCertificate1;
    public final android.widget.FrameLayout layoutCertificate2;
    public final android.widget.FrameLayout layoutCertificate3;
    public final android.widget.LinearLayout layoutCertificateRow2;
    public final android.widget.TextView tvAddCertificate1;
    public final android.widget.TextView tvAddCertificate2;
    public final android.widget.TextView tvProtocol;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityDoctorAuthenticationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twenty slots: the root plus nineteen ids, numbered 1 to 19 without gaps.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btnSubmit = (android.widget.Button) bindings[19];
        this.etIdCard = (android.widget.EditText) bindings[3];
        this.etLicenseNumber = (android.widget.EditText) bindings[2];
        this.ivAddCertificate1 = (android.widget.ImageView) bindings[4];
        this.ivAddCertificate2 = (android.widget.ImageView) bindings[9];
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.ivCertificate1Value = (android.widget.ImageView) bindings[7];
        this.ivCertificate2Value = (android.widget.ImageView) bindings[12];
        this.ivCertificate3Value = (android.widget.ImageView) bindings[14];
        this.ivExample1 = (android.widget.ImageView) bindings[15];
        this.ivExample2 = (android.widget.ImageView) bindings[16];
        this.ivExample3 = (android.widget.ImageView) bindings[17];
        // The three certificate layouts are cast to FrameLayout while the row at slot 8 is a
        // LinearLayout; a type that disagrees with the layout throws ClassCastException here.
        this.layoutCertificate1 = (android.widget.FrameLayout) bindings[6];
        this.layoutCertificate2 = (android.widget.FrameLayout) bindings[11];
        this.layoutCertificate3 = (android.widget.FrameLayout) bindings[13];
        this.layoutCertificateRow2 = (android.widget.LinearLayout) bindings[8];
        this.tvAddCertificate1 = (android.widget.TextView) bindings[5];
        this.tvAddCertificate2 = (android.widget.TextView) bindings[10];
        this.tvProtocol = (android.widget.TextView) bindings[18];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout string that bind checked, once the tree has
        // been mapped.
        this.rootView.setTag(null);
        // Stores this binding on the root so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single dirty bit; any non-zero value means a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings write under.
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
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 is what makes hasPendingBindings report false after a pass.
            mDirtyFlags = 0;
        }
    }

    public static ActivityDoctorAuthenticationBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or with no tag, fails this check and throws
        // RuntimeException.
        if (!"layout/activity_doctor_authentication_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDoctorAuthenticationBinding(bindingComponent, view);
    }
}

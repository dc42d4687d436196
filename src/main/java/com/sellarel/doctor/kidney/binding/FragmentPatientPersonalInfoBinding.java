/*
 * Binds the patient personal info layout: it keeps typed references to its many views and writes
 * one value, the title of a Patient's service-manage content, into tvTitle. The constructor fills
 * 50 slots with mapBindings and marks everything dirty. setPatient stores the patient, sets dirty
 * bit 0x1 and requests a rebind, and executeBindings later reads the title from whichever patient
 * is stored and sets it as tvTitle's text. Two dirty bits are used: 0x1 for a patient change and
 * 0x2 for invalidate-all. Either bit causes the title to be written.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.sellarel.doctor.kidney.R;
import com.sellarel.mcloud.data.bean.java.Patient;

public class FragmentPatientPersonalInfoBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots for views found by id. The title view in slot 1 is absent because
     * mapBindings locates it by its binding tag instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Entries run from slot 2 to 49 with no gaps; slot 0 is the root and slot 1 is the tagged
        // title view.
        sViewsWithIds.put(R.id.tv_now_measure, 2);
        sViewsWithIds.put(R.id.fppi_rl_patient_base_info, 3);
        sViewsWithIds.put(R.id.fppi_riv_head, 4);
        sViewsWithIds.put(R.id.fppi_ll_name, 5);
        sViewsWithIds.put(R.id.fppi_tv_name, 6);
        sViewsWithIds.put(R.id.fppi_ll_gender_and_age, 7);
        sViewsWithIds.put(R.id.fppi_iv_gender, 8);
        sViewsWithIds.put(R.id.fppi_tv_age, 9);
        sViewsWithIds.put(R.id.fppi_iv_star, 10);
        sViewsWithIds.put(R.id.ll_complete, 11);
        sViewsWithIds.put(R.id.tv_fppi_patient_doc_num_key, 12);
        sViewsWithIds.put(R.id.tv_fppi_patient_doc_num, 13);
        sViewsWithIds.put(R.id.tv_complete_profile, 14);
        sViewsWithIds.put(R.id.rv_labels, 15);
        sViewsWithIds.put(R.id.tv_add_label, 16);
        sViewsWithIds.put(R.id.rl_mom_info, 17);
        sViewsWithIds.put(R.id.tv_info_1, 18);
        sViewsWithIds.put(R.id.tv_info_2, 19);
        sViewsWithIds.put(R.id.tv_info_3, 20);
        sViewsWithIds.put(R.id.tv_info_4, 21);
        sViewsWithIds.put(R.id.ll_btns, 22);
        sViewsWithIds.put(R.id.fppi_rl_patient_test, 23);
        sViewsWithIds.put(R.id.fppi_tv_patient_test, 24);
        sViewsWithIds.put(R.id.fppi_rl_patient_conversation, 25);
        sViewsWithIds.put(R.id.fppi_tv_patient_conversation, 26);
        sViewsWithIds.put(R.id.fppi_rl_patient_follow_up_consultation, 27);
        sViewsWithIds.put(R.id.fppi_tv_patient_follow_up_consultation, 28);
        sViewsWithIds.put(R.id.fppi_rl_patient_follow_up_plan, 29);
        sViewsWithIds.put(R.id.fppi_tv_patient_follow_up_plan, 30);
        sViewsWithIds.put(R.id.fppi_rl_patient_checklist, 31);
        sViewsWithIds.put(R.id.fppi_tv_patient_checklist, 32);
        sViewsWithIds.put(R.id.fppi_ll_patient_coupon, 33);
        sViewsWithIds.put(R.id.fppi_tv_patient_coupon, 34);
        sViewsWithIds.put(R.id.fppi_ll_patient_more, 35);
        sViewsWithIds.put(R.id.fppi_tv_patient_more, 36);
        sViewsWithIds.put(R.id.rl_atrial_fibrillation_manage, 37);
        sViewsWithIds.put(R.id.iv_atrial_fibrillation_manage, 38);
        sViewsWithIds.put(R.id.rl_disease_info, 39);
        sViewsWithIds.put(R.id.iv_disease_info, 40);
        sViewsWithIds.put(R.id.rl_current_medicine, 41);
        sViewsWithIds.put(R.id.iv_medicine, 42);
        sViewsWithIds.put(R.id.rl_checklist, 43);
        sViewsWithIds.put(R.id.iv_checklist, 44);
        sViewsWithIds.put(R.id.rl_diagnose_info, 45);
        sViewsWithIds.put(R.id.iv_diagnose_info, 46);
        sViewsWithIds.put(R.id.rl_follow_up, 47);
        sViewsWithIds.put(R.id.iv_follow_up, 48);
        sViewsWithIds.put(R.id.rl_fppi_patient_doc_num, 49);
    }
    // views
    public final android.widget.ImageView fppiIvGender;
    public final android.widget.ImageView fppiIvStar;
    public final android.widget.LinearLayout fppiLlGenderAndAge;
    public final android.widget.LinearLayout fppiLlName;
    public final android.widget.LinearLayout fppiLlPatientCoupon;
    public final android.widget.LinearLayout fppiLlPatientMore;
    /**
     * fppiRivHead is cast to a plain ImageView, so only ImageView methods are available through
     * this field.
     */
    public final android.widget.ImageView fppiRivHead;
    public final android.widget.RelativeLayout fppiRlPatientBaseInfo;
    public final android.widget.LinearLayout fppiRlPatientChecklist;
    public final android.widget.LinearLayout fppiRlPatientConversation;
    public final android.widget.LinearLayout fppiRlPatientFollowUpConsultation;
    public final android.widget.LinearLayout fppiRlPatientFollowUpPlan;
    public final android.widget.LinearLayout fppiRlPatientTest;
    public final android.widget.TextView fppiTvAge;
    public final android.widget.TextView fppiTvName;
    public final android.widget.TextView fppiTvPatientChecklist;
    public final android.widget.TextView fppiTvPatientConversation;
    public final android.widget.TextView fppiTvPatientCoupon;
    public final android.widget.TextView fppiTvPatientFollowUpConsultation;
    public final android.widget.TextView fppiTvPatientFollowUpPlan;
    public final android.widget.TextView fppiTvPatientMore;
    public final android.widget.TextView fppiTvPatientTest;
    public final android.widget.ImageView ivAtrialFibrillationManage;
    public final android.widget.ImageView ivChecklist;
    public final android.widget.ImageView ivDiagnoseInfo;
    public final android.widget.ImageView ivDiseaseInfo;
    public final android.widget.ImageView ivFollowUp;
    public final android.widget.ImageView ivMedicine;
    public final android.widget.LinearLayout llBtns;
    /**
     * llComplete is a RelativeLayout despite its ll prefix; the cast follows the class of the view
     * in slot 11.
     */
    public final android.widget.RelativeLayout llComplete;
    private final android.widget.RelativeLayout rootView;
    public final android.widget.RelativeLayout rlAtrialFibrillationManage;
    public final android.widget.RelativeLayout rlChecklist;
    public final android.widget.RelativeLayout rlCurrentMedicine;
    public final android.widget.RelativeLayout rlDiagnoseInfo;
    public final android.widget.RelativeLayout rlDiseaseInfo;
    public final android.widget.RelativeLayout rlFollowUp;
    public final android.widget.RelativeLayout rlMomInfo;
    public final android.widget.RelativeLayout rlFppiPatientDocNum;
    public final android.support.v7.widget.RecyclerView rvLabels;
    public final android.widget.TextView tvAddLabel;
    public final android.widget.TextView tvCompleteProfile;
    public final android.widget.TextView tvFppiPatientDocNum;
    public final android.widget.TextView tvFppiPatientDocNumKey;
    public final android.widget.TextView tvInfo1;
    public final android.widget.TextView tvInfo2;
    public final android.widget.TextView tvInfo3;
    public final android.widget.TextView tvInfo4;
    /**
     * Private because only executeBindings writes to it, setting its text from the patient's
     * service-manage content title.
     */
    private final android.widget.TextView tvTitle;
    public final android.widget.TextView tvNowMeasure;
    // variables
    private Patient patient;
    /**
     * Bit 0x1 marks a patient change and 0x2 marks invalidate-all. The starting value of -1 sets
     * every bit until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Every view is read from the array by the slot fixed in sViewsWithIds, except the root (slot
     * 0) and the title (slot 1).
     */
    public FragmentPatientPersonalInfoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 50 is the highest slot (49) plus one. Adding a view means raising this count too.
        final Object[] bindings = mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds);
        this.fppiIvGender = (android.widget.ImageView) bindings[8];
        this.fppiIvStar = (android.widget.ImageView) bindings[10];
        this.fppiLlGenderAndAge = (android.widget.LinearLayout) bindings[7];
        this.fppiLlName = (android.widget.LinearLayout) bindings[5];
        this.fppiLlPatientCoupon = (android.widget.LinearLayout) bindings[33];
        this.fppiLlPatientMore = (android.widget.LinearLayout) bindings[35];
        this.fppiRivHead = (android.widget.ImageView) bindings[4];
        this.fppiRlPatientBaseInfo = (android.widget.RelativeLayout) bindings[3];
        this.fppiRlPatientChecklist = (android.widget.LinearLayout) bindings[31];
        this.fppiRlPatientConversation = (android.widget.LinearLayout) bindings[25];
        this.fppiRlPatientFollowUpConsultation = (android.widget.LinearLayout) bindings[27];
        this.fppiRlPatientFollowUpPlan = (android.widget.LinearLayout) bindings[29];
        this.fppiRlPatientTest = (android.widget.LinearLayout) bindings[23];
        this.fppiTvAge = (android.widget.TextView) bindings[9];
        this.fppiTvName = (android.widget.TextView) bindings[6];
        this.fppiTvPatientChecklist = (android.widget.TextView) bindings[32];
        this.fppiTvPatientConversation = (android.widget.TextView) bindings[26];
        this.fppiTvPatientCoupon = (android.widget.TextView) bindings[34];
        this.fppiTvPatientFollowUpConsultation = (android.widget.TextView) bindings[28];
        this.fppiTvPatientFollowUpPlan = (android.widget.TextView) bindings[30];
        this.fppiTvPatientMore = (android.widget.TextView) bindings[36];
        this.fppiTvPatientTest = (android.widget.TextView) bindings[24];
        this.ivAtrialFibrillationManage = (android.widget.ImageView) bindings[38];
        this.ivChecklist = (android.widget.ImageView) bindings[44];
        this.ivDiagnoseInfo = (android.widget.ImageView) bindings[46];
        this.ivDiseaseInfo = (android.widget.ImageView) bindings[40];
        this.ivFollowUp = (android.widget.ImageView) bindings[48];
        this.ivMedicine = (android.widget.ImageView) bindings[42];
        this.llBtns = (android.widget.LinearLayout) bindings[22];
        this.llComplete = (android.widget.RelativeLayout) bindings[11];
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's layout tag means a second bind on the same view fails the tag check.
        this.rootView.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        // Clears the binding tag that mapBindings used to find the title view, once the view is
        // held in tvTitle.
        this.tvTitle.setTag(null);
        this.rlAtrialFibrillationManage = (android.widget.RelativeLayout) bindings[37];
        this.rlChecklist = (android.widget.RelativeLayout) bindings[43];
        this.rlCurrentMedicine = (android.widget.RelativeLayout) bindings[41];
        this.rlDiagnoseInfo = (android.widget.RelativeLayout) bindings[45];
        this.rlDiseaseInfo = (android.widget.RelativeLayout) bindings[39];
        this.rlFollowUp = (android.widget.RelativeLayout) bindings[47];
        this.rlMomInfo = (android.widget.RelativeLayout) bindings[17];
        this.rlFppiPatientDocNum = (android.widget.RelativeLayout) bindings[49];
        this.rvLabels = (android.support.v7.widget.RecyclerView) bindings[15];
        this.tvAddLabel = (android.widget.TextView) bindings[16];
        this.tvCompleteProfile = (android.widget.TextView) bindings[14];
        this.tvFppiPatientDocNum = (android.widget.TextView) bindings[13];
        this.tvFppiPatientDocNumKey = (android.widget.TextView) bindings[12];
        this.tvInfo1 = (android.widget.TextView) bindings[18];
        this.tvInfo2 = (android.widget.TextView) bindings[19];
        this.tvInfo3 = (android.widget.TextView) bindings[20];
        this.tvInfo4 = (android.widget.TextView) bindings[21];
        this.tvNowMeasure = (android.widget.TextView) bindings[2];
        // setRootTag attaches this binding to the root, and invalidateAll then makes sure the
        // title is written on the first pass even if no patient is ever set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in, which drops a pending 0x1. The outcome is the same,
     * because executeBindings tests both bits with one 0x3 mask.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while either bit is set, for example after setPatient and before the scheduled
     * executeBindings runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the patient, which may be null, and ORs in 0x1 under the lock, so a pending 0x2
     * survives. Example: flags 0 become 0x1, then 0x1 & 0x3 = 0x1 is nonzero, so the next
     * executeBindings writes the title. The field itself is assigned outside the lock, and the
     * view is updated only when the rebind runs, not inside this setter.
     */
    public void setPatient(Patient patient) {
        this.patient = patient;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    /**
     * Only BR.patient is accepted: the value is cast to Patient, so a value of another type throws
     * ClassCastException; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case com.sellarel.doctor.kidney.BR.patient:
                setPatient((Patient) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, then works from the local copy. A setPatient
     * that arrives during the pass sets 0x1 again and leads to one more rebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String patientServiceManageContentTitle = null;
        com.sellarel.mcloud.data.bean.java.Patient patient = this.patient;
        com.sellarel.mcloud.data.bean.java.Patient.ServiceManageContent patientServiceManageContent = null;

        // 0x3 covers both the patient bit and the invalidate-all bit, so a new patient and a full
        // invalidation take the same path.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null patient leaves the content null, and a null content leaves the title
                // null, so tvTitle then receives null text.
                if (patient != null) {
                    // read patient.serviceManageContent
                    patientServiceManageContent = patient.getServiceManageContent();
                }

                if (patientServiceManageContent != null) {
                    // read patient.serviceManageContent.title
                    patientServiceManageContentTitle = patientServiceManageContent.title;
                }
        }

        // Uses the same mask as the read above, so the text is written exactly when the title was
        // recomputed and is skipped when no bit is set.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, patientServiceManageContentTitle);
        }
    }

    /**
     * The root's tag must be exactly layout/fragment_patient_personal_info_0; a missing or
     * different tag throws RuntimeException before any view is mapped.
     */
    public static FragmentPatientPersonalInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_patient_personal_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPatientPersonalInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): patient
        flag 1 (0x2L): null
    flag mapping end*/

}

/*
 * Holds the 18 views of the team introduction screen inside a root scroll view, and binds one
 * variable, serviceInfo, whose name field fills the team name text view. setServiceInfo stores the
 * object, sets its dirty bit and requests a rebind. executeBindings then reads and clears the
 * flags and writes the name only when the variable bit or the full-rebind bit is set. All the
 * other views are exposed as public fields for the fragment to fill or wire by hand.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_team_intrduce.
 */
public class FragmentTeamIntrduceBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array, and these slots are what the constructor
        // casts; iv_back to 1 up to ll_face_time_table to 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_qr_code, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_team_name, 4);
        sViewsWithIds.put(R.id.iv_flag, 5);
        sViewsWithIds.put(R.id.tv_member_count, 6);
        sViewsWithIds.put(R.id.ll_members, 7);
        sViewsWithIds.put(R.id.ll_bill, 8);
        sViewsWithIds.put(R.id.tv_month_income, 9);
        sViewsWithIds.put(R.id.tv_my_service, 10);
        sViewsWithIds.put(R.id.rv_service, 11);
        sViewsWithIds.put(R.id.ll_honor_wall, 12);
        sViewsWithIds.put(R.id.ll_education, 13);
        sViewsWithIds.put(R.id.ll_guide, 14);
        sViewsWithIds.put(R.id.ll_schedule, 15);
        sViewsWithIds.put(R.id.ll_setting, 16);
        sViewsWithIds.put(R.id.badge_anchor, 17);
        sViewsWithIds.put(R.id.ll_face_time_table, 18);
    }

    // views
    private final android.widget.ScrollView mboundView0;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivQrCode;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.TextView tvTeamName;
    public final android.widget.ImageView ivFlag;
    public final android.widget.TextView tvMemberCount;
    public final android.widget.LinearLayout llMembers;
    public final android.widget.LinearLayout llBill;
    public final android.widget.TextView tvMonthIncome;
    public final android.widget.TextView tvMyService;
    public final android.support.v7.widget.RecyclerView rvService;
    public final android.widget.LinearLayout llHonorWall;
    public final android.widget.LinearLayout llEducation;
    public final android.widget.LinearLayout llGuide;
    public final android.widget.LinearLayout llSchedule;
    public final android.widget.LinearLayout llSetting;
    public final android.view.View badgeAnchor;
    public final android.widget.LinearLayout llFaceTimeTable;
    // variables
    private com.sellarel.doctor.bean.ServiceInfo serviceInfo;
    private long mDirtyFlags = -1L;

    public FragmentTeamIntrduceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nineteen slots: the root scroll view at 0 plus the 18 ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.ivQrCode = (android.widget.ImageView) bindings[2];
        this.ivAvatar = (android.widget.ImageView) bindings[3];
        this.tvTeamName = (android.widget.TextView) bindings[4];
        this.ivFlag = (android.widget.ImageView) bindings[5];
        this.tvMemberCount = (android.widget.TextView) bindings[6];
        this.llMembers = (android.widget.LinearLayout) bindings[7];
        this.llBill = (android.widget.LinearLayout) bindings[8];
        this.tvMonthIncome = (android.widget.TextView) bindings[9];
        this.tvMyService = (android.widget.TextView) bindings[10];
        this.rvService = (android.support.v7.widget.RecyclerView) bindings[11];
        this.llHonorWall = (android.widget.LinearLayout) bindings[12];
        this.llEducation = (android.widget.LinearLayout) bindings[13];
        // Fields can be assigned in any order because each one reads its own fixed slot;
        // llFaceTimeTable uses slot 18 even though it is set here.
        this.llFaceTimeTable = (android.widget.LinearLayout) bindings[18];
        this.llGuide = (android.widget.LinearLayout) bindings[14];
        this.llSchedule = (android.widget.LinearLayout) bindings[15];
        this.llSetting = (android.widget.LinearLayout) bindings[16];
        this.badgeAnchor = (android.view.View) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Here 0x2 is the full-rebind bit, because 0x1 belongs to the serviceInfo variable.
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // serviceInfo is the only variable this layout accepts; any other id returns false.
            case com.sellarel.doctor.kidney.BR.serviceInfo:
                setServiceInfo((com.sellarel.doctor.bean.ServiceInfo) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the object first and then marks it dirty, so the next executeBindings reads the new
     * value. A null argument is accepted and later clears the team name.
     */
    public void setServiceInfo(com.sellarel.doctor.bean.ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
        synchronized (this) {
            // ORs in the variable's bit, keeping any full-rebind bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners registered on this binding hear that serviceInfo changed.
        notifyPropertyChanged(com.sellarel.doctor.kidney.BR.serviceInfo);
        super.requestRebind();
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
        String serviceInfoName = null;
        com.sellarel.doctor.bean.ServiceInfo serviceInfo = this.serviceInfo;
        // The mask 0x3 covers both the variable bit and the full-rebind bit. After setServiceInfo,
        // flags are 0x1, and 0x1 & 0x3 = 0x1 rewrites the name. After invalidateAll, flags are
        // 0x2, and 0x2 & 0x3 = 0x2 rewrites it as well.
        if ((dirtyFlags & 0x3L) != 0) {
            // When no serviceInfo has been set, serviceInfoName stays null, and
            // TextView.setText(null) shows empty text.
            if (serviceInfo != null) {
                serviceInfoName = serviceInfo.name;
            }
            this.tvTeamName.setText(serviceInfoName);
        }
    }

    public static FragmentTeamIntrduceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for fragment_team_intrduce, and otherwise throws with the tag
        // that was found.
        if (!"layout/fragment_team_intrduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTeamIntrduceBinding(bindingComponent, view);
    }
}

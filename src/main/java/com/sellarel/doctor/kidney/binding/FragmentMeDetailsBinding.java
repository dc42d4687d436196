/*
 * Exposes the seventeen id-mapped views of fragment_me_details, such as the head portrait image,
 * name, title, hospital and phone text views and a series of RelativeLayout rows, together with a
 * private root LinearLayout. bind checks the root's layout tag and hands off to the constructor,
 * which reads every view from a single mapBindings array and then requests a first rebind. The
 * layout has no variables, so the synchronized dirty flag is the binding's only state, and
 * executeBindings just resets it.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_me_details.
 */
public class FragmentMeDetailsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_detail, 1);
        sViewsWithIds.put(R.id.iv_head_portrait, 2);
        sViewsWithIds.put(R.id.tv_real_name, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_authenticated, 5);
        sViewsWithIds.put(R.id.tv_hospital, 6);
        sViewsWithIds.put(R.id.tv_phone, 7);
        sViewsWithIds.put(R.id.rl_team, 8);
        sViewsWithIds.put(R.id.rl_team_setting, 9);
        sViewsWithIds.put(R.id.iv_service_setting, 10);
        sViewsWithIds.put(R.id.tv_service_setting, 11);
        sViewsWithIds.put(R.id.rl_huizen, 12);
        sViewsWithIds.put(R.id.rl_setting, 13);
        sViewsWithIds.put(R.id.rl_kefu, 14);
        sViewsWithIds.put(R.id.rl_invite, 15);
        sViewsWithIds.put(R.id.rl_my_team, 16);
        // Ids take slots 1 to 17 in the order listed, from rl_detail at 1 to rl_team_list at 17;
        // the constructor must read each field from the slot given here.
        sViewsWithIds.put(R.id.rl_team_list, 17);
    }

    // views
    public final android.widget.RelativeLayout rlDetail;
    public final android.widget.ImageView ivHeadPortrait;
    public final android.widget.TextView tvRealName;
    public final android.widget.TextView tvTitle;
    public final android.widget.ImageView ivAuthenticated;
    public final android.widget.TextView tvHospital;
    public final android.widget.TextView tvPhone;
    public final android.widget.RelativeLayout rlTeam;
    public final android.widget.RelativeLayout rlTeamSetting;
    public final android.widget.ImageView ivServiceSetting;
    public final android.widget.TextView tvServiceSetting;
    public final android.widget.RelativeLayout rlHuizen;
    public final android.widget.RelativeLayout rlSetting;
    public final android.widget.RelativeLayout rlKefu;
    public final android.widget.RelativeLayout rlInvite;
    public final android.widget.RelativeLayout rlMyTeam;
    public final android.widget.RelativeLayout rlTeamList;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentMeDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 18 is the 17 mapped views plus the root in slot 0; a smaller count would leave
        // no room for the highest slot, 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag drops the layout marker, so bind would reject this same view if
        // it were bound again.
        this.mboundView0.setTag(null);
        this.rlDetail = (android.widget.RelativeLayout) bindings[1];
        // Image and text views are cast to ImageView and TextView, and a type mismatch in the
        // layout throws ClassCastException during construction.
        this.ivHeadPortrait = (android.widget.ImageView) bindings[2];
        this.tvRealName = (android.widget.TextView) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.ivAuthenticated = (android.widget.ImageView) bindings[5];
        this.tvHospital = (android.widget.TextView) bindings[6];
        this.tvPhone = (android.widget.TextView) bindings[7];
        this.rlTeam = (android.widget.RelativeLayout) bindings[8];
        this.rlTeamSetting = (android.widget.RelativeLayout) bindings[9];
        this.ivServiceSetting = (android.widget.ImageView) bindings[10];
        this.tvServiceSetting = (android.widget.TextView) bindings[11];
        this.rlHuizen = (android.widget.RelativeLayout) bindings[12];
        this.rlSetting = (android.widget.RelativeLayout) bindings[13];
        this.rlKefu = (android.widget.RelativeLayout) bindings[14];
        this.rlInvite = (android.widget.RelativeLayout) bindings[15];
        this.rlMyTeam = (android.widget.RelativeLayout) bindings[16];
        this.rlTeamList = (android.widget.RelativeLayout) bindings[17];
        // setRootTag runs only after every field is assigned, so the root is linked to a binding
        // whose fields are already set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll is called at the end of the constructor, so hasPendingBindings reports
            // true until the first executeBindings.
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
        // No variables are declared, so any id is reported as not handled.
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
            // The flags are read and zeroed together under the lock, so an invalidateAll on
            // another thread lands either before or after this step, never between.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentMeDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag from another layout, or no tag at all, throws a RuntimeException whose message
        // includes the tag found.
        if (!"layout/fragment_me_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMeDetailsBinding(bindingComponent, view);
    }
}

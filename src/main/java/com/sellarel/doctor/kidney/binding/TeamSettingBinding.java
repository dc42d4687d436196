/*
 * Binds the team setting screen: an included image tool bar, three relative-layout rows named
 * suspend, patient verify and coupon, and four more views. The id table and the include table fill
 * a nine-slot array. The constructor casts each slot to its field and registers the tool bar's
 * child binding as contained. Pending state, invalidation and each pass are forwarded to the tool
 * bar, and nothing in the pass writes to the setting views.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;

public class TeamSettingBinding extends ViewDataBinding {

    /**
     * There are 9 slots: root 0, tool bar 1, and the seven ids at 2 to 8 below; the constructor
     * passes the same length.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;

    static {
        // tool_bar_image is the only include, under root slot 0, bound into slot 1.
        sIncludes.setIncludes(0, new String[]{"tool_bar_image"}, new int[]{1}, new int[]{R.layout.tool_bar_image});
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 2 to 8 with no gap; adding a view here needs slot 9 and both lengths
        // raised to 10.
        sViewsWithIds.put(R.id.rl_suspend, 2);
        sViewsWithIds.put(R.id.rb_suspend, 3);
        sViewsWithIds.put(R.id.rl_patient_verify, 4);
        sViewsWithIds.put(R.id.rb_verify, 5);
        sViewsWithIds.put(R.id.rl_coupon, 6);
        sViewsWithIds.put(R.id.tv_coupon_open, 7);
        sViewsWithIds.put(R.id.iv_fti_open_arrow, 8);
    }

    // views
    public final ImageView openArrowImage;
    public final ImageView suspendIcon;
    public final RadioButton verifyRadio;
    public final RelativeLayout couponLayout;
    public final RelativeLayout patientVerifyLayout;
    public final RelativeLayout suspendLayout;
    public final TextView couponOpenText;
    public final ToolBarImageBinding toolBar;
    private final LinearLayout rootLayout;
    // bit 0: included tool bar changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public TeamSettingBinding(DataBindingComponent bindingComponent, View root) {
        // 1 local field id, the included tool bar, which onFieldChange() handles as case 0.
        super(bindingComponent, root, 1);
        // Any slot whose view is absent from the inflated tree stays null, and the matching field
        // is then null.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.openArrowImage = (ImageView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's marker tag, so bind() on this same view a second time throws.
        this.rootLayout.setTag(null);
        this.suspendIcon = (ImageView) bindings[3];
        this.verifyRadio = (RadioButton) bindings[5];
        this.couponLayout = (RelativeLayout) bindings[6];
        this.patientVerifyLayout = (RelativeLayout) bindings[4];
        this.suspendLayout = (RelativeLayout) bindings[2];
        this.toolBar = (ToolBarImageBinding) bindings[1];
        // Makes this binding the tool bar's container, so the tool bar's rebind requests are
        // routed here.
        setContainedBinding(this.toolBar);
        this.couponOpenText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still pending while the tool bar is, even when this binding's flags are 0.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Drops any earlier bits, keeps only bit 1, and passes a full-pass request to the tool bar
     * before requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the tool bar, is handled; any other id reports no change.
        switch (localFieldId) {
            case 0: {
                return onToolBarChange((ToolBarImageBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onToolBarChange(ToolBarImageBinding toolBar, int fieldId) {
        // Field id 0 ORs in bit 0 and accepts the change, so flags of 0x2 become 0x3; other ids
        // are declined.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the tool bar's pending pass after clearing this binding's flags.
        executeBindingsOn(toolBar);
    }

    /**
     * Throws RuntimeException with the found tag unless the root carries this layout's marker; a
     * null tag fails too.
     */
    public static TeamSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_team_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamSettingBinding(bindingComponent, view);
    }
}

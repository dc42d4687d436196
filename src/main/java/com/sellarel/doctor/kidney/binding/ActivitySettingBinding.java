/*
 * Holds direct references to the views of activity_setting: a left action bar ImageButton,
 * change-password, about and service-clause TextViews, and a logout Button under a LinearLayout
 * root. All five are found by id because the layout has no includes, which gives six slots with
 * the root. The binding has no variables, so its lifecycle is only the dirty flag. The flag is set
 * at construction and by invalidateAll, and cleared by executeBindings, which updates no views.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_setting.
 */
public class ActivitySettingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids map to slots 1 to 5. The root fills slot 0 through its layout tag, so
        // mapBindings is asked for 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionbar_left, 1);
        sViewsWithIds.put(R.id.tv_change_password, 2);
        sViewsWithIds.put(R.id.tv_about, 3);
        sViewsWithIds.put(R.id.bt_logout, 4);
        sViewsWithIds.put(R.id.tv_service_clause, 5);
    }

    // views
    public final android.widget.ImageButton actionbarLeft;
    public final android.widget.TextView tvChangePassword;
    public final android.widget.TextView tvAbout;
    public final android.widget.Button btLogout;
    public final android.widget.TextView tvServiceClause;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * The assignment order here carries no meaning: mapBindings has already filled every slot, and
     * each field reads its own.
     */
    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actionbarLeft = (android.widget.ImageButton) bindings[1];
        this.tvChangePassword = (android.widget.TextView) bindings[2];
        this.tvAbout = (android.widget.TextView) bindings[3];
        this.btLogout = (android.widget.Button) bindings[4];
        this.tvServiceClause = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flag under the lock. With no bound expressions nothing else happens,
     * but the zeroed flag is what lets hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}

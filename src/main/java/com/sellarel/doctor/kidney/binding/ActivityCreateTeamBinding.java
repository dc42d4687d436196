/*
 * Exposes ten views of the activity_create_team layout, among them two edit fields, an image and
 * several labels, as final fields resolved once at construction. mapBindings fills an eleven-slot
 * array from the id-to-slot table, and each field is cast from its own slot. A dirty flag guarded
 * by the instance lock drives the rebind cycle: invalidateAll sets it and schedules a pass,
 * hasPendingBindings reads it, executeBindings clears it. The binding holds no variables.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_create_team: the root plus the views that its screen reads.
 */
public class ActivityCreateTeamBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The slot numbers follow this table, not the field order below: etIntro is declared first yet
     * reads slot 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_real_name, 1);
        sViewsWithIds.put(R.id.layout_icon, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.et_name, 4);
        sViewsWithIds.put(R.id.layout_plan, 5);
        sViewsWithIds.put(R.id.tv_plan, 6);
        sViewsWithIds.put(R.id.et_intro, 7);
        sViewsWithIds.put(R.id.tv_count, 8);
        sViewsWithIds.put(R.id.tv_explain, 9);
        sViewsWithIds.put(R.id.tv_income, 10);
    }
    // views
    public final android.widget.EditText etIntro;
    public final android.widget.EditText etName;
    public final android.widget.ImageView ivIcon;
    public final android.widget.LinearLayout layoutIcon;
    public final android.widget.LinearLayout layoutPlan;
    public final android.widget.TextView tvCount;
    public final android.widget.TextView tvExplain;
    public final android.widget.TextView tvIncome;
    public final android.widget.TextView tvPlan;
    public final android.widget.TextView tvRealName;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityCreateTeamBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root at 0 plus ids 1 through 10; a slot whose view is not found in the
        // tree keeps the array default of null.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.etIntro = (android.widget.EditText) bindings[7];
        this.etName = (android.widget.EditText) bindings[4];
        this.ivIcon = (android.widget.ImageView) bindings[3];
        this.layoutIcon = (android.widget.LinearLayout) bindings[2];
        this.layoutPlan = (android.widget.LinearLayout) bindings[5];
        this.tvCount = (android.widget.TextView) bindings[8];
        this.tvExplain = (android.widget.TextView) bindings[9];
        this.tvIncome = (android.widget.TextView) bindings[10];
        this.tvPlan = (android.widget.TextView) bindings[6];
        this.tvRealName = (android.widget.TextView) bindings[1];
        // A cast to the wrong widget type here throws ClassCastException while the binding is
        // built.
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Ending the constructor here marks the binding dirty and schedules the first
        // executeBindings pass.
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
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing inside one lock means a concurrent invalidateAll is either seen
            // here or leaves the flag set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityCreateTeamBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, null included, throws before the constructor runs.
        if (!"layout/activity_create_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateTeamBinding(bindingComponent, view);
    }
}

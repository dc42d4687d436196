/*
 * Binds fragment_hemodialysis_recipe, whose 31 id-mapped views are exposed as public final fields
 * under a private root LinearLayout. The static table assigns each id an index from 1 to 31. The
 * constructor fills a 32-slot array through mapBindings and casts each slot to the widget class
 * the field declares. It then attaches the binding to the root and calls invalidateAll, which
 * queues a pass. With no variables or observers, executeBindings only swaps the dirty flags to
 * zero, and fragment code reads and writes the exposed views itself.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_hemodialysis_recipe.
 */
public class FragmentHemodialysisRecipeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The indices must stay in step with the constructor's reads. For example, R.id.cb_hdf
        // maps to 23, and bindings[23] is cast to CheckBox as cbHdf. Changing one side without the
        // other would assign the wrong view or throw a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        // Index 0 is taken by the root, so numbering starts at 1.
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.rl_history, 2);
        // Most ids come in consecutive pairs: a RelativeLayout index followed by the TextView or
        // EditText index the constructor reads next.
        sViewsWithIds.put(R.id.rl_frequency_normal, 3);
        sViewsWithIds.put(R.id.tv_frequency_normal, 4);
        sViewsWithIds.put(R.id.rl_time_normal, 5);
        sViewsWithIds.put(R.id.et_time_normal, 6);
        sViewsWithIds.put(R.id.rl_model_normal, 7);
        sViewsWithIds.put(R.id.tv_model_normal, 8);
        sViewsWithIds.put(R.id.rl_weight_normal, 9);
        sViewsWithIds.put(R.id.et_weight_normal, 10);
        sViewsWithIds.put(R.id.rl_anti_freezing_type, 11);
        sViewsWithIds.put(R.id.tv_anti_freezing_type, 12);
        sViewsWithIds.put(R.id.rl_anti_freezing_detail, 13);
        sViewsWithIds.put(R.id.tv_anti_freezing_detail, 14);
        sViewsWithIds.put(R.id.rl_anti_freezing_value, 15);
        sViewsWithIds.put(R.id.et_anti_freezing_value, 16);
        sViewsWithIds.put(R.id.rl_vascular_location, 17);
        sViewsWithIds.put(R.id.tv_vascular_location, 18);
        sViewsWithIds.put(R.id.rl_vascular_type, 19);
        sViewsWithIds.put(R.id.tv_vascular_type, 20);
        sViewsWithIds.put(R.id.rl_vascular_blood, 21);
        sViewsWithIds.put(R.id.et_vascular_blood, 22);
        // This single CheckBox sits between the two groups of row ids at index 23.
        sViewsWithIds.put(R.id.cb_hdf, 23);
        sViewsWithIds.put(R.id.rl_frequency_hdf, 24);
        sViewsWithIds.put(R.id.tv_frequency_hdf, 25);
        sViewsWithIds.put(R.id.rl_time_hdf, 26);
        sViewsWithIds.put(R.id.et_time_hdf, 27);
        sViewsWithIds.put(R.id.rl_model_hdf, 28);
        sViewsWithIds.put(R.id.tv_model_hdf, 29);
        // The last two ids, 30 and 31, are standalone views that have no RelativeLayout paired
        // with them.
        sViewsWithIds.put(R.id.et_remark, 30);
        sViewsWithIds.put(R.id.tv_commit, 31);
    }

    // views
    public final android.widget.LinearLayout llContent;
    public final android.widget.RelativeLayout rlHistory;
    public final android.widget.RelativeLayout rlFrequencyNormal;
    public final android.widget.TextView tvFrequencyNormal;
    public final android.widget.RelativeLayout rlTimeNormal;
    public final android.widget.EditText etTimeNormal;
    public final android.widget.RelativeLayout rlModelNormal;
    public final android.widget.TextView tvModelNormal;
    public final android.widget.RelativeLayout rlWeightNormal;
    public final android.widget.EditText etWeightNormal;
    public final android.widget.RelativeLayout rlAntiFreezingType;
    public final android.widget.TextView tvAntiFreezingType;
    public final android.widget.RelativeLayout rlAntiFreezingDetail;
    public final android.widget.TextView tvAntiFreezingDetail;
    public final android.widget.RelativeLayout rlAntiFreezingValue;
    public final android.widget.EditText etAntiFreezingValue;
    public final android.widget.RelativeLayout rlVascularLocation;
    public final android.widget.TextView tvVascularLocation;
    public final android.widget.RelativeLayout rlVascularType;
    public final android.widget.TextView tvVascularType;
    public final android.widget.RelativeLayout rlVascularBlood;
    public final android.widget.EditText etVascularBlood;
    public final android.widget.CheckBox cbHdf;
    public final android.widget.RelativeLayout rlFrequencyHdf;
    public final android.widget.TextView tvFrequencyHdf;
    public final android.widget.RelativeLayout rlTimeHdf;
    public final android.widget.EditText etTimeHdf;
    public final android.widget.RelativeLayout rlModelHdf;
    public final android.widget.TextView tvModelHdf;
    public final android.widget.EditText etRemark;
    public final android.widget.TextView tvCommit;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentHemodialysisRecipeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The value 32 is the root at 0 plus tv_commit, the highest index at 31. Adding an id
        // requires raising this count and adding a cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag makes any later bind on this view fail the tag check.
        this.mboundView0.setTag(null);
        // Every cast names the exact widget class expected at that index. If the layout changes,
        // for example turning a TextView row value into an EditText, the matching cast must change
        // with it.
        this.llContent = (android.widget.LinearLayout) bindings[1];
        this.rlHistory = (android.widget.RelativeLayout) bindings[2];
        this.rlFrequencyNormal = (android.widget.RelativeLayout) bindings[3];
        this.tvFrequencyNormal = (android.widget.TextView) bindings[4];
        this.rlTimeNormal = (android.widget.RelativeLayout) bindings[5];
        this.etTimeNormal = (android.widget.EditText) bindings[6];
        this.rlModelNormal = (android.widget.RelativeLayout) bindings[7];
        this.tvModelNormal = (android.widget.TextView) bindings[8];
        this.rlWeightNormal = (android.widget.RelativeLayout) bindings[9];
        this.etWeightNormal = (android.widget.EditText) bindings[10];
        this.rlAntiFreezingType = (android.widget.RelativeLayout) bindings[11];
        this.tvAntiFreezingType = (android.widget.TextView) bindings[12];
        this.rlAntiFreezingDetail = (android.widget.RelativeLayout) bindings[13];
        this.tvAntiFreezingDetail = (android.widget.TextView) bindings[14];
        this.rlAntiFreezingValue = (android.widget.RelativeLayout) bindings[15];
        this.etAntiFreezingValue = (android.widget.EditText) bindings[16];
        this.rlVascularLocation = (android.widget.RelativeLayout) bindings[17];
        this.tvVascularLocation = (android.widget.TextView) bindings[18];
        this.rlVascularType = (android.widget.RelativeLayout) bindings[19];
        this.tvVascularType = (android.widget.TextView) bindings[20];
        this.rlVascularBlood = (android.widget.RelativeLayout) bindings[21];
        this.etVascularBlood = (android.widget.EditText) bindings[22];
        // The CheckBox cast is the only one of its kind here, and it relies on index 23 from the
        // table.
        this.cbHdf = (android.widget.CheckBox) bindings[23];
        this.rlFrequencyHdf = (android.widget.RelativeLayout) bindings[24];
        this.tvFrequencyHdf = (android.widget.TextView) bindings[25];
        this.rlTimeHdf = (android.widget.RelativeLayout) bindings[26];
        this.etTimeHdf = (android.widget.EditText) bindings[27];
        this.rlModelHdf = (android.widget.RelativeLayout) bindings[28];
        this.tvModelHdf = (android.widget.TextView) bindings[29];
        this.etRemark = (android.widget.EditText) bindings[30];
        this.tvCommit = (android.widget.TextView) bindings[31];
        setRootTag(root);
        // This runs after all 31 fields and the root are assigned, so the pass it schedules never
        // sees a field left unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 0x1L replaces the initial -1L, leaving only the full-rebind bit set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings, because the flags
            // start at -1L and invalidateAll leaves 0x1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the base constructor was given 0. A change
        // notification therefore never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The read and the reset happen together under the lock, so a flag set by another
            // thread after this point is kept for the next pass. The layout has no expressions, so
            // no view is written.
            mDirtyFlags = 0;
        }
    }

    public static FragmentHemodialysisRecipeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still tagged as this layout's root passes. A view from another layout, a
        // null tag or a root already bound throws a RuntimeException that reports the tag it
        // found.
        if (!"layout/fragment_hemodialysis_recipe_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHemodialysisRecipeBinding(bindingComponent, view);
    }
}

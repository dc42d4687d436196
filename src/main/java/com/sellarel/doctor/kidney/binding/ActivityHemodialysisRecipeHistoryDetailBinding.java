/*
 * Binds the hemodialysis recipe history detail layout, exposing fourteen TextViews, one CheckBox
 * and three LinearLayouts. Each view is found by id in a single tree walk. The constructor maps
 * nineteen slots, with the root in slot 0 and the ids in slots 1 to 18, then casts each slot to
 * its field. No variables or includes exist, so the rebind cycle only sets and clears one dirty
 * flag.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_hemodialysis_recipe_history_detail: the root plus the views that its screen reads.
 */
public class ActivityHemodialysisRecipeHistoryDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots follow this put order, 1 to 18; for example R.id.anticoagulant_check maps to 11, so
     * anticoagulantCheck is read from bindings[11]. Adding a view needs a new index here, a larger
     * count in the constructor and a new cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.age_text, 2);
        sViewsWithIds.put(R.id.diagnosis_text, 3);
        sViewsWithIds.put(R.id.weight_text, 4);
        sViewsWithIds.put(R.id.dialysis_time_text, 5);
        sViewsWithIds.put(R.id.dry_weight_text, 6);
        sViewsWithIds.put(R.id.heart_rate_text, 7);
        sViewsWithIds.put(R.id.prescription_text, 8);
        sViewsWithIds.put(R.id.note_text, 9);
        sViewsWithIds.put(R.id.frequency_text, 10);
        sViewsWithIds.put(R.id.anticoagulant_check, 11);
        sViewsWithIds.put(R.id.anticoagulant_drug_row, 12);
        sViewsWithIds.put(R.id.anticoagulant_drug_text, 13);
        sViewsWithIds.put(R.id.anticoagulant_amount_row, 14);
        sViewsWithIds.put(R.id.anticoagulant_amount_text, 15);
        sViewsWithIds.put(R.id.anticoagulant_dose_row, 16);
        sViewsWithIds.put(R.id.anticoagulant_dose_text, 17);
        sViewsWithIds.put(R.id.remark_text, 18);
    }
    // views
    public final android.widget.TextView ageText;
    public final android.widget.LinearLayout anticoagulantAmountRow;
    public final android.widget.TextView anticoagulantAmountText;
    public final android.widget.CheckBox anticoagulantCheck;
    public final android.widget.LinearLayout anticoagulantDoseRow;
    public final android.widget.TextView anticoagulantDoseText;
    public final android.widget.LinearLayout anticoagulantDrugRow;
    public final android.widget.TextView anticoagulantDrugText;
    public final android.widget.TextView diagnosisText;
    public final android.widget.TextView dialysisTimeText;
    public final android.widget.TextView dryWeightText;
    public final android.widget.TextView frequencyText;
    public final android.widget.TextView heartRateText;
    public final android.widget.TextView nameText;
    public final android.widget.TextView noteText;
    public final android.widget.TextView prescriptionText;
    public final android.widget.TextView remarkText;
    public final android.widget.TextView weightText;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityHemodialysisRecipeHistoryDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 19 is the root plus eighteen ids; the highest index read is 18, for remarkText.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.ageText = (android.widget.TextView) bindings[2];
        // The three anticoagulant LinearLayouts sit at 12, 14 and 16, and each matching TextView
        // is at the next index (13, 15, 17), following the put order above.
        this.anticoagulantAmountRow = (android.widget.LinearLayout) bindings[14];
        this.anticoagulantAmountText = (android.widget.TextView) bindings[15];
        // The view at anticoagulant_check must be a CheckBox, or this cast throws
        // ClassCastException.
        this.anticoagulantCheck = (android.widget.CheckBox) bindings[11];
        this.anticoagulantDoseRow = (android.widget.LinearLayout) bindings[16];
        this.anticoagulantDoseText = (android.widget.TextView) bindings[17];
        this.anticoagulantDrugRow = (android.widget.LinearLayout) bindings[12];
        this.anticoagulantDrugText = (android.widget.TextView) bindings[13];
        this.diagnosisText = (android.widget.TextView) bindings[3];
        this.dialysisTimeText = (android.widget.TextView) bindings[5];
        this.dryWeightText = (android.widget.TextView) bindings[6];
        this.frequencyText = (android.widget.TextView) bindings[10];
        this.heartRateText = (android.widget.TextView) bindings[7];
        this.nameText = (android.widget.TextView) bindings[1];
        this.noteText = (android.widget.TextView) bindings[9];
        this.prescriptionText = (android.widget.TextView) bindings[8];
        this.remarkText = (android.widget.TextView) bindings[18];
        this.weightText = (android.widget.TextView) bindings[4];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Drops the root's layout tag once mapping is done; setRootTag then ties the root to this
        // binding.
        this.rootView.setTag(null);
        setRootTag(root);
        // Requests the first rebind so executeBindings runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0, replacing the starting -1.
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
        // No variables exist, so every id is refused.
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
            // Reads and resets the flag under the lock, which is all a rebind does here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityHemodialysisRecipeHistoryDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws before the constructor runs.
        if (!"layout/activity_hemodialysis_recipe_history_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHemodialysisRecipeHistoryDetailBinding(bindingComponent, view);
    }
}

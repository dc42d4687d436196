/*
 * Exposes the twelve bound views of activity_complete_patient_info, from tvNickname through the
 * RecyclerView, as public fields filled from one mapBindings walk of the root. No variables are
 * declared, so the screen code sets and reads these views itself. The binding's own state is the
 * single dirty bit that the constructor sets and executeBindings clears without touching any view.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_complete_patient_info: the root plus the views that its screen reads.
 */
public class ActivityCompletePatientInfoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers run in the order below, 1 to 12, with the root at 0, so mapBindings gets 13
        // slots; a new view needs the next free slot and a matching increase in that count.
        sViewsWithIds.put(R.id.tv_nickname, 1);
        // From slot 2 to 11, each LinearLayout named relay* is followed at the next slot by its
        // et* EditText or tv* TextView.
        sViewsWithIds.put(R.id.relay_pid, 2);
        sViewsWithIds.put(R.id.et_pid, 3);
        sViewsWithIds.put(R.id.relay_phone, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.relay_id_card, 6);
        sViewsWithIds.put(R.id.et_id_card, 7);
        sViewsWithIds.put(R.id.relay_gender, 8);
        sViewsWithIds.put(R.id.tv_gender, 9);
        sViewsWithIds.put(R.id.relay_birthday, 10);
        sViewsWithIds.put(R.id.tv_birthday, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
    }
    // views
    public final android.widget.EditText etIdCard;
    public final android.widget.EditText etPhone;
    public final android.widget.EditText etPid;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout relayBirthday;
    public final android.widget.LinearLayout relayGender;
    public final android.widget.LinearLayout relayIdCard;
    public final android.widget.LinearLayout relayPhone;
    public final android.widget.LinearLayout relayPid;
    public final android.widget.TextView tvBirthday;
    public final android.widget.TextView tvGender;
    public final android.widget.TextView tvNickname;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityCompletePatientInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order, so each index has to be checked
        // against the map above; a wrong index gives a ClassCastException or the wrong view.
        this.etIdCard = (android.widget.EditText) bindings[7];
        this.etPhone = (android.widget.EditText) bindings[5];
        this.etPid = (android.widget.EditText) bindings[3];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[12];
        this.relayBirthday = (android.widget.LinearLayout) bindings[10];
        this.relayGender = (android.widget.LinearLayout) bindings[8];
        this.relayIdCard = (android.widget.LinearLayout) bindings[6];
        this.relayPhone = (android.widget.LinearLayout) bindings[4];
        this.relayPid = (android.widget.LinearLayout) bindings[2];
        this.tvBirthday = (android.widget.TextView) bindings[11];
        this.tvGender = (android.widget.TextView) bindings[9];
        this.tvNickname = (android.widget.TextView) bindings[1];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker tag from the root before setRootTag stores this binding there.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no variable exists to mark separately; any nonzero value
            // keeps hasPendingBindings true.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityCompletePatientInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind() accepts only a view tagged with this layout's marker; anything else, null
        // included, throws with the tag in the message.
        if (!"layout/activity_complete_patient_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompletePatientInfoBinding(bindingComponent, view);
    }
}

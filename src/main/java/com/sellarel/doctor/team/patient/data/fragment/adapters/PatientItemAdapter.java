/*
 * Declares a Patient adapter over ItemPatientVarifyBinding whose bindData sets nothing and whose
 * constructor passes 0 as the layout to BindingRecyclerAdapter. The protected constructor limits
 * creation to this package or subclasses.
 */
package com.sellarel.doctor.team.patient.data.fragment.adapters;

import com.sellarel.doctor.kidney.binding.ItemPatientVarifyBinding;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

public class PatientItemAdapter extends BindingRecyclerAdapter<Patient, ItemPatientVarifyBinding> {
    @Override
    public void bindData(BindingViewHolder<ItemPatientVarifyBinding> viewHolder, ItemPatientVarifyBinding binding, Patient data) {

    }

    protected PatientItemAdapter() {
        super(0);
    }
}

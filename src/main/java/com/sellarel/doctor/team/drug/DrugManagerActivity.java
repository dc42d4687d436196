package com.sellarel.doctor.team.drug;

import android.content.Context;
import android.content.Intent;

import com.sellarel.doctor.bean.TransferInfo;
import com.sellarel.mcloud.data.bean.java.Patient;

/**
 * A patient's current medicines: the drug-use screen (AddUseDrugActivity) opened for the patient.
 */
public class DrugManagerActivity extends AddUseDrugActivity {

    public static void start(Context context, Patient patient) {
        Intent intent = new Intent(context, DrugManagerActivity.class);
        intent.putExtra(TransferInfo.TAG, TransferInfo.create());
        intent.putExtra("patient", patient);
        context.startActivity(intent);
    }
}

package com.sellarel.doctor.team.drug;

import android.content.Context;
import android.content.Intent;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TransferInfo;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.mcloud.data.bean.java.Patient;

/**
 * A patient's current medicines: the drug-use screen (AddUseDrugActivity) opened for the patient.
 */
public class DrugManagerActivity extends AddUseDrugActivity {

    public static void start(Context context, Patient patient) {
        Account account = AccountProxy.getInstance().getCurrentAccount();
        // Filled as the chat's drug use fills it (MoreMenuProvider, action 2); kind, the message
        // id, stays 0: the patient's page has no message.
        TransferInfo transferInfo = TransferInfo.create();
        transferInfo.index = patient.getId();
        transferInfo.quantity = patient.getServiceId();
        transferInfo.note = account.getAccessToken();
        transferInfo.state = account.getId();
        Intent intent = new Intent(context, DrugManagerActivity.class);
        intent.putExtra(TransferInfo.TAG, transferInfo);
        context.startActivity(intent);
    }
}

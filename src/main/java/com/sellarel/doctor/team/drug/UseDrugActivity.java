package com.sellarel.doctor.team.drug;

import android.content.Context;
import android.content.Intent;

import com.sellarel.doctor.bean.TransferInfo;

/**
 * 用药: the drug-use screen of a chat, which is AddUseDrugActivity (UseDrugFragment for the
 * TransferInfo, closed once the drug use is posted) opened with the chat's TransferInfo.
 */
public class UseDrugActivity extends AddUseDrugActivity {

    public static void start(Context context, TransferInfo transferInfo) {
        Intent intent = new Intent(context, UseDrugActivity.class);
        intent.putExtra(TransferInfo.TAG, transferInfo);
        context.startActivity(intent);
    }
}

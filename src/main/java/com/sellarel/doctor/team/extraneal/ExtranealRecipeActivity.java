/*
 * start() packs the message, service and patient ids into the intent, and onCreate reads them back
 * and places a PrescriptionFragment built from them in the fragment container.
 */
package com.sellarel.doctor.team.extraneal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.extraneal.ui.PrescriptionFragment;

/**
 * 腹透处方页面: hosts PrescriptionFragment, which fills the title bar (title, back, send) itself.
 */
public class ExtranealRecipeActivity extends BaseActivity {

    /**
     * These extra keys must match the ones onCreate reads, or the fragment receives 0 for that id.
     */
    public static void start(Context context, int msgId, int serviceId, int patientId) {
        Intent intent = new Intent(context, ExtranealRecipeActivity.class);
        intent.putExtra("msgId", msgId);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extraneal_recipe);
        Intent intent = getIntent();
        // getIntExtra falls back to 0, so a missing id reaches the fragment as 0 rather than
        // failing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, PrescriptionFragment.newInstance(
                intent.getIntExtra("msgId", 0), intent.getIntExtra("serviceId", 0), intent.getIntExtra("patientId", 0))).commit();
    }
}

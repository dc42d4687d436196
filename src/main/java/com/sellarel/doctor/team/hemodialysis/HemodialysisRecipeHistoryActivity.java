/*
 * start() stores the sync and service ids in the intent, and onCreate places a
 * HemodialysisRecipeHistoryFragment built from them in the fragment container.
 */
package com.sellarel.doctor.team.hemodialysis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;

/**
 * 血透处方历史: hosts HemodialysisRecipeHistoryFragment for a patient and service.
 */
public class HemodialysisRecipeHistoryActivity extends BaseActivity {

    public static void start(Context context, Integer syncId, Integer serviceId) {
        Intent intent = new Intent(context, HemodialysisRecipeHistoryActivity.class);
        // The Integer ids go in as Serializable Integer objects, which getIntExtra still reads as
        // ints; a null id, like a missing one, is read as 0.
        intent.putExtra("syncId", syncId);
        intent.putExtra("serviceId", serviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemodialysis_recipe);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, HemodialysisRecipeHistoryFragment.newInstance(
                getIntent().getIntExtra("syncId", 0), getIntent().getIntExtra("serviceId", 0))).commit();
    }
}

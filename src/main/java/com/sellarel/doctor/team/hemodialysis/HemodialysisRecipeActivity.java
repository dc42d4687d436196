/*
 * Hosts the hemodialysis prescription screen. start packs the message, sync and service ids into
 * the Intent. onCreate reads them back and hands them to HemodialysisRecipeFragment, which fills
 * the activity's fragment container.
 */
package com.sellarel.doctor.team.hemodialysis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;

/**
 * 血透处方页面
 */
public class HemodialysisRecipeActivity extends BaseActivity {

    public static void start(Context context, Integer messageId, Integer syncId, Integer serviceId) {
        Intent intent = new Intent(context, HemodialysisRecipeActivity.class);
        intent.putExtra("messageId", messageId);
        intent.putExtra("syncId", syncId);
        intent.putExtra("serviceId", serviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemodialysis_recipe);
        final Intent intent = getIntent();
        // A missing extra reads as 0, and the keys here must match those written in start. replace
        // swaps out any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, HemodialysisRecipeFragment.newInstance(intent.getIntExtra("messageId", 0), intent.getIntExtra("syncId", 0), intent.getIntExtra("serviceId", 0))).commit();
    }
}

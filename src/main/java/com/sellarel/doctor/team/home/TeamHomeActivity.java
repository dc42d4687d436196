/*
 * start() puts the TeamReferBean into the intent under TeamReferBean.TAG. onCreate makes the left
 * action-bar button finish the activity, reads the bean back and shows a TeamHomeFragment built
 * for that team.
 */
package com.sellarel.doctor.team.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;

/**
 * Hosts the team's patient lists (TeamHomeFragment) for the team handed over by start() (written
 * from its caller, TeamPatientFragment).
 */
public class TeamHomeActivity extends BaseActivity {

    public static void start(Context context, TeamReferBean referBean) {
        Intent intent = new Intent(context, TeamHomeActivity.class);
        intent.putExtra(TeamReferBean.TAG, referBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_home);
        findViewById(R.id.actionbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bean is read back with getSerializableExtra and cast, so it must be stored as a
        // Serializable under the same key; without the extra, newInstance receives null.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, TeamHomeFragment.newInstance((TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG)))
                .commit();
    }
}

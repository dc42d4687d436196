package com.sellarel.doctor.team.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.fragment.ServiceMsgCategoryFragment;

/**
 * Hosts the service message tabs (ServiceMsgCategoryFragment) for the team handed over by start();
 * the fragment sets the right action-bar text, the way to all of the service's messages.
 */
public class ServiceMsgActivity extends BaseActivity {

    public static void start(Context context, TeamReferBean teamRefer) {
        Intent intent = new Intent(context, ServiceMsgActivity.class);
        intent.putExtra(TeamReferBean.TAG, teamRefer);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_msg);
        TeamReferBean teamRefer = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
        showTitleWithBack(teamRefer.title);
        ServiceMsgCategoryFragment fragment = new ServiceMsgCategoryFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }
}

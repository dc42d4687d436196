/*
 * Picker screen that lists the user's teams and returns the tapped one to the caller. It is
 * started for a result with a service id. The list is loaded once in onCreate from the team-refer
 * request, and the adapter is filled only when the response has error code 0 and a non-null team
 * list. Tapping an item puts that item into the result intent under TeamReferBean.TAG, sets
 * RESULT_OK and finishes.
 */
package com.sellarel.doctor.team;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.TeamSelectBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.doctor.team.msg.adapter.TeamSelectAdapter;

import java.io.Serializable;

public class TeamSelectActivity extends BaseActivity {

    TeamSelectBinding binding;
    TeamSelectAdapter adapter;

    /**
     * Must be started from an Activity so the caller's onActivityResult receives the chosen team
     * with the given request code.
     */
    public static void start(Activity context, int serviceId, int requestCode) {
        Intent intent = new Intent(context, TeamSelectActivity.class);
        intent.putExtra("service_id", serviceId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields -1, which is passed to the adapter unchanged.
        int serviceId = getIntent().getIntExtra("service_id", -1);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_team_select);
        binding.toolBar.leftButton.setImageResource(R.drawable.public_ic_back);
        binding.toolBar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.toolBar.titleText.setText("切换工作室");

        binding.listRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the service id along with the context.
        adapter = new TeamSelectAdapter(this, serviceId);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent data = new Intent();
                // The cast relies on the adapter's items being Serializable; the caller reads the
                // item back with the same TAG key.
                data.putExtra(TeamReferBean.TAG, (Serializable) adapter.getItem(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        binding.listRecycler.setAdapter(adapter);
        loadTeamList();
    }

    private void loadTeamList() {
        String accessToken = AccountProxy.getInstance().getAccount().getAccessToken();
        // Registering the subscription through addSubscription lets the base activity manage it;
        // the request passes the value 1 as given.
        addSubscription(TeamMemberRequests.getTeamRefer(accessToken, 1).subscribe(new DispatchSubscribe<TeamReferBean.TeamReferTask>(this) {
            @Override
            public void onNext(TeamReferBean.TeamReferTask teamRefer) {
                // A non-zero error code or a null team list leaves the list empty rather than
                // failing.
                if (teamRefer.getErrorCode() != 0 || teamRefer.teams == null)
                    return;
                adapter.addAll(teamRefer.teams);
            }
        }));
    }
}

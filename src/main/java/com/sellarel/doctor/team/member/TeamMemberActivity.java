/*
 * Shows the details of a single team. The team bean arrives as a Serializable extra under
 * TeamReferBean.TAG and is handed to TeamDetailFragment, which is added into R.id.fragment.
 */
package com.sellarel.doctor.team.member;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.TeamMemberBinding;
import com.sellarel.doctor.team.member.ui.fragment.TeamDetailFragment;
import com.sellarel.mcloud.util.FragmentHelper;

public class TeamMemberActivity extends BaseActivity {

    TeamMemberBinding binding;

    TeamReferBean team;

    public static void start(final Context context, final TeamReferBean teamRef) {
        final Intent intent = new Intent(context, TeamMemberActivity.class);
        // The bean travels as a Serializable extra and is read back with getSerializableExtra in
        // onCreate.
        intent.putExtra(TeamReferBean.TAG, teamRef);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_team_member);

        // Null if the activity was started without the extra, and that null is then passed to the
        // fragment as is.
        team = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
        FragmentHelper.addFragment(getSupportFragmentManager(), TeamDetailFragment.newInstance(team), R.id.fragment);
    }
}

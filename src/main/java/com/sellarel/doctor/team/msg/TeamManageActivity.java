/*
 * Hosts a team detail fragment for the service reference passed as an extra, placing it in the
 * base library's container view. Any exception while reading the extra or committing the fragment
 * shows an invalid-service toast and closes the screen.
 */
package com.sellarel.doctor.team.msg;

import android.os.Bundle;
import android.widget.Toast;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.ui.fragment.TeamDetailFragment;
import com.sellarel.framework.util.ToastUtil;

public class TeamManageActivity extends BaseActivity {
    private TeamReferBean teamRefer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_manage);

        try {
            teamRefer = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
            getSupportFragmentManager().beginTransaction().replace(com.sellarel.base.R.id.container,
                    TeamDetailFragment.newInstance(teamRefer)).commit();
        } catch (Exception e) {
            ToastUtil.showToast(this, getString(R.string.invalid_serviceid), Toast.LENGTH_SHORT);
            finish();
        }
    }
}

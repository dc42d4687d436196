/*
 * Hosts TeamInfoFragment for the TeamReferBean passed through start, under a toolbar with a back
 * arrow and a fixed title. The bean goes from the intent extra into the fragment's arguments, and
 * if the extra is missing the activity closes at once.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.TeamIntroduceBinding;
import com.sellarel.doctor.team.member.ui.fragment.TeamInfoFragment;

public class TeamIntroduceActivity extends BaseActivity {
	public static void start(Context context, TeamReferBean referBean) {
		Intent intent = new Intent(context, TeamIntroduceActivity.class);
		intent.putExtra(TeamReferBean.TAG, referBean);
		context.startActivity(intent);
	}

	TeamIntroduceBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_team_introduce);
		TeamReferBean referBean = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
		// A missing extra ends the screen before any fragment is added, so the fragment never
		// receives a null bean from here.
		if (referBean == null) {
			finish();
			return;
		}
		binding.toolBar.ivBack.setImageResource(R.drawable.public_ic_back);
		binding.toolBar.ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		binding.toolBar.tvTitle.setText("工作室设置");
		// This runs on every onCreate, including after recreation, and each time puts a new
		// fragment built from the same bean into fl_container.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, TeamInfoFragment.newInstance(referBean), "TeamIntroduceFragment").commit();
	}

}

/*
 * Shows the message list for one team by hosting AllMsgFragment, which is built from the
 * TeamReferBean that start puts in the Intent, under an action bar whose back button closes the
 * screen.
 */
package com.sellarel.doctor.team.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.fragment.AllMsgFragment;

public class AllMsgActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * onCreate reads the bean back with getSerializableExtra under the same TeamReferBean.TAG key,
	 * so both sides must keep using that key.
	 */
	public static void start(Context context, TeamReferBean teamReferBean) {
		Intent intent = new Intent(context, AllMsgActivity.class);
		intent.putExtra(TeamReferBean.TAG, teamReferBean);
		context.startActivity(intent);
	}

	private void injectViews() {
		TextView titleView = (TextView) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
		titleView.setText(R.string.all_msg);
		ImageButton leftButton = (ImageButton) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);
		leftButton.setImageResource(R.drawable.public_ic_back);
		leftButton.setOnClickListener(this);
	}

	private TeamReferBean teamReferBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_msg);

		// The field starts null on each new instance, so this branch reads the bean from the
		// launching Intent before the fragment is built.
		if (teamReferBean == null) {
			teamReferBean = (TeamReferBean) getIntent().getSerializableExtra(
					TeamReferBean.TAG);
		}

		injectViews();

		// The bean is passed with the fixed argument 2, and replace puts the fragment into the
		// R.id.fragment container of activity_all_msg.
		AllMsgFragment fragment = AllMsgFragment.newInstance(teamReferBean, 2);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment, fragment).commit();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
			finish();
			break;
		}
	}
}

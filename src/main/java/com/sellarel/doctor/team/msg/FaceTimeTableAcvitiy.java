/*
 * Shows the face-consultation timetable for a team by placing FaceTimeTableFragment, built from
 * the TeamReferBean in the Intent, into the fragment container, with a back button that finishes
 * the screen.
 */
package com.sellarel.doctor.team.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.team.msg.fragment.face.FaceTimeTableFragment;

public class FaceTimeTableAcvitiy extends BaseActivity implements View.OnClickListener {

	private void injectViews() {
		TextView titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setText("面诊时间表");
		ImageButton leftButton = (ImageButton) findViewById(R.id.actionbar_left);
		leftButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
		leftButton.setOnClickListener(this);
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from the kidney R class while the action bar ids use the imported R,
		// and injectViews must run after setContentView so those views exist.
		setContentView(com.sellarel.doctor.kidney.R.layout.activity_face_time_table);
		injectViews();
		TeamReferBean teamReferBean=(TeamReferBean)getIntent().getSerializableExtra(TeamReferBean.TAG);
		getSupportFragmentManager().beginTransaction().replace(com.sellarel.doctor.kidney.R.id.fragment, FaceTimeTableFragment.newInstance(teamReferBean)).commit();
		
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_left:
			finish();
			break;
		}
	}

}

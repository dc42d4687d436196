/*
 * Host screen for patient comments. It reads the patient sync id and service id from the launching
 * intent; a missing extra becomes -1. It then adds a PatientCommentFragment that carries the same
 * two values as arguments into fl_container. initUI copies the fields filled in onPreCreate, so
 * they must be set before it runs.
 */
package com.sellarel.doctor.team.patient.comment;

import android.os.Bundle;
import android.view.View;

import com.sellarel.cloud.base.BasePermissionActivity;
import com.sellarel.doctor.kidney.youthsing.R;

/**
 * 备注、点评
 */
public class CommentActivity extends BasePermissionActivity implements View.OnClickListener {

	private int	patientSyncId, patientServiceId;

	@Override
	protected void onPreCreate(Bundle savedInstanceState) {
		super.onPreCreate(savedInstanceState);
		patientSyncId = getIntent().getIntExtra("key_patient_syncid", -1);
		patientServiceId = getIntent().getIntExtra("key_patient_serviceid", -1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only action_left is handled here; any other clicked id is ignored.
		case R.id.action_left:
			finish();
			break;
		}
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(com.sellarel.doctor.kidney.R.layout.activity_patient_comment);
		PatientCommentFragment commentFragment = new PatientCommentFragment();
		Bundle args = new Bundle();
		// The keys match the ones PatientCommentFragment reads with getArguments().getInt.
		args.putInt("key_patient_syncid", patientSyncId);
		args.putInt("key_patient_serviceid", patientServiceId);
		commentFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(com.sellarel.doctor.kidney.R.id.fl_container, commentFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

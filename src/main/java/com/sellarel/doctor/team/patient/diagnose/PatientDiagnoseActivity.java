/*
 * Lets the user edit a patient's service summary and save it. The patient arrives as a serialized
 * "patient" extra, and its current summary is put into the text box. Save writes the trimmed text
 * back onto that object and passes it to PatientTasks.changePatient. The screen stays open after
 * saving and closes only when a Patient.ChangePatientRec event is delivered through EventBus, or
 * when Cancel is tapped.
 */
package com.sellarel.doctor.team.patient.diagnose;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.framework.util.TextLengthUtils;
import com.sellarel.mcloud.data.bean.java.Patient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 病例纪要
 */
public class PatientDiagnoseActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Deserialized copy taken from the intent. It stays null when the extra is absent; then
	 * nothing is prefilled, and Save does nothing for non-empty text.
	 */
	private Patient patient;

	private EditText diagnoseEdit;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_patient_diagnose);
		diagnoseEdit = (EditText) findViewById(R.id.et_fpd_patient_diagnose);
		injectViews();

		// The guard avoids a second registration if initView runs again for the same instance;
		// onDestroy removes it.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		if (getIntent().hasExtra("patient")) {
			patient = (Patient) getIntent().getSerializableExtra("patient");
		}
	}

	@Override
	protected void initEvent() {
		super.initEvent();

		// 设定填充数据
		if (patient != null) {
			String serviceSummary = patient.getServiceSummary();
			if (!TextLengthUtils.isEmpty(serviceSummary)) {
				diagnoseEdit.setText(serviceSummary);
			}
		}
	}

    private void injectViews() {
        TextView actionbarLeft = (TextView) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);
        TextView actionbarTitle = (TextView) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
        TextView actionbarRight = (TextView) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right);
        actionbarLeft.setOnClickListener(this);
        actionbarLeft.setText(R.string.cancel);
        actionbarTitle.setText(R.string.sdppi_patient_personal_info_cur_diagnose);
        actionbarRight.setText(R.string.save);
        actionbarRight.setOnClickListener(this);
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Patient.ChangePatientRec record) {
		finish();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
            finish();
			break;
		case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right:
			injectLayout();
			break;
		default:
			break;
		}
	}

	private void injectLayout() {
		// Whitespace-only input trims to empty and is rejected with a toast. Non-empty text with a
		// null patient is silently ignored.
		String diagnoseStr = diagnoseEdit.getText().toString().trim();
		if (TextLengthUtils.isEmpty(diagnoseStr)) {
			Toast.makeText(this, "病情纪要不能为空", Toast.LENGTH_SHORT).show();
		} else if (patient != null) {
			patient.setServiceSummary(diagnoseStr);
			PatientTasks.changePatient(this, patient, null);
		}
	}

}

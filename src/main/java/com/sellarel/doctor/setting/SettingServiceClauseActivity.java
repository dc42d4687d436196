/*
 * Shows the service clause screen: the layout is set through data binding, and the included action
 * bar gets the clause title and a back button that finishes the activity.
 */
package com.sellarel.doctor.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivitySettingServiceClauseBinding;

public class SettingServiceClauseActivity extends BaseActivity {

	ActivitySettingServiceClauseBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding must be assigned before injectViews, which reads binding.actionbar.
		binding =  DataBindingUtil.setContentView(this, R.layout.activity_setting_service_clause);
		injectViews();
	}

	private void injectViews() {
		binding.actionbar.actionbarTitle.setText(R.string.setting_service_clause);
		binding.actionbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
		binding.actionbar.actionbarLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

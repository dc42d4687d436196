/*
 * Shows a team's suspension notice and lets an admin resume the service. The TeamReferBean from
 * start supplies the notice text, the suspension time and the service id. The resume button is
 * visible only when isAdminFlag is true. It sends suspendService with flag "N", posts the
 * SuspendInfo reply on EventBus and closes the screen. TeamInfoFragment.onSuspendChange receives
 * that event and copies the suspend fields into its own bean.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityServiceSuspendBinding;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.team.member.result.SuspendInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ServiceSuspendActivity extends BaseActivity {
	public static void start(Context context, TeamReferBean referBean) {
		Intent intent = new Intent(context, ServiceSuspendActivity.class);
		intent.putExtra(TeamReferBean.TAG, referBean);
		context.startActivity(intent);
	}

	ActivityServiceSuspendBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_service_suspend);
		injectViews();
		final TeamReferBean referBean = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
		binding.tvSuspendDesc.setText(referBean.suspendDesc);
		// suspendTime is treated as seconds and scaled by 1000 because Date takes milliseconds;
		// SimpleDateFormat uses the device's default locale and time zone.
		binding.tvSuspendTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(referBean.suspendTime * 1000)));
		binding.btnResume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The access token is read from the current account at click time, and the request
				// carries this notice's serviceId, flag "N" and a null fourth argument.
				addSubscription(TeamDoctorRequests.suspendService(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), referBean.serviceId, "N", null)
						.subscribe(new ContextSubscriber(ServiceSuspendActivity.this, "") {
							@Override
							public void onNext(Object o) {
								// The reply is cast to SuspendInfo, and handleResult runs the base
								// onNext before it broadcasts and closes.
								handleResult((SuspendInfo) o);
							}

							public void handleResult(SuspendInfo result) {
								super.onNext(result);
								// Posting comes before finish, so subscribers such as
								// TeamInfoFragment update their bean before this screen goes away.
								EventBus.getDefault().post(result);
								ServiceSuspendActivity.this.finish();
							}
						}));
			}
		});
		// For non-admins the button is GONE, so the resume handler above can't be reached by a
		// tap.
		binding.btnResume.setVisibility(referBean.isAdminFlag() ? View.VISIBLE : View.GONE);
	}

	private void injectViews() {
		binding.toolBar.ivBack.setImageResource(R.drawable.public_ic_back);
		binding.toolBar.ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		binding.toolBar.tvTitle.setText("公告详情");
	}
}

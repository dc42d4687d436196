/*
 * Doctor settings screen hosted by MeActivity. onCreateView inflates the binding, sets up the
 * host's action bar and the row click listeners, then draws the cached account and asks
 * AccountProxy to refresh, redrawing when that completes; onStart asks for a refresh again every
 * time the fragment starts. A single onClick routes the back button and every row to screens,
 * dialogs or a share. Creating a team depends on the account's authentication state, and an
 * authentication that finishes through onActivityResult continues into team creation. The optional
 * TeamReferBean argument decides whether the service setting row is enabled.
 */
package com.sellarel.doctor.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellarel.ImageLoader;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.login.RegisterPersonalInfoActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentMeDetailsBinding;
import com.sellarel.doctor.setting.share.InvitationDoctorShare;
import com.sellarel.doctor.team.MyTeamActivity;
import com.sellarel.doctor.team.member.TeamCreateActivity;
import com.sellarel.doctor.team.member.TeamListActivity;
import com.sellarel.doctor.team.member.ui.activity.TeamIntroduceActivity;
import com.sellarel.doctor.team.msg.cons.AlinicSettingActivity;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.ToastUtil;

public class MeDetailsFragment extends ContentFragment implements OnClickListener {

	FragmentMeDetailsBinding binding;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a MeActivity; any other context throws ClassCastException here.
		meActivity = (MeActivity) context;
	}

	/**
	 * Callers must pass a non-null bundle, because onCreateView reads it through getArguments();
	 * if the bundle has no TeamReferBean.TAG entry, teamReferBean stays null.
	 */
	public static MeDetailsFragment newInstance(Bundle bundle) {
		MeDetailsFragment fragment = new MeDetailsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Finds the title and both action bar buttons in the host activity's layout rather than the
	 * fragment's, so the activity's views must already exist. The back button routes to onClick,
	 * and the right button is hidden and loses its listener.
	 */
	public void initActionBar(View view) {
		TextView tv_actionbar_title = (TextView) getActivity().findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
		tv_actionbar_title.setText("医生设置");

		ImageButton actionBarLeft = (ImageButton) getActivity().findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);

		actionBarLeft.setImageResource(R.drawable.public_ic_back);
		actionBarLeft.setOnClickListener(MeDetailsFragment.this);

		ImageButton actionBarRight = (ImageButton) getActivity().findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right);
		actionBarRight.setOnClickListener(null);
		actionBarRight.setVisibility(View.GONE);

	}

	private Account account;
	private MeActivity meActivity;
	/**
	 * Null when the arguments carry no TeamReferBean; this greys out the service setting row and
	 * makes tapping it show a toast instead.
	 */
	TeamReferBean teamReferBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_me_details, container, false);

		View view = binding.getRoot();
		initActionBar(view);
		bindClickListeners();

		// Snapshot of the account; refreshUserInfo always reads this field rather than calling
		// getAccount() again.
		account = AccountProxy.getInstance().getAccount();
		teamReferBean = (TeamReferBean) getArguments().getSerializable(TeamReferBean.TAG);

		// The guard skips redrawing once the fragment has left its activity, since the callback
		// may arrive after the views are gone; only a pagerIndex of 0 triggers a redraw.
		AccountProxy.getInstance().refreshAccount(new ResultCallback() {
			@Override
			public void onComplete(int pagerIndex, Object obj) {
				if (isDetached() || getActivity() == null) {
					return;
				}
				if (pagerIndex == 0) {
					refreshUserInfo();
				}
			}
		});

		// Draws the cached values at once, so the screen is filled before the refresh returns.
		refreshUserInfo();
		return view;
	}

	@Override
	public void onStart() {
		// Runs on every start, so the first display issues two refreshes: this one and the one
		// from onCreateView.
		AccountProxy.getInstance().refreshAccount(new ResultCallback() {
			@Override
			public void onComplete(int pagerIndex, Object obj) {
				if (isDetached() || getActivity() == null) {
					return;
				}
				if (pagerIndex == 0) {
					refreshUserInfo();
				}
			}
		});
		super.onStart();
	}

	/**
	 * 显示账户信息
	 */
	public void refreshUserInfo() {
		// An empty or null portrait URL leaves the image view as it was. The hospital line joins
		// hospital and department with a space and treats null as empty, so hospital "X" with no
		// department shows "X ".
		if (!TextUtils.isEmpty(account.getHeadPortRait())) {
			ImageLoader.displayImage(account.getHeadPortRait(), binding.ivHeadPortrait);
		}
		// 显示账户名称
		binding.tvRealName.setText(account.getRealName());
		// 医院 + 科室
		binding.tvHospital.setText((account.getHospital() == null ? "" : account.getHospital()) + " "
				+ (account.getDepartment() == null ? "" : account.getDepartment()));
		binding.tvPhone.setText(account.getPhone());
		// 职称
		binding.tvTitle.setText(account.getTitle());

		// Authentication values 0, 1 and 2 each select their own badge drawable; any other value
		// leaves the resource id at 0.
		int authentication = account.getAuthenticated();
		int imgeResId = 0;
		if (authentication == 0) {
			imgeResId = R.drawable.ic_weirenzheng;
		}else if(authentication == 1){
			imgeResId = R.drawable.ic_yirenzheng;
		}else if(authentication == 2){
			imgeResId = R.drawable.ic_shenhezhong;
		}
		binding.ivAuthenticated.setImageResource(imgeResId);
		// Matches the rl_team_setting click rule: dark #333333 text and the active icon when a
		// team reference exists, grey #999999 and the inactive icon otherwise.
		if(teamReferBean != null){
			binding.tvServiceSetting.setTextColor(Color.parseColor("#333333"));
			binding.ivServiceSetting.setImageResource(R.drawable.setting_servicesetting);
		}else{
			binding.tvServiceSetting.setTextColor(Color.parseColor("#999999"));
			binding.ivServiceSetting.setImageResource(R.drawable.setting_noservicesetting);
		}
	}

	private void bindClickListeners() {
		binding.rlTeam.setOnClickListener(this);
		binding.rlHuizen.setOnClickListener(this);
		binding.rlKefu.setOnClickListener(this);
		binding.rlSetting.setOnClickListener(this);
		binding.rlDetail.setOnClickListener(this);
		binding.rlInvite.setOnClickListener(this);
		binding.rlTeamSetting.setOnClickListener(this);
		binding.rlMyTeam.setOnClickListener(this);
		binding.rlTeamList.setOnClickListener(this);
	}

	public void onBack() {
		getActivity().finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
			onBack();
			break;
		case R.id.rl_detail://个人信息
			RegisterPersonalInfoActivity.start(getActivity());
			break;
		case R.id.rl_team://机构入驻
			// Reads the live account from AccountProxy, not the cached field. State 0 must
			// authenticate first through the dialog, 1 and 2 go straight to team creation with
			// request code 304, and any other value does nothing.
			switch (AccountProxy.getInstance().getAccount().getAuthenticated()) {
				case 0:
					showCreateTeamDialog();
					break;
				case 1:
				case 2:
					TeamCreateActivity.launch(MeDetailsFragment.this, 304);
					break;
			}
			break;
		case R.id.rl_team_setting://服务设置
			if(teamReferBean != null){
				TeamIntroduceActivity.start(getContext(),teamReferBean);
			}else{
				ToastUtil.show(getContext(),"目前暂无工作室");
			}
			break;
		case R.id.rl_my_team:
			startActivity(new Intent(getContext(), MyTeamActivity.class));
			break;
		case R.id.rl_team_list:
			startActivity(new Intent(getContext(), TeamListActivity.class));
			break;
		case R.id.rl_huizen://会诊设置
			AlinicSettingActivity.start(getContext());
			break;
		case R.id.rl_setting://系统设置
			SettingActivity.start(getContext());
			break;
		case R.id.rl_kefu://客服
			showKefuDialog();
			break;
		case R.id.rl_invite://邀请同行
			shareInvitation();
			break;
		}
	}


	public void showKefuDialog() {
		// The positive button uses ACTION_DIAL, which opens the dialer with the support number
		// filled in instead of placing the call, so no call permission is needed.
		new AlertDialog.Builder(getContext())
				.setTitle("提示")
				.setMessage(R.string.me_kefu_call_hint)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				})
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						//用intent启动拨打电话
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + getString(R.string.kefu_phone)));
						startActivity(intent);
						dialogInterface.dismiss();
					}
				}).show();
	}

	/**
	 * 邀请同行
	 */
	private void shareInvitation() {
		InvitationDoctorShare share = new InvitationDoctorShare(getContext());
		share.share();
	}


	/**
	 * 创建团队
	 */
	private void showCreateTeamDialog() {
		// 初始化一个自定义的Dialog
		RelativeLayout dialog_view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_create_team, null);
		// 初始化Dialog
		final Dialog dialog = new AlertDialog.Builder(getContext()).create();
		// The window is customised only after show(), because showing the AlertDialog installs its
		// default layout, which would replace content set earlier; ColorDrawable(0) makes the
		// window background transparent.
		dialog.show();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setContentView(dialog_view);
		// 立即认证
		Button btGotoAuth = (Button) dialog_view.findViewById(R.id.b_goto_auth);
		btGotoAuth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Request code 305 is matched in onActivityResult to move on to team creation.
				startActivityForResult(new Intent(getContext(), DoctorAuthenticationActivity.class),
						305);
				dialog.dismiss();
			}
		});
		// 关闭窗口
		ImageButton ibClose = (ImageButton) dialog_view.findViewById(R.id.ib_dialog_close);
		ibClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request 305 is acted on: a completed authentication launches
		// TeamCreateActivity with 304. Results for 304 and cancelled results are ignored here.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 305:
				TeamCreateActivity.launch(MeDetailsFragment.this, 304);
				break;
			}
			break;
		}
	}

}

/*
 * Lets the user attach a WeChat account, with a real name and ID number, in one of two modes
 * chosen by the boolean "service_id" extra. The static start method packs every input into the
 * intent. onCreate unpacks them and closes the screen when required values are missing, then
 * injectViews wires the back and submit buttons and injectLayout fills the form. Submitting
 * validates the fields and then does one of two things: it saves a service config and returns the
 * updated TeamReferBean, or it sends a team creation request and then opens a success screen. That
 * screen reports back under request code 304, which closes this activity with RESULT_OK.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.base.cache.datacache.CacheDataController;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.doctor.bean.AccountInfo;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityWechatBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.setting.CommitSuccessActivity;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.FileUtil;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.data.bean.dbtable.CacheData;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * ClassName: WechatActivity <br/>
 * Description: 绑定微信账号<br/>
 *
 */
public class WechatActivity extends BaseActivity {

	ActivityWechatBinding binding;
	/**
	 * When true, the screen edits the collection info of an existing TeamReferBean. When false,
	 * the team name, icon, monitor and info extras are used for creating a team.
	 */
	boolean isService = false;
	TeamReferBean teamReferBean;

	String teamName;
	String teamIcon;
	/**
	 * Read with a default of -1, so a missing extra counts as negative and closes the screen in
	 * creation mode.
	 */
	int teamMonitor;
	String teamInfo;
	String wechatHeadImg;
	String wechatAccount;
	String wechatOpenId;

	public static void start(Activity context, boolean service, TeamReferBean teamReferBean, String teamName, String teamIcon,
	                         int teamMonitor, String teamInfo, String wechatHeadImg, String wechatAccount, String wechatOpenId, int requestCode) {
		Intent intent = new Intent(context, WechatActivity.class);
		intent.putExtra("service_id", service);
		intent.putExtra("team_refer_bean", teamReferBean);
		intent.putExtra("team_name", teamName);
		intent.putExtra("team_icon", teamIcon);
		// This key must stay identical to the one read in onCreate, or the monitor value arrives
		// as the default -1.
		intent.putExtra("tram_monitor", teamMonitor);
		intent.putExtra("team_info", teamInfo);
		intent.putExtra("wechat_head_img", wechatHeadImg);
		intent.putExtra("wechat_account", wechatAccount);
		intent.putExtra("wechat_openid", wechatOpenId);
		context.startActivityForResult(intent, requestCode);
	}

	private void injectViews() {
		binding.actionbar.actionbarTitle.setText("绑定微信账号");
		binding.actionbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
		// throttleFirst ignores taps within one second of the last accepted one.
		addSubscription(RxView.clicks(binding.actionbar.actionbarLeft).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				finish();
			}
		}));
		binding.actionbar.actionbarRight.setText("提交");
		// The same one-second throttle stops a quick double tap from sending the request twice.
		addSubscription(RxView.clicks(binding.actionbar.actionbarRight).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				bindClickEvents();
			}
		}));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_wechat);
		isService = getIntent().getBooleanExtra("service_id", false);
		// 通过标识判断是否已经有信息，若有直接显示
		if (isService) {
			teamReferBean = (TeamReferBean) getIntent().getSerializableExtra("team_refer_bean");
			if (teamReferBean == null) {
				// The return matters because the lines below read teamReferBean.collectionInfo,
				// which would throw on null.
				finish();
				return;
			}
			AccountInfo accountInfo = teamReferBean.collectionInfo;
			// Only collection type "2" is prefilled. That is the value written back after a WeChat
			// save, so other collection types leave the fields blank.
			if (accountInfo != null && TextUtils.equals(teamReferBean.collectionType, "2")) {
				binding.etIdCode.setText(accountInfo.getIdCode());
				binding.etName.setText(accountInfo.getCardName());
			}
		} else {
			teamName = getIntent().getStringExtra("team_name");
			teamIcon = getIntent().getStringExtra("team_icon");
			teamMonitor = getIntent().getIntExtra("tram_monitor", -1);
			teamInfo = getIntent().getStringExtra("team_info");
			if (TextUtils.isEmpty(teamName) || TextUtils.isEmpty(teamInfo)
					|| TextUtils.isEmpty(teamIcon) || teamMonitor < 0) {
				finish();
			}
		}
		wechatHeadImg = getIntent().getStringExtra("wechat_head_img");
		wechatAccount = getIntent().getStringExtra("wechat_account");
		wechatOpenId = getIntent().getStringExtra("wechat_openid");
		if (TextUtils.isEmpty(wechatHeadImg) || TextUtils.isEmpty(wechatAccount)) {
			// finish only schedules the close, so injectViews and injectLayout still run during
			// this call.
			finish();
		}
		injectViews();
		injectLayout();
	}

	private void injectLayout() {
		ImageLoader.loadCircleUrl(wechatHeadImg, binding.ivHeadImg);
		binding.tvWechatAccount.setText(wechatAccount);
		// 优先读取账户的身份证号，为空时读取缓存
		AccountProxy.getInstance().getAccount();
		// The nickname is used only when no name was prefilled from existing collection info.
		if (TextUtils.isEmpty(binding.etName.getText())) {
			binding.etName.setText(AccountProxy.getInstance().getAccount().getNickname());
		}
		// The ID number comes from the first non-empty source: the prefilled collection info, then
		// the account's own ID code, then the cached "CODE_ID"/"TEMP" entry stored under the
		// account id.
		String idcode = AccountProxy.getInstance().getAccount().getIdcode();
		if (TextUtils.isEmpty(idcode)) {
			CacheData cacheData = CacheDataController.read(AccountProxy.getInstance().getAccount().getId(), "CODE_ID", "TEMP");
			if (cacheData != null) {
				idcode = cacheData.getString();
			}
		}
		if (TextUtils.isEmpty(binding.etIdCode.getText())) {
			binding.etIdCode.setText(idcode);
		}
	}

	private void bindClickEvents() {
		// 身份证号
		String idCode = binding.etIdCode.getText().toString().trim();
		// 真实姓名
		String name = binding.etName.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(this, "请填写真实姓名");
		} else if (TextUtils.isEmpty(idCode)) {
			ToastUtil.show(this, "请填写身份证号");
		} else if (AccountValidator.checkIdCode(idCode) == AccountValidator.ID_CARD_FORMAT) {
			ToastUtil.show(this, "身份证号格式不正确，请重新填写");
		} else {
			if (isService) {
				int serviceId = teamReferBean.serviceId;
				AccountInfo accountInfo = teamReferBean.collectionInfo;
				if (accountInfo == null) {
					accountInfo = new AccountInfo();
				}
				// Bank name and card id are cleared so the saved record carries only the WeChat
				// fields and the identity fields.
				accountInfo.setBankName(null);
				accountInfo.setCardId(null);
				accountInfo.setCardName(name);
				accountInfo.setHeadImage(wechatHeadImg);
				accountInfo.setNickname(wechatAccount);
				accountInfo.setIdCode(idCode);
				accountInfo.setOpenId(wechatOpenId);
				// The copy in a local variable that is never reassigned is what lets the anonymous
				// subscriber below capture it.
				AccountInfo finalAccountInfo = accountInfo;
				addSubscription(TeamMemberRequests.saveServiceConfig(AccountProxy.getInstance().getAccount().getAccessToken(), serviceId, 2, accountInfo)
						.subscribe(new DispatchSubscribe(this) {
							@Override
							public void onNext(Object o) {
								handleResult((ApiResult) o);
							}

							public void handleResult(ApiResult apiResult) {
								// After the base handling, the updated bean is returned to the
								// caller under TeamReferBean.TAG. This is how the caller sees
								// collection type "2" without reloading.
								super.onNext(apiResult);
								teamReferBean.collectionType = "2";
								teamReferBean.collectionInfo = finalAccountInfo;
								Intent intent = new Intent();
								intent.putExtra(TeamReferBean.TAG, teamReferBean);
								setResult(RESULT_OK, intent);
								finish();
							}
						}));
			} else {
				// The icon is sent inline as base64. An empty encoding stops submission with a
				// toast and sends no request.
				String teamIconBase64 = FileUtil.encodeToBase64(teamIcon);
				if (TextUtils.isEmpty(teamIconBase64)) {
					ToastUtil.show(this, "无法获得工作室图标");
				} else {
					addSubscription(TeamMemberRequests.bindBankCard(AccountProxy.getInstance().getAccount().getAccessToken(),
							teamName, teamIconBase64, teamMonitor, teamInfo, 2, null, wechatAccount, name, idCode, wechatOpenId, wechatHeadImg)
							.subscribe(new DispatchSubscribe(this) {
								@Override
								public void onNext(Object o) {
									handleResult((ApiResult) o);
								}

								public void handleResult(ApiResult apiResult) {
									super.onNext(apiResult);
									showCommitSuccess();
								}

								@Override
								public boolean handleErrorCode(int i) {
									// Error 47000 shows an invalid-account toast, and returning
									// true marks it handled. Every other code returns false and is
									// left to DispatchSubscribe.
									if (i == 47000) {
										ToastUtil.show(WechatActivity.this, "无效的微信账号");
										return true;
									}
									return false;
								}
							}));
				}
			}
		}
	}

	/**
	 * 跳到审核界面
	 */
	private void showCommitSuccess() {
		// The account is refreshed before moving on. The success screen opens only when the
		// refresh reports 0; any other code leaves the user on this screen.
		AccountProxy.getInstance().refreshAccount(new ResultCallback() {
			@Override
			public void onResult(int resultCode, Object o) {
				if (resultCode == 0) {
					CommitSuccessActivity.start(WechatActivity.this, "创建工作室", "请耐心等待审核", 304);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 304 matches the request code used in showCommitSuccess. Whatever result the success
		// screen returns, this activity closes with RESULT_OK so its own caller can react.
		if (requestCode == 304) {
			setResult(RESULT_OK);
			finish();
		}
	}
}

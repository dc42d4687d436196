/*
 * Collects an Alipay account number and real name, in one of two modes chosen by a boolean extra.
 * In service mode it saves the account into a TeamReferBean's collection settings and returns the
 * bean as the result. Otherwise it creates a studio with the name, icon, monitor value and info
 * passed in, then refreshes the account and shows a success screen. When that screen returns, this
 * one closes with RESULT_OK.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.AccountInfo;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityAlipayBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.setting.CommitSuccessActivity;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.ImageUtil;
import com.sellarel.framework.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 支付宝账号
 */

public class AliPayActivity extends BaseActivity {

    ActivityAlipayBinding binding;
    TeamReferBean teamReferBean;
    /**
     * Read from the "service_id" extra, which here holds a boolean, not an id.
     */
    boolean isService = false;
    String teamName;
    String teamIcon;
    int tramMonitor;
    String teamInfo;

    /**
     * isService picks the mode. Only the matching extras are read in onCreate: the bean in service
     * mode, and the four studio values otherwise.
     */
    public static void start(Activity context, boolean isService, TeamReferBean teamReferBean, String teamName, String teamIcon, int tram_monitor, String teamInfo, int requestCode) {
        Intent intent = new Intent(context, AliPayActivity.class);
        intent.putExtra("service_id", isService);
        intent.putExtra("team_refer_bean", teamReferBean);
        intent.putExtra("team_name", teamName);
        intent.putExtra("team_icon", teamIcon);
        intent.putExtra("tram_monitor", tram_monitor);
        intent.putExtra("team_info", teamInfo);
        context.startActivityForResult(intent, requestCode);
    }

    private void injectViews() {
        binding.actionbar.actionbarTitle.setText("支付宝账户");
        binding.actionbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        // throttleFirst keeps only the first tap in each one-second window, so a double tap cannot
        // finish or submit twice.
        addSubscription(RxView.clicks(binding.actionbar.actionbarLeft).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AliPayActivity.this.finish();
            }
        }));
        binding.actionbar.actionbarRight.setText("提交");
        addSubscription(RxView.clicks(binding.actionbar.actionbarRight).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submit();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alipay);
        isService = getIntent().getBooleanExtra("service_id", false);
        if (isService) {//如果是申请行医服务中绑定的账户
            teamReferBean = (TeamReferBean) getIntent().getSerializableExtra("team_refer_bean");
            if (teamReferBean == null) {
                finish();
                return;
            }
            AccountInfo accountInfo = teamReferBean.collectionInfo;
            // Fields are prefilled only when the referral is already bound to Alipay (type "1").
            if (accountInfo != null && TextUtils.equals(teamReferBean.collectionType, "1")) {
                binding.etAccount.setText(accountInfo.getCardId());
                binding.etName.setText(accountInfo.getCardName());
            }
        } else {
            teamName = getIntent().getStringExtra("team_name");
            teamIcon = getIntent().getStringExtra("team_icon");
            tramMonitor = getIntent().getIntExtra("tram_monitor", -1);
            teamInfo = getIntent().getStringExtra("team_info");
            // Any empty string or a negative monitor value, including the -1 default when the
            // extra is absent, closes the screen. finish() does not return, so injectViews still
            // runs before the activity closes.
            if (TextUtils.isEmpty(teamName) || TextUtils.isEmpty(teamInfo) || TextUtils.isEmpty(teamIcon) || tramMonitor < 0) {
                finish();
            }
        }

        injectViews();
    }

    /**
     * Checks the account first and then the name, showing a toast for the first one that is empty.
     * Only when both are filled does it send a request for the current mode.
     */
    private void submit() {
        final String id = binding.etAccount.getText().toString().trim();
        final String name = binding.etName.getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            ToastUtil.show(this, "请填写支付宝账号");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请填写真实姓名");
        } else if (isService) {
            int teamId = teamReferBean.serviceId;
            AccountInfo accountInfo = teamReferBean.collectionInfo;
            if (accountInfo == null)
                accountInfo = new AccountInfo();
            accountInfo.setBankName(null);
            accountInfo.setCardId(id);
            accountInfo.setCardName(name);
            accountInfo.setProvince(null);
            accountInfo.setCity(null);
            accountInfo.setBankBranch(null);
            accountInfo.setBankCode(null);
            // Copied to a final local because accountInfo may be reassigned above and the
            // anonymous subscriber below must capture an unchanging reference.
            final AccountInfo info = accountInfo;
            // The 1 passed with the service id matches the collectionType "1" written into the
            // bean on success.
            addSubscription(TeamMemberRequests.saveServiceConfig(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), teamId, 1, accountInfo).subscribe(new DispatchSubscribe(AliPayActivity.this) {
                @Override
                public void onNext(Object o) {
                    onSuccess((ApiResult) o);
                }

                public void onSuccess(ApiResult apiResult) {
                    super.onNext(apiResult);
                    // The bean is updated locally only after the save succeeds, then returned
                    // under TeamReferBean.TAG so the caller sees the new binding.
                    teamReferBean.collectionType = "1";
                    teamReferBean.collectionInfo = info;
                    Intent intent = new Intent();
                    intent.putExtra(TeamReferBean.TAG, teamReferBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public boolean handleErrorCode(int apiStatusCode) {
                    // Only status 47000 gets its own "invalid Alipay account" toast; any other
                    // code returns false.
                    if (apiStatusCode == 47000) {
                        ToastUtil.show(AliPayActivity.this, "无效的支付宝账号");
                        return true;
                    }
                    return false;
                }
            }));
        } else {
            // An empty encoding of the icon path stops the request with a toast.
            final String logo = ImageUtil.encode(teamIcon);
            if (TextUtils.isEmpty(logo)) {
                ToastUtil.show(this, "无法获得工作室图标");
            } else {
                // Integer 1 is the same value the service mode sends. The bank-specific arguments
                // are null, and the account id and name take their places.
                addSubscription(TeamMemberRequests.bindBankCard(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), teamName, logo, Integer.valueOf(tramMonitor), teamInfo, Integer.valueOf(1), null, id, name, null, null, null).subscribe(new DispatchSubscribe(this) {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiResult) o);
                    }

                    public void onSuccess(ApiResult apiResult) {
                        super.onNext(apiResult);
                        showCreateSuccess();
                    }

                    @Override
                    public boolean handleErrorCode(int apiStatusCode) {
                        // In this mode the invalid-account toast is tied to status 47005, not
                        // 47000.
                        if (apiStatusCode == 47005) {
                            ToastUtil.show(AliPayActivity.this, "无效的支付宝账号");
                            return true;
                        }
                        return false;
                    }
                }));
            }
        }
    }

    /**
     * The success screen opens only when the account refresh reports code 0. Any other code leaves
     * the user on this screen.
     */
    private void showCreateSuccess() {
        AccountProxy.getInstance().refreshAccount(new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                if (code == 0) {
                    CommitSuccessActivity.start(AliPayActivity.this, "创建工作室", "请耐心等待审核", 304);
                }
            }
        });
    }

    /**
     * A return on 304 closes this screen with RESULT_OK whatever result the success screen gave.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 304:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}

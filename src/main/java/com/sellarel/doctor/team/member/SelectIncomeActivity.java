/*
 * Lets the user choose how to receive payments (Alipay, WeChat or bank card) and passes the
 * caller's team data on to the chosen setup screen. The launch extras pick one of two modes.
 * Service mode carries a TeamReferBean and shows only the view for its collection type, and the
 * other mode carries team name, icon, monitor and info. Alipay and bank card open their screens
 * directly. WeChat first sends an auth request, receives a SendAuth.Resp on the default EventBus,
 * fetches the WeChat user info and then opens WechatActivity. Child screens start for result with
 * code 307 in service mode or 304 otherwise, and a RESULT_OK from either closes this screen too.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivitySelectIncomeBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.framework.task.progress.SimpleDialogProgress;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.data.bean.java.WXUserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 其他绑定方式，选择 支付宝 微信 银行卡
 */
public class SelectIncomeActivity extends BaseActivity {

    ActivitySelectIncomeBinding binding;

    IWXAPI wxApi;
    SimpleDialogProgress progressDialog;


    TeamReferBean referBean;
    /**
     * Read from the "service_id" extra in onCreate and passed to every child screen, where it also
     * picks the request code.
     */
    boolean isServiceMode = false;
    String teamName;
    String teamIcon;
    int teamMonitor;
    String teamInfo;


    /**
     * The boolean mode flag travels under the "service_id" key and the monitor value under
     * "tram_monitor", and onCreate reads them back with the same keys; req is the code the caller
     * sees in its own onActivityResult.
     */
    public static void launch(Activity ctx, boolean isServiceMode, TeamReferBean bean, String teamName, String teamIcon, int teamMonitor, String teamInfo, int req) {
        Intent intent = new Intent(ctx, SelectIncomeActivity.class);
        intent.putExtra("service_id", isServiceMode);

        intent.putExtra("team_refer_bean", bean);

        intent.putExtra("team_name", teamName);
        intent.putExtra("team_icon", teamIcon);
        intent.putExtra("tram_monitor", teamMonitor);
        intent.putExtra("team_info", teamInfo);

        ctx.startActivityForResult(intent, req);
    }

    private void injectViews() {
        binding.titleBar.tvTitle.setText("绑定收款账户");
        binding.titleBar.ivBack.setImageResource(R.drawable.public_ic_back);

        // throttleFirst lets only the first tap in each one-second window through, so a quick
        // double tap finishes the screen once.
        addSubscription(RxView.clicks(binding.titleBar.ivBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus rejects registering the same subscriber twice; registration
        // must happen before a WeChat auth response can reach onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_income);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);


        isServiceMode = getIntent().getBooleanExtra("service_id", false);
        if (isServiceMode) {
            // Service mode cannot work without the bean, since the view choice and every child
            // screen use it, so the screen closes and returns before any view setup.
            referBean = (TeamReferBean) getIntent().getSerializableExtra("team_refer_bean");
            if (referBean == null) {
                finish();
                return;
            }
            // All three views are hidden first, so a collectionType other than "0", "1" or "2"
            // leaves none of them visible.
            binding.collectionTypeZeroView.setVisibility(View.GONE);
            binding.collectionTypeOneView.setVisibility(View.GONE);
            binding.collectionTypeTwoView.setVisibility(View.GONE);
            // 只显示当前收款方式对应的视图
            switch (referBean.collectionType) {
                case "0":
                    binding.collectionTypeZeroView.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    binding.collectionTypeOneView.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    binding.collectionTypeTwoView.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            teamName = getIntent().getStringExtra("team_name");
            teamIcon = getIntent().getStringExtra("team_icon");
            teamMonitor = getIntent().getIntExtra("tram_monitor", -1);
            teamInfo = getIntent().getStringExtra("team_info");

            // Every team field is required here: an empty name, info or icon, or a monitor of -1
            // from a missing extra, closes the screen.
            if (TextUtils.isEmpty(teamName) || TextUtils.isEmpty(teamInfo) || TextUtils.isEmpty(teamIcon) || teamMonitor < 0) {
                finish();
            }
        }

        injectViews();
        injectLayout();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops holding this activity once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void injectLayout() {
        addSubscription(RxView.clicks(binding.alipayItem).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The request code carries the mode: 307 in service mode, 304 otherwise,
                        // and onActivityResult handles the two differently.
                        AliPayActivity.start(SelectIncomeActivity.this, isServiceMode, referBean, teamName, teamIcon, teamMonitor, teamInfo, isServiceMode ? 307 : 304);
                    }
                }));

        addSubscription(RxView.clicks(binding.wechatItem).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Without the WeChat app the auth request has nowhere to go, so only a
                        // toast is shown.
                        if (!wxApi.isWXAppInstalled()) {
                            ToastUtil.show(SelectIncomeActivity.this, "请先安装微信");
                        } else {
                            // Created once and reused on later taps; onResume dismisses it when
                            // this screen comes back to the foreground.
                            if (progressDialog == null) {
                                progressDialog = new SimpleDialogProgress(
                                        SelectIncomeActivity.this, "", "正在跳转微信登录，请稍候……");
                            }
                            progressDialog.show();
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "doctor";
                            wxApi.sendReq(req);
                        }
                    }
                }));

        addSubscription(RxView.clicks(binding.bankCardItem).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        BankCardActivity.start(SelectIncomeActivity.this,
                                isServiceMode, referBean, teamName,
                                teamIcon, teamMonitor, teamInfo, isServiceMode ?
                                        307 : 304);
                    }
                }));

    }


    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        if (res == RESULT_OK) {
            // For 304 the child's data is dropped and a bare RESULT_OK goes back; for 307 the
            // child's Intent is forwarded unchanged. Any other code or a non-OK result keeps this
            // screen open.
            if (req == 304) {
                setResult(RESULT_OK);
                finish();
            } else if (req == 307) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }


    /**
     * 微信授权返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendAuth.Resp response) {
        // The response's code and the account's access token are exchanged for the WeChat user
        // info, whose avatar URL, nickname and openid go to WechatActivity with all team data.
        addSubscription(
                TeamMemberRequests.getWXUserInfo(AccountProxy.getInstance().getAccount().getAccessToken(), response.code)
                        .subscribe(new DispatchSubscribe(this) {
                            @Override
                            public void onNext(Object o) {
                                handleUserInfo((WXUserInfo) o);
                            }

                            public void handleUserInfo(WXUserInfo info) {
                                super.onNext(info);
                                WechatActivity.start(SelectIncomeActivity.this, isServiceMode, referBean, teamName, teamIcon, teamMonitor, teamInfo, info.getHeadimgurl(), info.getNickname(), info.getOpenid(), isServiceMode ? 307 : 304);
                            }
                        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until the first WeChat tap; this hides the progress dialog once the user returns
        // from the WeChat app.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}

/*
 * Settings screen for one team service, opened through start with a ServiceInfo and a
 * TeamReferBean in the intent. It drives three controls: a verify switch that only managers may
 * toggle and that calls openVerify with the opposite of couponEnabled, a coupon row that opens
 * CouponSettingActivity and shows its returned open state, and a suspend icon that calls
 * suspendService to pause or resume the service. Each request's result updates the bound views,
 * and a successful suspend change also posts the returned SuspendInfo on the EventBus.
 */
package com.sellarel.doctor.team.member.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.ServiceInfo;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.TeamSettingBinding;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.team.member.result.SuspendInfo;
import com.sellarel.doctor.team.member.ui.activity.CouponSettingActivity;
import com.sellarel.doctor.team.member.ui.fragment.SuspendDescEditFragment;
import com.sellarel.framework.task.ApiResult;

import org.greenrobot.eventbus.EventBus;

public class TeamSettingActivity extends BaseActivity {

    ServiceInfo serviceInfo;
    TeamSettingBinding binding;
    /**
     * Tracks the verify switch's confirmed state; it starts as serviceInfo.verifyState being
     * non-zero and changes only after openVerify succeeds.
     */
    private boolean couponEnabled;
    TeamReferBean referBean;

    public static void start(Context context, ServiceInfo serviceInfo, TeamReferBean referBean){
        // Both beans travel as Serializable extras and are read back with getSerializableExtra in
        // onCreate.
        Intent starter=new Intent(context,TeamSettingActivity.class);
        starter.putExtra(ServiceInfo.TAG,serviceInfo);
        starter.putExtra(TeamReferBean.TAG,referBean);
        context.startActivity(starter);
    }

    private void injectViews() {
        binding.toolBar.title.setText("设置");
        binding.toolBar.leftButton.setImageResource(R.drawable.public_ic_back);
        binding.toolBar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_team_setting);
        // Both extras must be present, since serviceInfo and referBean are dereferenced right
        // below and in the click handlers.
        serviceInfo= (ServiceInfo) getIntent().getSerializableExtra(ServiceInfo.TAG);
        referBean= (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
        couponEnabled = serviceInfo.verifyState != 0;
        injectViews();
        binding.verifyRadio.setChecked(couponEnabled);
        // The coupon row takes its first text from the service info; after that it changes only
        // through onActivityResult.
        binding.couponOpenText.setText(serviceInfo.isCouponOpen() ? R.string.sdt_doctor_team_coupon_setting_open : R.string.sdt_doctor_team_coupon_setting_not_open);
        binding.couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is the one onActivityResult checks before refreshing the coupon
                // text.
                CouponSettingActivity.start(TeamSettingActivity.this, serviceInfo.serviceId, serviceInfo.isManager(), 101);
            }
        });

        //非管理者无法切换此开关
        if(!serviceInfo.isManager()){
            // Non-managers get a switch that is both disabled and unclickable, so their taps do
            // not reach the click handler below.
            binding.verifyRadio.setEnabled(false);
            binding.verifyRadio.setClickable(false);
        }

        binding.verifyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are blocked while openVerify is in flight; both onNext and onError of
                // that request make the switch clickable again.
                binding.verifyRadio.setClickable(false);
                injectLayout();
            }
        });

        // A selected icon means the service is suspended.
        binding.suspendIcon.setSelected(referBean.isSuspended());
        binding.suspendIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping while suspended resumes with status N and no description; otherwise a
                // dialog first asks for a description, prefilled with the referral's suspendDesc.
                if (binding.suspendIcon.isSelected()){
                    updateCoupon(false,null);
                }else {
                    showInformationDialog(referBean.suspendDesc);
                }
            }
        });

    }

    private void showInformationDialog(String referBean) {
        SuspendDescEditFragment fragment = SuspendDescEditFragment.newInstance(referBean);
        fragment.setListener(new SuspendDescEditFragment.OnConfirmListener() {
            @Override
            public void onConfirm(SuspendDescEditFragment fragment, String suspendDesc) {
                // Confirming sends status Y with the typed description, then closes the dialog.
                updateCoupon(true,suspendDesc);
                fragment.dismiss();
            }
        });
        fragment.show(getSupportFragmentManager(), "information");
    }

    /**
     * checked maps to "Y" to suspend and "N" to resume, sent with the given description.
     */
    private void updateCoupon(final boolean checked,final String referBean) {
        //更新暂停状态
        addSubscription(
                TeamDoctorRequests.suspendService(
                        AccountProxy.getInstance().getCurrentAccount().getAccessToken(),serviceInfo.serviceId,checked?"Y":"N",referBean)
                        .subscribe(new ContextSubscriber<SuspendInfo>(this,"") {
                            @Override
                            public void onNext(SuspendInfo result) {
                                super.onNext(result);
                                // The icon follows the status the server returns, not the status
                                // that was requested.
                                binding.suspendIcon.setSelected(result.isSuspended());
                                // Other subscribers on the default EventBus receive the same
                                // SuspendInfo.
                                EventBus.getDefault().post(result);
                            }
                        })
        );
    }

    private void injectLayout() {
        // The request asks for the opposite of the confirmed state: with couponEnabled false it
        // sends "Y", and on success bindClickEvents flips couponEnabled to true and checks the
        // switch.
        addSubscription(
                TeamDoctorRequests.openVerify(
                        AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                        serviceInfo.serviceId,
                        !couponEnabled ? "Y" : "N")
                        .subscribe(new ContextSubscriber<ApiResult>(this,"") {
                            @Override
                            public void onNext(ApiResult result) {
                                super.onNext(result);
                                binding.verifyRadio.setClickable(true);
                                bindClickEvents();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // On failure the switch goes back to the last confirmed state.
                                binding.verifyRadio.setChecked(couponEnabled);
                                binding.verifyRadio.setClickable(true);
                            }
                        })
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Only a returned coupon value of exactly "Y" shows the open text; any other value, or
            // none, shows not open. data must be non-null for this result.
            String open = data.getStringExtra("coupon");
            binding.couponOpenText.setText(TextUtils.equals("Y",open) ? R.string.sdt_doctor_team_coupon_setting_open
                    : R.string.sdt_doctor_team_coupon_setting_not_open);
        }
    }

    private void bindClickEvents() {
        // Inverts couponEnabled and sets the switch to match; it is called only after openVerify
        // succeeds.
        if (couponEnabled) {
            binding.verifyRadio.setChecked(false);
            couponEnabled = false;
        } else {
            binding.verifyRadio.setChecked(true);
            couponEnabled = true;
        }
    }
}

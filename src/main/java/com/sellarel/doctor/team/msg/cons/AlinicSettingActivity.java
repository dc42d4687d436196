/*
 * Lets the signed-in account turn on or off whether it may be invited to consultations, and shows
 * either an authenticated or an unauthenticated layout. The switch starts from the cached
 * `Account`, and `allowInvite` holds the last value the server accepted. A click locks the switch
 * and sends the opposite value through `TeamApi`. On success the field and switch are flipped and
 * the cached account is refreshed. On error the switch is reset from the field, and both paths
 * unlock it again.
 */
package com.sellarel.doctor.team.msg.cons;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.login.RegisterPersonalInfoActivity;
import com.sellarel.doctor.bean.ParamsBuilder;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivitySlinicSettingBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamApi;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;

/**
 * 选择加入会诊室按钮
 **/
public class AlinicSettingActivity extends BaseActivity {
    ActivitySlinicSettingBinding binding;
    Account account;
    /**
     * This is the last confirmed value. While a request is in flight the switch may already show
     * the other state, so this field, not the switch, is the reference.
     */
    private boolean allowInvite;

    public static void start(Context ctx) {
        Intent userCenter = new Intent(ctx, AlinicSettingActivity.class);
        ctx.startActivity(userCenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_slinic_setting);
        injectViews();
        injectLayout();
        // The account is read after the listeners are set and is used unguarded, so an account
        // must already be cached when this screen opens.
        account = AccountProxy.getInstance().getAccount();
        allowInvite = account.isAllowinvite();
        binding.switchAllowInvite.setChecked(allowInvite);
        // Only an `authenticated` value of 0 shows the unauthenticated layout; any other value
        // shows the authenticated one.
        if (account.getAuthenticated() == 0) {
            binding.unauthenticatedLayout.setVisibility(View.VISIBLE);
            binding.authenticatedLayout.setVisibility(View.GONE);
        } else {
            binding.authenticatedLayout.setVisibility(View.VISIBLE);
            binding.unauthenticatedLayout.setVisibility(View.GONE);
        }
    }


    private void injectViews() {
        binding.titleBar.tvTitle.setText("会诊设置");
        binding.titleBar.ivLeft.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.ivLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void injectLayout() {
        binding.switchAllowInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Making the switch unclickable stops a second request from being sent before the
                // first one answers. Both `onSuccess` and `onError` make it clickable again.
                binding.switchAllowInvite.setClickable(false);
                bindClickEvents();
            }
        });
        binding.personalInfoEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterPersonalInfoActivity.start(v.getContext());
            }
        });
    }

    private void bindClickEvents() {
        // Sends the inverse of the confirmed value: when `allowInvite` is false the request
        // carries "Y", and when it is true it carries "N". The access token comes from the account
        // read in `onCreate`.
        TeamApi.queryByParams(ParamsBuilder.create().accessToken(account.getAccessToken()).allowInvite(!allowInvite ? "Y" : "N").getParams()).subscribe(new DispatchSubscribe(this, new CustomDialogProgress(this)) {
            @Override
            public void onNext(Object o) {
                onSuccess((ApiResult) o);
            }

            // Not an override. onNext routes the result here after casting it to ApiResult.
            public void onSuccess(ApiResult apiResult) {
                super.onNext(apiResult);
                binding.switchAllowInvite.setClickable(true);
                // The field is flipped only after the server accepts, so it stays in step with
                // what was stored. The account is then refreshed so that later reads of
                // `isAllowinvite` see the new value.
                toggleAllowInvite();
                AccountProxy.getInstance().refreshAccount();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A clicked switch toggles itself, so on failure it is set back to the confirmed
                // value to undo the visual change.
                binding.switchAllowInvite.setChecked(allowInvite);
                binding.switchAllowInvite.setClickable(true);
            }
        });
    }

    /**
     * Inverts `allowInvite` and sets the switch to match. For example, true becomes false with the
     * switch unchecked.
     */
    private void toggleAllowInvite() {
        if (allowInvite) {
            binding.switchAllowInvite.setChecked(false);
            allowInvite = false;
        } else {
            binding.switchAllowInvite.setChecked(true);
            allowInvite = true;
        }
    }
}

/*
 * Confirms that a create-team submission went through and offers two next steps: creating another
 * team or searching for one. The title comes from the "title" extra and defaults to "提交成功" when
 * that extra is empty. The back button, or either child screen returning RESULT_OK, finishes this
 * screen with RESULT_OK, so its own caller can close too.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityCommitSuccessCreateTeamBinding;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class TeamCreateCommitSuccessActivity extends BaseActivity {

    ActivityCommitSuccessCreateTeamBinding binding;

    private void injectViews() {

        final String title = getIntent().getStringExtra("title");
        binding.actionbar.actionbarTitle.setText(TextUtils.isEmpty(title) ? "提交成功" : title);
        binding.actionbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        // Back always reports RESULT_OK, so the caller treats leaving this screen as a completed
        // step.
        addSubscription(RxView.clicks(binding.actionbar.actionbarLeft).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_commit_success_create_team);

        injectViews();

        injectLayout();
    }

    private void injectLayout() {
        addSubscription(RxView.clicks(binding.btnCreate).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                // 304 matches TeamCreateActivity's own create code, and onActivityResult checks
                // for it below.
                TeamCreateActivity.launch(TeamCreateCommitSuccessActivity.this, 304);
            }
        }));

        addSubscription(RxView.clicks(binding.btnSearch).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                SearchTeamActivity.start(TeamCreateCommitSuccessActivity.this, 303);
            }
        }));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under 304 or 303 closes this screen. A cancelled child leaves it open.
        if (resultCode == Activity.RESULT_OK && (requestCode == 304 || requestCode == 303)) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}

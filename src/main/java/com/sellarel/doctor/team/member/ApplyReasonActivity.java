/*
 * Lets the user write a reason and submit a request to join the studio whose id comes in the
 * "service_id" extra. The reason is capped at 100 counted characters. A successful submit
 * refreshes the account, then shows a success screen with request code 303. When that screen
 * returns, this one closes with RESULT_OK.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.doctor.kidney.binding.ActivityApplyReasonBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.setting.CommitSuccessActivity;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.ToastUtil;

import rx.functions.Action1;

/**
 * 申请加入页面
 */

public class ApplyReasonActivity extends BaseActivity implements TextWatcher {
    ActivityApplyReasonBinding binding;
    /**
     * Stays -1 when the extra is missing, which makes onCreate close the screen.
     */
    int serviceId = -1;

    public static void start(Activity context, int requestCode, int serviceId) {
        Intent intent = new Intent(context, ApplyReasonActivity.class);
        intent.putExtra("service_id", serviceId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * These clicks are not throttled, unlike the Alipay screen, so each tap on the submit text
     * sends its own request.
     */
    private void initTitleBar() {
        ImageButton backButton = (ImageButton) findViewById(R.id.actionbar_left);
        backButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        addSubscription(com.jakewharton.rxbinding.view.RxView.clicks(backButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText("申请加入");
        TextView textView = (TextView) findViewById(R.id.actionbar_right);
        textView.setText("提交");
        addSubscription(com.jakewharton.rxbinding.view.RxView.clicks(textView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submitReason();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_apply_reason);
        serviceId = getIntent().getIntExtra("service_id", -1);
        // finish() does not return, so the title bar and text watcher are still set up before the
        // activity closes.
        if (serviceId < 0) {
            finish();
        }
        initTitleBar();
        addTextWatcher();
    }

    private void addTextWatcher() {
        binding.etReason.addTextChangedListener(this);
    }

    private void submitReason() {
        String reason = binding.etReason.getText().toString().trim();
        // The limit uses AccountValidator.getCharCount, not the string length. An empty reason
        // passes this check and is sent as an empty string.
        int wordCount = AccountValidator.getCharCount(reason);
        if (wordCount > 100) {
            ToastUtil.show(this, "申请原因最多为50个汉字或100个字符！");
        } else {
            addSubscription(TeamMemberRequests.updateTeamRefer(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), Integer.valueOf(serviceId), reason).subscribe(new DispatchSubscribe(this) {
                @Override
                public void onNext(Object o) {
                    onSuccess((ApiResult) o);
                }

                public void onSuccess(ApiResult apiResult) {
                    super.onNext(apiResult);
                    showCommitSuccess();
                }
            }));
        }
    }

    private void showCommitSuccess() {
        AccountProxy.getInstance().refreshAccount(new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                // The success screen opens only on refresh code 0.
                if (code == 0) {
                    CommitSuccessActivity.start(ApplyReasonActivity.this, "申请加入", "请耐心等待工作室通知", 303);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return on 303 closes this screen with RESULT_OK whatever result the success screen
        // gave.
        switch (requestCode) {
            case 303:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows the plain string length, untrimmed, against 50. For example, 12 typed
        // characters show "12/50". This can differ from the getCharCount value that submitReason
        // checks.
        binding.tvCount.setText(binding.etReason.getText().toString().length() + "/50");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Runs a phone consultation screen that shows the current account's phone number. When the user
 * starts or repeats the call, it reports the service and message ids through
 * PatientTasks.updatePatientState. On success it swaps to a calling layout with a 60-second
 * countdown. The ids come from the Intent built by start, and a non-positive or missing id makes
 * onCreate call finish. When the countdown ends the finish layout appears, and its complete button
 * closes the screen.
 */
package com.sellarel.doctor.team.msg;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityCallBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.framework.task.ApiResult;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 电话咨询
 */
public class CallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both ids are stored as int extras, and onCreate reads them back with -1 as the default, so
     * an id of 0 or less counts as invalid.
     */
    public static void start(Context context, int serviceId, int messageId) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("messageId", messageId);
        context.startActivity(intent);
    }

    ActivityCallBinding binding;
    /**
     * -1 marks an id not yet read from the Intent.
     */
    private int serviceId = -1;
    private int messageId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(CallActivity.this, R.layout.activity_call);
        // The number shown belongs to the signed-in account and is read through AccountProxy, not
        // passed in the Intent.
        binding.phoneText.setText(AccountProxy.getInstance().getCurrentAccount().getPhone());
        serviceId = getIntent().getIntExtra("serviceId", -1);
        messageId = getIntent().getIntExtra("messageId", -1);

        if (serviceId <= 0 || messageId <= 0) {
            finish();
        }
        injectViews();
        injectLayout();
    }


    private void injectViews() {
        ImageButton leftButton = (ImageButton) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);
        leftButton.setImageResource(R.drawable.public_ic_back);
        leftButton.setOnClickListener(this);

        TextView titleTv = (TextView) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
        titleTv.setText("电话咨询");
    }

    private void injectLayout() {
        binding.tvRecall.setOnClickListener(this);
        binding.tvComplete.setOnClickListener(this);
        binding.llStartCall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                finish();
                break;
            // The recall button and the start-call layout send the same update request, so each
            // successful press restarts the countdown from 60.
            case R.id.tv_recall://再次通话
                bindClickEvents();
                break;
            case R.id.tv_complete://完成
                finish();
                break;
            case R.id.ll_start_call:
                bindClickEvents();
                break;

        }
    }

    /**
     * Sends the access token and both ids. The subscriber's onNext runs the base DispatchSubscribe
     * handling first and only then starts the countdown, so the layout switches only after a
     * result arrives.
     */
    private void bindClickEvents() {
        addSubscription(PatientTasks.updatePatientState(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), serviceId, messageId)
                .subscribe(new DispatchSubscribe(this) {
                    @Override
                    public void onNext(Object object) {
                        handleResult((ApiResult) object);
                    }

                    public void handleResult(ApiResult result) {
                        super.onNext(result);
                        startCountdown();
                    }
                }));

    }

    /**
     * Hides the start and finish layouts and shows the calling layout with the countdown. onCompleted later
     * swaps the countdown for the finish layout.
     */
    private void startCountdown() {
        binding.startLayout.setVisibility(View.GONE);
        binding.callingLayout.setVisibility(View.VISIBLE);
        binding.countdownLayout.setVisibility(View.VISIBLE);
        binding.finishLayout.setVisibility(View.GONE);
        // interval emits 0, 1, 2, and so on once per second, starting at once, and take(61) stops
        // after the value 60. The text therefore reads 60 at the first tick and 0 at the last, and
        // then onCompleted runs.
        addSubscription(
                Observable.interval(0L, 1L, TimeUnit.SECONDS)
                        .take(60 + 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onNext(Long s) {
                                onTick(s);
                            }

                            @Override
                            public void onCompleted() {
                                binding.finishLayout.setVisibility(View.VISIBLE);
                                binding.countdownLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            // Remaining seconds are 60 minus the elapsed seconds; for example,
                            // elapsed 15 shows 45.
                            public void onTick(Long elapsedSeconds) {
                                binding.countdownText.setText(String.valueOf(60 - elapsedSeconds));
                            }
                        })
        );
    }


}

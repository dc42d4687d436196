/*
 * Screen for editing a team's description text. start() passes the service id and current text,
 * and the text prefills the input. Save accepts 10 to 500 characters after trimming and sends them
 * through editServiceProfile with no avatar. On success the screen closes. A negative or missing
 * service id closes the screen at creation.
 */
package com.sellarel.doctor.team.member.ui.fragment.serviceitem;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.TeamInfoEditBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.util.ToastUtil;

public class TeamInfoEditActivity extends BaseActivity implements View.OnClickListener {

    TeamInfoEditBinding binding;
    /**
     * -1 means no service id was passed. onCreate finishes the activity in that case.
     */
    private int serviceId = -1;

    /**
     * Both extra keys here must match the ones read in onCreate and injectLayout.
     */
    public static void start(Context context, int serviceId, String desc) {
        Intent intent = new Intent(context, TeamInfoEditActivity.class);
        intent.putExtra("text", desc);
        intent.putExtra("service_id", serviceId);
        context.startActivity(intent);
    }

    private void injectViews() {
        binding.toolBar.actionbarTitle.setText("编辑工作室介绍");
        binding.toolBar.actionbarRight.setText("保存");
        binding.toolBar.actionbarRight.setOnClickListener(this);
        binding.toolBar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.toolBar.actionbarLeft.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        serviceId = getIntent().getIntExtra("service_id", -1);

        // finish() does not end onCreate, so the layout and toolbar are still set up before the
        // screen closes.
        if (serviceId < 0) {
            finish();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_team_info_edit);

        injectViews();
        injectLayout();
    }

    private void injectLayout() {
        binding.hintText.setText("请输入新的工作室介绍");
        binding.inputEditText.setText(getIntent().getStringExtra("text"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Toolbar left closes without saving; toolbar right runs the save.
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                finish();
                break;

            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right:
                bindClickEvents();
                break;

        }
    }

    /**
     * Validates and saves the description. Length is String.length after trim: 9 characters is too
     * short, 501 is too long.
     */
    private void bindClickEvents() {

        String text = binding.inputEditText.getText().toString().trim();
        if(text.length() > 500){
            ToastUtil.show(this, "工作室介绍最多只能输入500字");
            return;
        } else if(text.length() < 10) {
            ToastUtil.show(this, "工作室介绍最少10字");
            return;
        }
        // Passes the description with a null avatar. The screen closes only on success and returns
        // no result; TeamDetailFragment picks up the change by reloading in onStart.
        addSubscription(TeamDoctorRequests
                .editServiceProfile(AccountProxy.getInstance().getAccount().getAccessToken(), serviceId, text, null)
                .subscribe(new DispatchSubscribe(this) {
                    @Override
                    public void onNext(Object o) {
                        onSaved((ApiResult) o);
                    }

                    public void onSaved(ApiResult response) {
                        super.onNext(response);
                        finish();
                    }
                }));
    }
}

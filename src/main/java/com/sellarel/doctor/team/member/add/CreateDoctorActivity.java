/*
 * Collects a name, phone and gender for a new doctor and posts them to a team with addDoctor,
 * scoped by the serviceId passed in the intent. The phone is prefilled from the "tel" extra, and
 * gender can only be chosen through a two-option picker. The save button in the action bar
 * validates the fields and then sends the request. On success the screen returns RESULT_OK and
 * closes, which AddDoctorActivity treats as a finished creation.
 */
package com.sellarel.doctor.team.member.add;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.doctor.kidney.binding.ActivityCreateDoctorBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.widget.dialog.SingleChoiceDialog;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.util.ToastUtil;

public class CreateDoctorActivity extends BaseActivity implements View.OnClickListener {

    ActivityCreateDoctorBinding binding;

    // 服务专科所ID
    int serviceId = -1;

    private void injectViews() {
        ImageButton actionbar_left = (ImageButton) findViewById(R.id.actionbar_left);
        TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_left.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        actionbar_left.setOnClickListener(this);
        actionbar_title.setText(com.sellarel.doctor.kidney.R.string.create_doctor);

        TextView actionbar_right = (TextView) findViewById(R.id.actionbar_right);
        // The right action bar text acts as the save button and routes to bindClickEvents.
        actionbar_right.setText("保存");
        actionbar_right.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The default of -1 lets a missing or negative "serviceId" extra be detected; the screen
        // then closes, because no request can be scoped without it.
        serviceId = getIntent().getIntExtra("serviceId", -1);
        if (serviceId < 0) {
            finish();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_create_doctor);
        // Prefills the phone carried over from the invite panel; the user can still edit it before
        // saving.
        binding.etPhone.setText(getIntent().getStringExtra("tel"));

        injectViews();
        injectLayout();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    private void injectLayout() {
        binding.tvGender.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;

            case R.id.actionbar_right:
                bindClickEvents();
                break;

            case com.sellarel.doctor.kidney.R.id.tv_gender:
                showGenderPicker();
                break;
        }
    }

    /**
     * 创建医生
     */
    private void bindClickEvents() {
        // The checks run in field order (name, phone presence, phone format, gender), and only the
        // first failure shows a toast.
        String name = binding.etName.getText().toString().trim();
        String tel = binding.etPhone.getText().toString().trim();
        String gender = binding.tvGender.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, com.sellarel.doctor.kidney.R.string.name_not_null);
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtil.show(this, com.sellarel.doctor.kidney.R.string.phone_not_null);
        } else if (!AccountValidator.isValidPhone(tel)) {
            ToastUtil.show(this, com.sellarel.doctor.kidney.R.string.phone_error);
        } else if (TextUtils.isEmpty(gender)) {
            ToastUtil.show(this, com.sellarel.doctor.kidney.R.string.gender_not_null);
        } else if (TextUtils.equals(gender, getResources().getString(com.sellarel.doctor.kidney.R.string.male))
                || TextUtils.equals(gender, getResources().getString(com.sellarel.doctor.kidney.R.string.female))) {
            // Unlike adding an existing doctor, this call sends the entered name and gender
            // together with the phone.
            addSubscription(
                    TeamDoctorRequests
                            .addDoctor(AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                                    serviceId, name,
                                    tel, gender)
                            .subscribe(new DispatchSubscribe(this) {

                                @Override
                                public void onNext(Object o) {
                                    super.onNext((ApiResult) o);
                                    // RESULT_OK lets AddDoctorActivity's onActivityResult close
                                    // that screen too.
                                    setResult(RESULT_OK);
                                    finish();
                                }

                            }));
        } else {
            ToastUtil.show(this, com.sellarel.doctor.kidney.R.string.gender_input_error);
        }
    }

    private void showGenderPicker() {
        // The current label is passed to the picker as the preselected choice, and the chosen
        // string is written back to tvGender.
        SingleChoiceDialog dialog = new SingleChoiceDialog(
                this, new String[] {
                getResources().getString(com.sellarel.doctor.kidney.R.string.male),
                getResources().getString(com.sellarel.doctor.kidney.R.string.female)
        }, binding.tvGender.getText().toString().trim(), new SingleChoiceDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelected(String text, int index) {
                binding.tvGender.setText(text);
            }
        });
        dialog.show();
    }
}

/*
 * Fills the form from the current account when the screen opens. The right action-bar button
 * checks that name, hospital and department are filled, then posts them with gender and title to
 * the doctor service's editProfile call; on success it refreshes the account and closes. The left
 * action-bar button closes without saving. Both the form fill and the request read the account
 * from AccountProxy, so an account must be present before start is called.
 */
package com.sellarel.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.api.DoctorService;
import com.sellarel.doctor.bean.ParamsBuilder;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityRegisterPersonalinfoBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.SimpleDialogProgress;
import com.sellarel.framework.util.ToastUtil;

/**
 * The personal info that a doctor fills in after registering (name, gender, hospital,
 * department, title); saving sends it to the doctor's profile and loads the account again.
 */
public class RegisterPersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate; every view lookup in onClick and save goes through it, so it must not be
     * read before onCreate.
     */
    private ActivityRegisterPersonalinfoBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterPersonalInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_personalinfo);
        binding.actionbarLeft.setOnClickListener(this);
        binding.actionbarRight.setOnClickListener(this);
        // Gender is not filled in from the account, so the radio group keeps whatever the layout
        // checks.
        Account account = AccountProxy.getInstance().getAccount();
        binding.etName.setText(account.getRealName());
        binding.etHospital.setText(account.getHospital());
        binding.etDepartment.setText(account.getDepartment());
        binding.etTitle.setText(account.getTitle());
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity against the bound views; this activity is the only
        // listener set on them.
        if (v == binding.actionbarLeft) {
            finish();
        } else if (v == binding.actionbarRight) {
            save();
        }
    }

    private void save() {
        String name = binding.etName.getText().toString().trim();
        String hospital = binding.etHospital.getText().toString().trim();
        String department = binding.etDepartment.getText().toString().trim();
        // Title is left out of this check, so it may be sent empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(hospital) || TextUtils.isEmpty(department)) {
            ToastUtil.show(this, R.string.personal_info_incomplete);
            return;
        }
        // gender: 1 male, 2 female
        String gender = binding.rgGender.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1";
        // The request is handed to BaseActivity's addSubscription. Only onSuccess is overridden,
        // so failures go to DispatchSubscribe's own handling while the SimpleDialogProgress is
        // shown.
        addSubscription(ApiClient.create(DoctorService.class)
                .editProfile(ParamsBuilder.create()
                        .accessToken(AccountProxy.getInstance().getAccount().getAccessToken())
                        .username(name).gender(gender).hospital(hospital).department(department)
                        .title(binding.etTitle.getText().toString().trim()).getParams())
                .compose(ApiClient.<ApiResult>handleResult())
                .subscribe(new DispatchSubscribe<ApiResult>(this, new SimpleDialogProgress(this)) {
                    @Override
                    public void onSuccess(ApiResult result) {
                        ToastUtil.show(RegisterPersonalInfoActivity.this, R.string.personal_info_saved);
                        // Reloads the account so that later reads of it carry the saved values;
                        // the screen closes only after that call.
                        AccountProxy.getInstance().refreshAccount();
                        finish();
                    }
                }));
    }
}

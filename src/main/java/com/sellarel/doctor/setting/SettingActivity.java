/*
 * Shows the settings layout and sends taps on five of its views to a single click listener. The
 * back button finishes the screen, three rows open further screens, and the logout button hands
 * off to AccountProxy. The binding is kept in a field so that onClick can tell the views apart by
 * identity.
 */
package com.sellarel.doctor.setting;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivitySettingBinding;
import com.sellarel.doctor.setting.sum.SettingChangePasswordActivity;

/**
 * The system settings opened from the doctor's page: change password, about, the service clause, log out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ActivitySettingBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both inflates the layout and returns its binding, so the listeners below
        // can be attached only after this line.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.actionbarLeft.setOnClickListener(this);
        binding.tvChangePassword.setOnClickListener(this);
        binding.tvAbout.setOnClickListener(this);
        binding.tvServiceClause.setOnClickListener(this);
        binding.btLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference with the binding's fields; a click from any other view
        // matches no branch and is ignored.
        if (v == binding.actionbarLeft) {
            finish();
        } else if (v == binding.tvChangePassword) {
            SettingChangePasswordActivity.start(this);
        } else if (v == binding.tvAbout) {
            AboutOurActivity.start(this);
        } else if (v == binding.tvServiceClause) {
            startActivity(new Intent(this, SettingServiceClauseActivity.class));
        } else if (v == binding.btLogout) {
            // This screen does not finish itself here; what happens after logout is left to
            // AccountProxy.
            AccountProxy.getInstance().logout(this, true);
        }
    }
}

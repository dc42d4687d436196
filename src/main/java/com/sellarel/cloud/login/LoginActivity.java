/*
 * Shows the login form through data binding and logs in with the phone and password through
 * AccountProxy. On success it opens the team home page and closes itself. On failure it toasts
 * whatever result the callback returned. The register link opens the registration protocol page at
 * the agreement address on the current server.
 */
package com.sellarel.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityLoginBinding;
import com.sellarel.doctor.team.msg.TeamHomePageActivity;
import com.sellarel.framework.network.ServerConfig;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.ToastUtil;

/**
 * The login page (written from its callers, the splash and the intro): phone and password log in
 * and open the team home page; the register entry opens the registration protocol.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate; onClick compares the clicked view with its views to pick the action.
     */
    private ActivityLoginBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.btnLogin.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnLogin) {
            login();
        } else if (v == binding.tvRegister) {
            // The page address is built from ServerConfig's current host, so it follows whichever
            // server is in use.
            RegisterProtocolActivity.start(this, "#用户协议", ServerConfig.getHost() + "/knowledge/agreement_mdoctor_register.html");
        }
    }

    private void login() {
        // The phone is trimmed, but the password is sent exactly as typed.
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString();
        AccountProxy.getInstance().login(phone, password, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                if (code == AccountProxy.CODE_OK) {
                    // finish removes the login page, so going back from the home page doesn't
                    // return to it.
                    TeamHomePageActivity.launch(LoginActivity.this, null);
                    finish();
                } else {
                    // On failure the result object is shown as text, whatever its type.
                    ToastUtil.show(LoginActivity.this, String.valueOf(result));
                }
            }
        });
    }
}

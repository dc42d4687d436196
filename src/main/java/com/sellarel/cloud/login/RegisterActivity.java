/*
 * Runs the doctor registration form. On open it loads a picture code and keeps its key for the
 * next text-message request. Asking for a code checks the phone and the picture code, then asks
 * the server to text a registration code; a failed request loads a fresh picture. Registering
 * checks the phone, the code and a password of at least six characters, and sends the password
 * encrypted. On success it logs in with the plain password through AccountProxy and opens the
 * personal info page. Each request is added through addSubscription and reports through
 * DispatchSubscribe; the code and registration requests also show a progress dialog.
 */
package com.sellarel.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.cloud.login.api.DoctorApi;
import com.sellarel.cloud.login.controller.VerifyImageResult;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.bean.ParamsBuilder;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityRegisterBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.task.progress.SimpleDialogProgress;
import com.sellarel.framework.util.EncryptUtils;
import com.sellarel.framework.util.ToastUtil;

/**
 * Registers a doctor: the phone number, the picture code (for the text message), the code from
 * the text message and a password. A registered doctor is logged in and goes on to the personal
 * info.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /** The server's text message template for registration. */
    private static final int TEMPLATE_REGISTER = 1;

    /**
     * Set in onCreate, before any click listener can fire.
     */
    private ActivityRegisterBinding binding;
    private DoctorApi api;
    /**
     * The key of the picture on screen. It is sent with the typed picture code so the server can
     * match the two, and each reload replaces it.
     */
    private String imageKey;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        // One service instance serves every request of this screen.
        api = ApiClient.create(DoctorApi.class);
        binding.actionbarLeft.setOnClickListener(this);
        binding.ivImageCode.setOnClickListener(this);
        binding.btnGetCode.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        // Loads the first picture at once, so a code can be requested without tapping the picture.
        loadImageCode();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.actionbarLeft) {
            finish();
        } else if (v == binding.ivImageCode) {
            loadImageCode();
        } else if (v == binding.btnGetCode) {
            requestCode();
        } else if (v == binding.btnRegister) {
            register();
        }
    }

    /**
     * A new picture code; its key goes with the answer.
     */
    private void loadImageCode() {
        addSubscription(api.getVerifyImage()
                .compose(ApiClient.<VerifyImageResult>handleResult())
                .subscribe(new DispatchSubscribe<VerifyImageResult>(this) {
                    @Override
                    public void onSuccess(VerifyImageResult result) {
                        imageKey = result.getKey();
                        // The picture arrives as Base64 text, and the decoded bytes go to
                        // BitmapFactory.
                        byte[] png = Base64.decode(result.getImage(), Base64.DEFAULT);
                        binding.ivImageCode.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
                    }
                }));
    }

    private void requestCode() {
        String phone = binding.etPhone.getText().toString().trim();
        String imageCode = binding.etImageCode.getText().toString().trim();
        // These checks run before any request, each with its own toast, so a bad phone or an empty
        // picture code never reaches the server.
        if (!AccountValidator.isValidPhone(phone)) {
            ToastUtil.show(this, R.string.register_phone_invalid);
            return;
        }
        if (imageCode.isEmpty()) {
            ToastUtil.show(this, R.string.register_image_code_empty);
            return;
        }
        // "N": the number must not belong to a doctor yet.
        addSubscription(api.verifyCode(phone, imageKey, imageCode, TEMPLATE_REGISTER, "N", null)
                .compose(ApiClient.<ApiResult>handleResult())
                .subscribe(new DispatchSubscribe<ApiResult>(this, new SimpleDialogProgress(this)) {
                    @Override
                    public void onSuccess(ApiResult result) {
                        // Success only confirms the text was sent; the doctor then types the code
                        // from the message.
                        ToastUtil.show(RegisterActivity.this, R.string.register_code_sent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the shared error handling of DispatchSubscribe before the picture
                        // reloads.
                        super.onError(e);
                        // A picture code is good for one try.
                        loadImageCode();
                    }
                }));
    }

    private void register() {
        final String phone = binding.etPhone.getText().toString().trim();
        String code = binding.etCode.getText().toString().trim();
        final String password = binding.etPassword.getText().toString();
        if (!AccountValidator.isValidPhone(phone)) {
            ToastUtil.show(this, R.string.register_phone_invalid);
            return;
        }
        if (code.isEmpty()) {
            ToastUtil.show(this, R.string.register_code_empty);
            return;
        }
        // Six characters is the shortest password accepted: "12345" is refused and "123456" goes
        // on.
        if (password.length() < 6) {
            ToastUtil.show(this, R.string.register_password_short);
            return;
        }
        // The password goes out encrypted through EncryptUtils, while the plain one is kept for
        // the login that follows.
        addSubscription(api.register(ParamsBuilder.create().phone(phone).phoneCode(code)
                .password(EncryptUtils.encrypt(password)).getParams())
                .compose(ApiClient.<Doctor>handleResult())
                .subscribe(new DispatchSubscribe<Doctor>(this, new SimpleDialogProgress(this)) {
                    @Override
                    public void onSuccess(Doctor doctor) {
                        // Registration is followed by a normal login with the same phone and
                        // password, so the account is set up through AccountProxy as on the login
                        // page.
                        logIn(phone, password);
                    }
                }));
    }

    private void logIn(String phone, String password) {
        AccountProxy.getInstance().login(phone, password, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                if (code == AccountProxy.CODE_OK) {
                    // finish drops the registration form, so going back doesn't return to it.
                    RegisterPersonalInfoActivity.start(RegisterActivity.this);
                    finish();
                } else {
                    ToastUtil.show(RegisterActivity.this, String.valueOf(result));
                }
            }
        });
    }
}

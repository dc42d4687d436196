/*
 * Screen where a signed-in user changes their password. The account is loaded in initData. The
 * layout and the two password fields are bound in initListener, and a custom action bar with
 * cancel and confirm buttons is built in initView. Submitting, by the confirm button or the
 * keyboard's Go action, checks the inputs locally, encrypts both passwords and runs
 * ChangePasswordTask keyed by the account's phone. A success result logs the user out and closes
 * the screen. Any other result shows the server error code.
 */
package com.sellarel.doctor.setting.sum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.cloud.base.BasePermissionActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.cloud.dialog.error.ErrorDialog;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.task.ChangePasswordTask;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.network.RequestResult;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.TaskCallback;
import com.sellarel.framework.util.EncryptUtils;
import com.sellarel.mcloud.util.ErrorCodeHelper;
import com.sellarel.widget.CleanableEditText;

public class SettingChangePasswordActivity extends BasePermissionActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingChangePasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 原始密码
     */
    private CleanableEditText etOldPassword;
    /**
     * 变更密码
     */
    private CleanableEditText etNewPassword;
    private Account account;
    private String newPassword = null;

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The cached account supplies the phone number used later by changePassword.
        account = AccountProxy.getInstance().getAccount();
    }

    @Override
    protected void initView() {
        initActionBar();
    }

    @Override
    protected void initListener() {
        // The layout must be set here, before findViewById, or both fields would be null when
        // initEvent attaches the editor listener.
        setContentView(R.layout.activity_setting_change_password);
        etOldPassword = (CleanableEditText) findViewById(R.id.ce_setting_change_password_old);
        etNewPassword = (CleanableEditText) findViewById(R.id.ce_setting_change_password_new);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Layout params make the inflated custom view fill the whole action bar and center its
        // content.
        ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // 设置定制的ActionBar
        View mView = LayoutInflater.from(this).inflate(R.layout.tool_bar_image, null);
        // ActionBar的setting
        TextView title = (TextView) mView.findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
        title.setText(R.string.change_pwd);
        // 左侧点击
        ImageButton ibLeft = (ImageButton) mView.findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);
        ibLeft.setImageResource(R.drawable.personalinformationview_ic_cancel);
        // Both buttons share this activity as listener; onClick tells them apart by view id.
        ibLeft.setOnClickListener(this);
        // 右侧点击
        ImageButton ibRight = (ImageButton) mView.findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right);
        ibRight.setImageResource(R.drawable.personalinformationview_ic_ok);
        ibRight.setOnClickListener(this);

        actionBar.setCustomView(mView, lp1);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Casting the custom view's parent to Toolbar and setting zero insets removes the default
        // left padding, so the custom view reaches the edges.
        actionBar.setDisplayShowCustomEnabled(true);

        // 去毛边
        if (actionBar.getCustomView() != null && actionBar.getCustomView().getParent() != null) {
            ((Toolbar) actionBar.getCustomView().getParent()).setContentInsetsAbsolute(0, 0);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        etNewPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action submits. Returning false leaves the event unconsumed, so
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_GO)
                    submitPasswordChange();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
            finish();
            break;

        case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right:
            submitPasswordChange();
            break;
        default:
            break;
        }
    }

    private void submitPasswordChange() {
        String oldPwd = etOldPassword.getText().toString();
        String newPwd = etNewPassword.getText().toString();

        // An empty old password is rejected here with its own error code, before the combined
        // validator runs.
        if (TextUtils.isEmpty(oldPwd)) {
            ErrorDialog.showError(this, ErrorDialog.CATEGORY_VALIDATION, ErrorCodeHelper.OLD_PASSWORD_EMPTY, true);
            return;
        }
        // 验证密码正确性
        int ecode = AccountValidator.checkChangePassword(oldPwd, newPwd);

        if (ecode == 0) {
            newPassword = newPwd;
            // Both values are encrypted before leaving the device, and the plain new password is
            // kept in newPassword first.
            oldPwd = EncryptUtils.encrypt(oldPwd);
            newPwd = EncryptUtils.encrypt(newPwd);
            // The argument order is new then old, while the task constructor below receives phone,
            // old, new.
            changePassword(newPwd, oldPwd);
        } else {
            ErrorDialog.showError(this, ErrorDialog.CATEGORY_VALIDATION, ecode, true);
        }
    }

    public void changePassword(String newPwd, String oldPwd) {
        final ChangePasswordTask changePasswordTask = new ChangePasswordTask(account.getPhone(), oldPwd, newPwd);
        changePasswordTask.setTaskCallback(new TaskCallback() {

            @Override
            public void onComplete(int callbackTag, ApiResult apiResult) {
                super.onComplete(callbackTag, apiResult);
                // The callback result is assumed to be a RequestResult so its error code can be
                // read.
                RequestResult result = (RequestResult) apiResult;
                switch (result.getErrorCode()) {
                // Error code 0 means the change succeeded: show the confirmation, log out so the
                // user signs in with the new password, then finish.
                case 0:
                    ErrorDialog.showMessage(SettingChangePasswordActivity.this, ErrorDialog.CATEGORY_VALIDATION, ErrorCodeHelper.PASSWORD_CHANGED, true);
                    AccountProxy.getInstance().logout(SettingChangePasswordActivity.this, true);
                    SettingChangePasswordActivity.this.finish();
                    break;
                default:
                    // Non-zero codes come from the server and are shown under the server error
                    // category.
                    ErrorDialog.showError(SettingChangePasswordActivity.this, ErrorDialog.CATEGORY_SERVER, result.getErrorCode(), true);
                    break;
                }
            }
        });
        changePasswordTask.execute();
    }
}

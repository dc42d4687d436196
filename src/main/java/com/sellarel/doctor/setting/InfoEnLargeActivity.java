/*
 * Edits or displays a single long text, either a specialty or an introduction, chosen by the
 * string resource id passed as type. onCreate reads the type, edit, need_up and value extras, then
 * fills the action bar and the text field. Save checks the length, then either sends the text to
 * the server through TeamApi or returns it directly. In both paths the caller gets RESULT_OK with
 * the text in the value extra.
 */
package com.sellarel.doctor.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.ParamsBuilder;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityInfoEnlargeBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamApi;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.ToastUtil;

public class InfoEnLargeActivity extends BaseActivity implements View.OnClickListener {

    //界面类型
    private int type;
    //界面原文数据
    private String value;
    //是否启用编辑
    private boolean editable = true;
    //是否需要上传
    private boolean needUpload = true;

    ActivityInfoEnlargeBinding binding;

    /**
     * 标题栏填充
     */

    private void initActionBar(int actionType) {
        // type doubles as the title's string resource id. Zero or a negative value clears the
        // title, and any exception from setText, such as an id with no matching string, is
        // ignored.
        try {
            if (actionType <= 0) {
                binding.actionBar.actionbarTitle.setText("");
            } else
                binding.actionBar.actionbarTitle.setText(actionType);
        } catch (Exception e) {

        }
        // Save is shown and listened to only in edit mode; otherwise the right slot is blank and
        // no listener is set here.
        if (editable) {
            binding.actionBar.actionbarRight.setText("保存");
            binding.actionBar.actionbarRight.setOnClickListener(this);
        } else {
            binding.actionBar.actionbarRight.setText("");
        }
        binding.actionBar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.actionBar.actionbarLeft.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_info_enlarge);
        type = getIntent().getIntExtra("type", 0);
        // Any edit or need_up value other than exactly Y, including a missing extra, turns the
        // flag off, overriding the true defaults of the fields.
        editable = TextUtils.equals(getIntent().getStringExtra("edit"), "Y");
        needUpload = TextUtils.equals("Y", getIntent().getStringExtra("need_up"));
        value = getIntent().getStringExtra("value");
        initActionBar(type);
        injectViews();
    }

    private void injectViews() {
        // Any type other than the specialty string gets the introduction hint.
        if (type == R.string.good_at) {
            binding.tvHint.setText("请输入擅长");
        } else {
            binding.tvHint.setText("请输入简介");
        }
        // In read-only mode the hint is hidden and the field is disabled, but the original text is
        // still shown.
        if (!editable) {
            binding.tvHint.setVisibility(View.GONE);
            binding.etContent.setHint("");
            binding.etContent.setClickable(false);
            binding.etContent.setEnabled(false);
        }
        binding.etContent.setText(value);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                finish();
                break;
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right:
                injectLayout();
                break;
        }
    }

    private void injectLayout() {
        final String text = binding.etContent.getText().toString().trim();
        // Specialty allows at most 500 characters and the other type 1000, counted after trimming.
        // Empty text is rejected with the same message. Example: 501 characters of specialty show
        // the 500 message and keep the screen open.
        if (type == R.string.good_at) {
            if (TextUtils.isEmpty(text) || text.length() > 500) {
                ToastUtil.show(this, "最多只能输入500字");
                return;
            }
        } else {
            if (TextUtils.isEmpty(text) || text.length() > 1000) {
                ToastUtil.show(this, "最多只能输入1000字");
                return;
            }
        }
        // Without upload, the trimmed text goes straight back to the caller.
        if (needUpload) {
            submitContent(text);
        } else {
            Intent intent = new Intent();
            intent.putExtra("value", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sends the text as specialty for the specialty type and as description otherwise, together
     * with the logged-in account's access token. onNext then returns the same text to the caller
     * and closes the screen.
     */
    private void submitContent(final String content) {
        TeamApi.queryByParams(type == R.string.good_at
                ? ParamsBuilder.create().accessToken(AccountProxy.getInstance().getLoggedInAccount().getAccessToken()).specialty(content).getParams()
                : ParamsBuilder.create().accessToken(AccountProxy.getInstance().getLoggedInAccount().getAccessToken()).description(content).getParams())
                .subscribe(new DispatchSubscribe<ApiResult>(this, new CustomDialogProgress(this)) {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        super.onNext(apiResult);
                        Intent intent = new Intent();
                        intent.putExtra("value", content);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }
}

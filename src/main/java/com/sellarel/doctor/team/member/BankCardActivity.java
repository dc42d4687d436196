/*
 * Collects a payee's bank name, card number and name, validates them, and submits them in one of
 * two modes chosen by a boolean extra. In service mode the intent carries a TeamReferBean, and an
 * existing type "0" account prefills the form. Submitting saves through saveServiceConfig and
 * hands the updated bean back with RESULT_OK. Otherwise the intent carries studio title, image
 * path, type and description, which bindBankCard sends with the card fields. Success there
 * refreshes the account and opens a success screen under request 304, whose return closes this one
 * with RESULT_OK.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.doctor.bean.AccountInfo;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.binding.ActivityBankCardBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.setting.CommitSuccessActivity;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.ImageUtil;
import com.sellarel.framework.util.ToastUtil;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class BankCardActivity extends BaseActivity {

    ActivityBankCardBinding binding;
    TeamReferBean  referBean;
    // 创建工作室专用参数
    String title       = "";// 标题
    String image       = "";// 图标
    /**
     * -1 marks "not supplied": onCreate closes the screen for any negative value, including the
     * getIntExtra default.
     */
    int    monitor     = -1;
    String description = "";// 简介

    /**
     * Read once in onCreate from the "service_id" extra; selects the branch in both onCreate and
     * injectLayout.
     */
    boolean isService = false;

    /**
     * The "service_id" key carries the boolean mode flag, not an id. Every extra is written in
     * either mode, but onCreate reads only the ones its mode needs; the caller gets the outcome in
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity,
                             boolean isServiceMode,
                             TeamReferBean referBean,
                             String title,
                             String avatar,
                             int teamType,
                             String teamDesc,
                             int requestCode) {
        Intent intent = new Intent(activity, BankCardActivity.class);
        intent.putExtra("service_id", isServiceMode);
        intent.putExtra("team_refer_bean", referBean);
        intent.putExtra("title", title);
        intent.putExtra("image", avatar);
        intent.putExtra("monitor", teamType);
        intent.putExtra("description", teamDesc);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Wires the action bar: back closes the screen and the right-hand text becomes the submit
     * button that runs injectLayout.
     */
    private void injectViews() {
        ImageButton rrl = (ImageButton) findViewById(R.id.actionbar_left);
        rrl.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        addSubscription(RxView.clicks(rrl).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));
        TextView tv = (TextView) findViewById(R.id.actionbar_title);
        tv.setText("填写银行卡");

        TextView tvCommit = (TextView) findViewById(R.id.actionbar_right);
        tvCommit.setText("提交");
        // throttleFirst passes only the first click in each one-second window, so a quick double
        // tap does not send two requests.
        addSubscription(RxView.clicks(tvCommit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                injectLayout();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the service branch below writes the prefilled values into
        // its fields.
        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_bank_card);
        isService = getIntent().getBooleanExtra("service_id", false);
        if (isService) {
            referBean = (TeamReferBean) getIntent().getSerializableExtra("team_refer_bean");
            // Service mode cannot work without the bean, so the screen closes before any view is
            // wired.
            if (referBean == null) {
                finish();
                return;
            }
            AccountInfo accountInfo = referBean.collectionInfo;
            // Prefill happens only when the stored account is of type "0"; any other stored type
            // leaves the three fields empty.
            if (accountInfo != null && TextUtils.equals(referBean.collectionType, "0")) {
                binding.etBankName.setText(accountInfo.getBankName());
                binding.etCardId.setText(accountInfo.getCardId());
                binding.etCardName.setText(accountInfo.getCardName());
            }
        } else {
            title = getIntent().getStringExtra("title");// 标题
            image = getIntent().getStringExtra("image");// 图标
            monitor = getIntent().getIntExtra("monitor", -1);
            description = getIntent().getStringExtra("description");//简介

            // Each of the four checks closes the screen on failure, so a missing title, image,
            // description or type (monitor defaulting to -1) ends it before injectViews runs.
            if (TextUtils.isEmpty(title)) {
                finish();
                return;
            }

            if (TextUtils.isEmpty(image)) {
                finish();
                return;
            }

            if (monitor < 0) {
                finish();
                return;
            }

            if (TextUtils.isEmpty(description)) {
                finish();
                return;
            }
        }
        injectViews();
    }

    /**
     * Validates the trimmed fields in order and stops at the first failure with a toast, so only
     * one message shows at a time; e.g. a bank name of only spaces trims to "" and triggers the
     * first check.
     */
    private void injectLayout() {
        // 检查银行卡相关
        String tvBank = binding.etBankName.getText().toString().trim();
        String etCard = binding.etCardId.getText().toString().trim();
        String etAccount = binding.etCardName.getText().toString().trim();

        // 银行卡信息不能为空
        if (TextUtils.isEmpty(tvBank)) {
            ToastUtil.show(this, "请输入开户银行名称");
            return;
        }

        if (TextUtils.isEmpty(etCard)) {
            ToastUtil.show(this, "请输入银行卡号");
            return;
        }

        if (TextUtils.isEmpty(etAccount)) {
            ToastUtil.show(this, "请输入收款人姓名");
            return;
        }

        // Both bounds are inclusive; the length is whatever AccountValidator.getTextLength reports
        // for the payee name.
        if (AccountValidator.getTextLength(etAccount) < 2 || AccountValidator.getTextLength(etAccount) > 32) {
            ToastUtil.show(this, "收款人姓名为2-16个汉字或4-32个英文字母");
            return;
        }

        // Accepts one or more characters drawn only from U+4E00..U+9FA5 and ASCII letters, so a
        // name with a space, digit or dot, such as "Li Lei", is rejected.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA5A-Za-z]+$");
        Matcher m = p.matcher(etAccount);
        if (!m.matches()) {
            ToastUtil.show(this, "收款人姓名为2-16个汉字或4-32个英文字母");
            return;
        }

        if (isService) {
            // referBean is non-null here because onCreate closes service mode when it is missing.
            int serviceId = referBean.serviceId;
            AccountInfo accountInfo = referBean.collectionInfo;
            if (accountInfo == null) {
                accountInfo = new AccountInfo();
            }

            accountInfo.setBankName(tvBank);
            accountInfo.setCardId(etCard);
            accountInfo.setCardName(etAccount);
            // Only the three card fields are kept; the other account fields are cleared before
            // saving.
            accountInfo.setHeadImage(null);
            accountInfo.setNickname(null);
            accountInfo.setIdCode(null);
            accountInfo.setOpenId(null);
            // A final reference is needed so the anonymous subscriber can store the saved object
            // back into the bean.
            final AccountInfo savedInfo = accountInfo;

            addSubscription(TeamMemberRequests.saveServiceConfig(AccountProxy.getInstance().getAccount().getAccessToken(), serviceId, 0, accountInfo)
                                              .subscribe(new DispatchSubscribe<ApiResult>(BankCardActivity.this) {
                                                  @Override
                                                  public void onNext(ApiResult apiResult) {
                                                      super.onNext(apiResult);
                                                      // The bean is updated only after the request
                                                      // succeeds and is returned under TeamReferBean.TAG
                                                      // as the RESULT_OK payload.
                                                      referBean.collectionType = "0";
                                                      referBean.collectionInfo = savedInfo;

                                                      Intent intent = new Intent();
                                                      intent.putExtra(TeamReferBean.TAG, referBean);
                                                      setResult(RESULT_OK, intent);
                                                      finish();
                                                  }
                                              }));

        } else {
            // The studio image path is encoded before upload; an empty result stops the submit
            // with a toast and no request is sent.
            String avatar = ImageUtil.encode(image);
            if (TextUtils.isEmpty(avatar)) {
                ToastUtil.show(this, "无法获得工作室图标");
                return;
            }
            addSubscription(TeamMemberRequests.bindBankCard(AccountProxy.getInstance().getAccount().getAccessToken(), title, avatar, monitor, description, 0, tvBank, etCard, etAccount, null, null, null)
                                              .subscribe(new DispatchSubscribe<ApiResult>(BankCardActivity.this) {
                                                  @Override
                                                  public void onNext(ApiResult apiResult) {
                                                      super.onNext(apiResult);
                                                      bindClickEvents();
                                                  }

                                                  @Override
                                                  public boolean handleErrorCode(int error) {
                                                      boolean rs = false;
                                                      // 47005: 无效的银行卡号
                                                      if (error == 47005) {
                                                          ToastUtil.show(BankCardActivity.this, "无效的银行卡号");
                                                          rs = true;
                                                      }
                                                      return rs;
                                                  }
                                              }));

        }
    }

    /**
     * Refreshes the cached account after the bind succeeds, and opens the success screen only when
     * the callback reports state 0; any other state leaves the user on this form.
     */
    private void bindClickEvents() {
        // 刷新帐号信息
        AccountProxy.getInstance().refreshAccount(new ResultCallback() {
            @Override
            public void onResult(int state, Object data) {
                if (state == 0) {
                    CommitSuccessActivity.start(BankCardActivity.this, "创建工作室", "请耐心等待审核", 304);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 304, including a cancel, closes this screen and reports RESULT_OK
        // to its caller.
        if (requestCode == 304) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

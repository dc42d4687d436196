/*
 * Shows the payout account stored in a TeamReferBean and lets the user replace it. onCreate
 * requires the bean and then calls injectLayout, which chooses visible rows and labels from
 * collectionType. If nothing is bound yet, injectLayout hides the rows and at once opens
 * SelectIncomeActivity under request 307, the same request the change button uses. On RESULT_OK
 * the returned bean replaces the field and the layout is rebuilt; a cancel while still unbound
 * closes this screen.
 */
package com.sellarel.doctor.team.member;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityIncomeDetailBinding;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class IncomeDetailActivity extends BaseActivity {

    ActivityIncomeDetailBinding binding;
    TeamReferBean               referBean;

    /**
     * The extra key is spelled "tram_refer_bean" here and in onCreate; both must stay identical or
     * the bean is not found.
     */
    public static void start(Fragment context, TeamReferBean referBean, int request) {
        Intent intent = new Intent(context.getContext(), IncomeDetailActivity.class);
        intent.putExtra("tram_refer_bean", referBean);
        context.startActivityForResult(intent, request);
    }

    private void injectViews() {
        binding.actionBar.actionbarTitle.setText("绑定账号");
        binding.actionBar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        addSubscription(RxView.clicks(binding.actionBar.actionbarLeft)
                              .throttleFirst(1, TimeUnit.SECONDS)
                              .subscribe(new Action1<Void>() {
                                  @Override
                                  public void call(Void aVoid) {
                                      finish();
                                  }
                              }));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is checked before setContentView, so a missing bean closes the screen without
        // inflating a layout.
        referBean = (TeamReferBean) getIntent().getSerializableExtra("tram_refer_bean");
        if (referBean == null) {
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_income_detail);
        injectViews();
        injectLayout();
        bindClickEvents();
    }

    private void injectLayout() {
        // An empty type or a null info object both count as "no account bound".
        if (TextUtils.isEmpty(referBean.collectionType) || referBean.collectionInfo == null) {
            binding.llBank.setVisibility(View.GONE);
            binding.llCard.setVisibility(View.GONE);
            binding.llName.setVisibility(View.GONE);
            binding.llWechatAccount.setVisibility(View.GONE);

            SelectIncomeActivity.launch(this, true, referBean, null, null, -1, null, 307);
            return;
        }

        // 账号信息
        binding.tvBankName.setText(referBean.collectionInfo.getBankName());
        binding.tvCardId.setText(referBean.collectionInfo.getCardId());
        binding.tvCardName.setText(referBean.collectionInfo.getCardName());
        binding.tvIdCode.setText(referBean.collectionInfo.getIdCode());// 微信身份证号码

        ImageLoader.loadCircleUrl(referBean.collectionInfo.getHeadImage(), binding.ivHeadImage);
        binding.tvNickname.setText(referBean.collectionInfo.getNickname());

        // Maps the string type to an int in two steps; any string other than "0", "1" or "2" stays
        // -1 and falls to the default case, which hides every row.
        int type = -1;
        switch (referBean.collectionType) {
            case "0":
                // 银行卡
                type = 0;
                break;
            case "1":
                // 支付宝
                type = 1;
                break;
            case "2":
                // 微信
                type = 2;
                break;
        }

        switch (type) {
            case 0:
                binding.llBank.setVisibility(View.VISIBLE);
                binding.llCard.setVisibility(View.VISIBLE);
                binding.llName.setVisibility(View.VISIBLE);
                binding.llWechatAccount.setVisibility(View.GONE);
                binding.llIdCode.setVisibility(View.GONE);

                // 给标题进行赋值
                binding.tvBankLabel.setText("开户银行");
                binding.tvCardLabel.setText("银行卡号");
                binding.tvCardNameLabel.setText("收款人");

                break;
            case 1:
                // 支付宝
                binding.llBank.setVisibility(View.GONE);
                // Type 1 reuses the card-number row for the account, relabelled, and hides the
                // bank row.
                binding.llCard.setVisibility(View.VISIBLE);
                binding.llName.setVisibility(View.VISIBLE);
                binding.llWechatAccount.setVisibility(View.GONE);
                binding.llIdCode.setVisibility(View.GONE);

                binding.tvCardLabel.setText("支付宝账号");
                binding.tvCardNameLabel.setText("收款人");
                break;
            case 2:
                // 微信
                binding.llBank.setVisibility(View.GONE);
                // Type 2 hides bank and card rows and shows the name, account and ID-number rows
                // instead.
                binding.llCard.setVisibility(View.GONE);
                binding.llName.setVisibility(View.VISIBLE);
                binding.llWechatAccount.setVisibility(View.VISIBLE);
                binding.llIdCode.setVisibility(View.VISIBLE);

                binding.tvCardLabel.setText("微信账号");
                binding.tvCardNameLabel.setText("收款人");
                binding.tvIdCodeLabel.setText("身份证号");
                break;
            default:
                binding.llBank.setVisibility(View.GONE);
                binding.llCard.setVisibility(View.GONE);
                binding.llName.setVisibility(View.GONE);
                binding.llWechatAccount.setVisibility(View.GONE);
                binding.llIdCode.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The change button reopens the selection screen with the current bean, throttled to one
     * launch per second.
     */
    private void bindClickEvents() {
        addSubscription(RxView.clicks(binding.change)
                              .throttleFirst(1, TimeUnit.SECONDS)
                              .subscribe(new Action1<Void>() {
                                  @Override
                                  public void call(Void aVoid) {
                                      SelectIncomeActivity.launch(IncomeDetailActivity.this, true, referBean, null, null, -1, null, 307);
                                  }
                              }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 307) {
            // The returned bean comes from the TeamReferBean.TAG extra written by the selection
            // flow and replaces the one this screen was started with.
            if (resultCode == RESULT_OK) {
                referBean = (TeamReferBean) data.getSerializableExtra(TeamReferBean.TAG);
                injectLayout();
            } else {
                // 还没有绑定信息，退出
                if (TextUtils.isEmpty(referBean.collectionType) || referBean.collectionInfo == null) {
                    finish();
                }
            }
        }
    }
}

/*
 * Loads a bill web page from a URL passed in by start and shows it under a custom title bar. The
 * back icon closes the page, and the right-hand text opens a second URL in WebActivity. The extra
 * keys written in start must match the ones onCreate reads.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityBillBinding;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;

public class BillActivity extends BaseActivity implements View.OnClickListener {
    private String url;
    private String explainUrl;

    ActivityBillBinding binding;

    public static void start(Context context, String url, String explainUrl) {
        Intent intent = new Intent(context, BillActivity.class);
        intent.putExtra("billUrl", url);
        intent.putExtra("billexplainUrl", explainUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when a key is absent, so a launch that skips start leaves
        // both URLs null.
        url = getIntent().getStringExtra("billUrl");
        explainUrl = getIntent().getStringExtra("billexplainUrl");
        // The binding must exist before loadUrl and injectViews touch its views, so it is created
        // first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bill);
        binding.webView.loadUrl(url);
        injectViews();
    }

    private void injectViews() {
        binding.titleBar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.actionbarLeft.setOnClickListener(this);
        binding.titleBar.actionbarTitle.setText("服务账单");
        binding.titleBar.actionbarRight.setText("说明");
        binding.titleBar.actionbarRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by comparing the view instance with the bound title-bar views, not by
        // resource id.
        if (v == binding.titleBar.actionbarLeft) {
            finish();
        } else if (v == binding.titleBar.actionbarRight) {
            WebActivity.start(BillActivity.this, "说明", explainUrl);
        }
    }
}

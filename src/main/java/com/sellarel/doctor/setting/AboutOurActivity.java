/*
 * Shows the about screen. It inflates the layout through data binding, writes a fixed version
 * label and wires the action bar back button. It also wires two text links: one opens the
 * registration agreement page in WebActivity, the other opens SettingIntroduceActivity.
 */
package com.sellarel.doctor.setting;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.AboutOurBinding;
import com.sellarel.doctor.setting.sum.SettingIntroduceActivity;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;

/**
 * 关于我们
 */

public class AboutOurActivity extends BaseActivity {

    AboutOurBinding binding;

    /**
     * Launches the screen with no extras, so the caller only needs a Context that can start an
     * activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutOurActivity.class);
        context.startActivity(intent);
    }

    private void injectViews() {
        binding.actionBar.actionbarTitle.setText(R.string.about_our);
        binding.actionBar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.actionBar.actionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the screen; no result is set for a caller.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before injectViews and injectLayout run, because both read views
        // from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_our);
        binding.tvVersion.setText("当前版本：1.0.0.10");
        injectViews();
        injectLayout();
    }

    private void injectLayout() {
        binding.tvRegisterProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page title and the web address are passed to WebActivity as they stand.
                WebActivity.start(v.getContext(), "优肾医生版注册协议", "http://dev.doctor-portal.example/knowledge/agreement_mdoctor_register.html");
            }
        });

        binding.tvIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this activity, not the clicked view's context, to start the introduction
                // screen.
                SettingIntroduceActivity.start(AboutOurActivity.this);
            }
        });
    }
}

/*
 * Hosts a consultation message screen for one team referral. The `start` method packs a
 * `TeamReferBean` into the launching intent under `TeamReferBean.TAG`. `onCreate` reads it back
 * with the same key, sets up a title bar whose back icon closes the screen, and places a
 * `MsgCategoryFragment` built from that bean into the `R.id.fragment` container.
 */
package com.sellarel.doctor.team.msg.cons;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityAlinicMsgBinding;
import com.sellarel.doctor.team.msg.fragment.MsgCategoryFragment;
import com.sellarel.mcloud.util.FragmentHelper;

public class AlinicMsgActivity extends BaseActivity {
    ActivityAlinicMsgBinding binding;
    TeamReferBean referBean;

    /**
     * Other screens launch this one through `start`, which passes the referral as a Serializable
     * extra so that `onCreate` can read it with the same key.
     */
    public static void start(Context ctx, TeamReferBean teamReferBean) {
        Intent userCenter = new Intent(ctx, AlinicMsgActivity.class);
        userCenter.putExtra(TeamReferBean.TAG, teamReferBean);
        ctx.startActivity(userCenter);
    }

    private void injectViews() {
        binding.titleBar.ivLeft.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.tvTitle.setText("会诊室");
        binding.titleBar.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `getSerializableExtra` returns null when the screen was started without the extra, and
        // the null is then handed on to the fragment unchanged.
        referBean = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
        // `binding` has to be assigned here, before `injectViews`, because `injectViews` works on
        // `binding.titleBar`.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alinic_msg);
        injectViews();
        FragmentHelper.replaceFragment(getSupportFragmentManager(), MsgCategoryFragment.newInstance(referBean), R.id.fragment);
    }
}

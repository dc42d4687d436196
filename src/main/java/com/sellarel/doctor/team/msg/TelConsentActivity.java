/*
 * Hosts one of two fragments for answering a telephone consultation message: TelAppointFragment
 * when the request is accepted and TelRefuseFragment otherwise. The message and the accept flag
 * arrive as extras, and the chosen fragment receives the message.
 */
package com.sellarel.doctor.team.msg;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.TelConsentBinding;
import com.sellarel.doctor.team.msg.fragment.telephone.TelAppointFragment;
import com.sellarel.doctor.team.msg.fragment.telephone.TelRefuseFragment;
import com.sellarel.framework.fragment.ContentFragment;

public class TelConsentActivity extends BaseActivity {
    TelConsentBinding binding;

    /**
     * Launched from a fragment with startActivityForResult, so the result for the given request
     * code goes to that fragment's onActivityResult.
     */
    public static void start(Fragment startFrom, TeamMessageBase teamMessage, boolean isAccept, int code) {
        Intent intent = new Intent(startFrom.getContext(), TelConsentActivity.class);
        intent.putExtra(TeamMessageBase.TAG, teamMessage);
        intent.putExtra("isAccept", isAccept);
        startFrom.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tel_consent);
        TeamMessageBase teamMessage = (TeamMessageBase) getIntent().getSerializableExtra(TeamMessageBase.TAG);
        if (teamMessage == null) {
            finish();
        }

        // A missing flag defaults to false, which selects the refuse fragment.
        boolean         isAccept = getIntent().getBooleanExtra("isAccept", false);
        ContentFragment fragment;
        if (isAccept) {
            fragment = TelAppointFragment.newInstance(teamMessage);
        } else {
            fragment = TelRefuseFragment.newInstance(teamMessage);
        }
        // The fragment is tagged with its simple class name, so it can be looked up later with
        // findFragmentByTag.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment, fragment.getClass().getSimpleName()).commit();
    }
}

/*
 * Search screen for education articles. The caller's extras are copied into fields in onCreate,
 * and SearchResultFragment is built from them and shown in the R.id.fragment container. A result
 * coming back from a screen this activity started is passed on to the caller under the rules in
 * onActivityResult.
 */
package com.sellarel.doctor.team.education;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivitySearchEducationBinding;
import com.sellarel.doctor.team.education.fragment.SearchResultFragment;
import com.sellarel.mcloud.util.FragmentHelper;

public class SearchEducationActivity extends BaseActivity {

    ActivitySearchEducationBinding binding;

    int serviceId;
    int msgId;
    String patientId;
    String isGroup;
    private String syncId;
    private TeamReferBean referBean;
    int fromSource = -1;
    SearchResultFragment educationFragment;

    /**
     * Starts this activity for a result from a fragment, so the reply reaches that fragment's
     * onActivityResult under requestCode. The extra keys written here must match the keys onCreate
     * reads. The group_team_id argument is stored under "is_group".
     */
    public static void start(final Fragment fragment, final String patientId, final int serviceId, final int msgId, final int requestCode, final String group_team_id, final String syncid, final TeamReferBean bean, final int fromSource) {
        Intent intent = new Intent(fragment.getContext(), SearchEducationActivity.class);
        intent.putExtra("serviceid", serviceId);
        intent.putExtra("msgid", msgId);
        intent.putExtra("patientid", patientId);
        intent.putExtra("is_group", group_team_id);
        intent.putExtra("sync_id", syncid);
        intent.putExtra(TeamReferBean.TAG, bean);
        intent.putExtra("key:from", fromSource);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets up the title bar: fixed title, a back button that finishes the activity, and the right
     * button hidden.
     */
    private void injectViews() {
        binding.titleBar.title.setText("宣教资料");
        binding.titleBar.leftButton.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.rightButton.setVisibility(View.GONE);
        binding.titleBar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before injectViews runs, because injectViews reaches the title
        // bar through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_education);
        injectViews();

        // Missing int extras read as 0, except fromSource, which falls back to -1. Missing strings
        // and the refer bean read as null.
        serviceId = getIntent().getIntExtra("serviceid", 0);
        msgId = getIntent().getIntExtra("msgid", 0);
        patientId = getIntent().getStringExtra("patientid");
        isGroup = getIntent().getStringExtra("is_group");
        syncId = getIntent().getStringExtra("sync_id");
        fromSource = getIntent().getIntExtra("key:from", -1);
        referBean = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);

        // All caller values go unchanged to the result fragment. This activity only hosts it and
        // relays results.
        educationFragment = SearchResultFragment.newInstance(patientId,serviceId,msgId,isGroup,syncId,referBean ,fromSource);
        FragmentHelper.showFragment(getSupportFragmentManager(),educationFragment , R.id.fragment);
    }

    /**
     * Only a result that is not cancelled and arrives under 0x1001 is relayed. It is relayed only
     * when the caller's "key:from" is not 1. For example, from 1 keeps this screen open. A missing
     * extra reads as -100 here (not the -1 used in onCreate), and since that is also not 1, the
     * data goes back with RESULT_OK and the activity finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 0x1001) {
                if (getIntent().getIntExtra("key:from", -100) != 1) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }
}

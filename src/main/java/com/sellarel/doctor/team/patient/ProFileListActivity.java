/*
 * Sets up a list screen with a fixed title and a ProfileListAdapter. start() passes a token and a
 * patient id; onCreate hands only the patient id to the adapter, through setQuestionnaireId.
 */
package com.sellarel.doctor.team.patient;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.data.fragment.adapters.ProfileListAdapter;

/**
 * A patient's profile sheets (ProfileListAdapter: a tap edits the sheet); no call of the app
 * lists them, so the list starts empty.
 */
public class ProFileListActivity extends BaseActivity {

    /**
     * Both extras are put here; onCreate reads only patientId.
     */
    public static void start(Context context, String token, int patientId) {
        Intent intent = new Intent(context, ProFileListActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_profile_list);
        showTitleWithBack("检查单");
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_profiles);
        list.setLayoutManager(new LinearLayoutManager(this));
        ProfileListAdapter adapter = new ProfileListAdapter(this);
        // A missing extra gives 0.
        adapter.setQuestionnaireId(getIntent().getIntExtra("patientId", 0));
        list.setAdapter(adapter);
    }
}

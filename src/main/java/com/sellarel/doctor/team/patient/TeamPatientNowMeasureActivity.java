/*
 * Lists a set of patients passed in by the caller, with the back arrow closing the screen and an
 * empty hint shown when the set is empty. start puts the list into an Intent extra, and onCreate
 * reads it back under the same key. onCreate then hands it to an EcgPatientAdapter on a vertical
 * list and sets the hint from its size.
 */
package com.sellarel.doctor.team.patient;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.TeamPatientNowMeasureBinding;
import com.sellarel.doctor.team.patient.data.fragment.adapters.EcgPatientAdapter;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.ArrayList;
import java.util.List;

/**
 * The team's patients who are measuring now (written from its caller, TeamPatientFragment).
 */
public class TeamPatientNowMeasureActivity extends BaseActivity {

    private static final String EXTRA_PATIENTS = "patients";

    public static void start(Context context, List<Patient> patients) {
        Intent intent = new Intent(context, TeamPatientNowMeasureActivity.class);
        // ArrayList is Serializable, which putExtra needs; a null patients list throws here.
        intent.putExtra(EXTRA_PATIENTS, new ArrayList<>(patients));
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TeamPatientNowMeasureBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_team_patient_now_measure);
        binding.toolBar.tvTitle.setText("正在测量");
        binding.toolBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Unchecked cast of the deserialized list; the extra must be present, since isEmpty below
        // dereferences it.
        List<Patient> patients = (List<Patient>) getIntent().getSerializableExtra(EXTRA_PATIENTS);
        EcgPatientAdapter adapter = new EcgPatientAdapter(R.layout.item_team_patient_now_measure);
        binding.measuresRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.measuresRecycler.setAdapter(adapter);
        adapter.setData(patients);
        // The hint shows only for an empty list and is hidden otherwise.
        binding.emptyHintLayout.setVisibility(patients.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

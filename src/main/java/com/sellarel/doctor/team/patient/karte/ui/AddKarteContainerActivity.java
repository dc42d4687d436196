/*
 * Hosts one karte editor fragment, chosen from the KarteModuleParams in the intent. It shows a
 * module form when modules were loaded, and otherwise a plain note editor given the type, patient
 * id and service id. Back presses walk the fragment back stack and close the screen at its bottom.
 */
package com.sellarel.doctor.team.patient.karte.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityAddKarteContainerBinding;
import com.sellarel.doctor.team.patient.karte.bean.KarteModule;
import com.sellarel.doctor.team.patient.karte.ui.fragment.KarteAddFragment;
import com.sellarel.doctor.team.patient.karte.ui.fragment.KarteModuleFormFragment;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.mcloud.util.FragmentHelper;

public class AddKarteContainerActivity extends BaseActivity {

    ActivityAddKarteContainerBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_karte_container);

        injectViews();

        // Precondition: the launching intent carries a KarteModuleParams under this exact key, as
        // KarteActivity.showKarteModules puts it.
        KarteModule.KarteModuleParams karteModuleParams = (KarteModule.KarteModuleParams) getIntent().getSerializableExtra("KarteModule_List");

        // With modules a form is shown, otherwise a plain note editor
        if (karteModuleParams.modules != null && !karteModuleParams.modules.isEmpty()) {
            setTouchListener(KarteModuleFormFragment.newInstance(karteModuleParams));
        } else {
            ContentFragment addFragment = KarteAddFragment.newInstance(karteModuleParams.type, karteModuleParams.patientId, karteModuleParams.serviceId);
            setTouchListener(addFragment);
        }
    }

    private void injectViews() {
        binding.actionbar.actionbarTitle.setText(R.string.karte_add_note);
        binding.actionbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.actionbar.actionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Hands the fragment to FragmentHelper with push-left animations for enter, exit and both pop
     * directions, placing it in the R.id.fragment container.
     */
    public void setTouchListener(ContentFragment contentFragment) {
        FragmentHelper.beginTransaction(getSupportFragmentManager(), contentFragment)
                .setAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_left_in, R.anim.push_left_out)
                .into(R.id.fragment);
    }


    @Override
    public void onBackPressed() {
        // With at most one back stack entry, the activity finishes instead of popping; otherwise
        // the top entry is popped at once.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }


}

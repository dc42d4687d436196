/*
 * Hosts CustomCheckFragment for a patient and service under a title bar labelled "其他" with back
 * and save buttons. Both buttons route to onClick: back finishes the activity and save calls the
 * fragment's save().
 */
package com.sellarel.doctor.team.check;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityCustomCheckAddBinding;
import com.sellarel.doctor.team.check.fragment.CustomCheckFragment;
import com.sellarel.mcloud.util.FragmentHelper;

public class CustomCheckAddActivity extends BaseActivity implements View.OnClickListener {

    ActivityCustomCheckAddBinding binding;
    CustomCheckFragment checkFragment;

    int patientId = -1, serviceId = -1;
    String title;

    /**
     * The extra keys must match the ones onCreate reads; the result goes to the fragment with this
     * requestCode.
     */
    public static void start(Fragment fragment, int patientId, int serviceId, String title, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CustomCheckAddActivity.class);
        intent.putExtra("key_patient_id", patientId);
        intent.putExtra("key_service_id", serviceId);
        intent.putExtra("key_title", title);
        fragment.startActivityForResult(intent, requestCode);
    }

    private void injectViews() {
        binding.titleBar.tvTitle.setText("其他");
        binding.titleBar.ivLeft.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.tvRight.setText("保存");

        binding.titleBar.ivLeft.setOnClickListener(this);
        binding.titleBar.tvRight.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_check_add);
        // Missing ids default to 0 here and are passed on to the fragment without a check.
        patientId = getIntent().getIntExtra("key_patient_id", 0);
        serviceId = getIntent().getIntExtra("key_service_id", 0);
        title = getIntent().getStringExtra("key_title");

        injectViews();
        // A new fragment is created on each onCreate and shown in the R.id.fragment container.
        checkFragment = CustomCheckFragment.newInstance(patientId, serviceId);
        FragmentHelper.showFragment(this.getSupportFragmentManager(), checkFragment, R.id.fragment);
    }

    @Override
    public void onClick(View view) {
        // Buttons are identified by reference against the bound title-bar views.
        if (view == binding.titleBar.ivLeft) {
            finish();
        } else if (view == binding.titleBar.tvRight) {
            checkFragment.save();
        }
    }


}

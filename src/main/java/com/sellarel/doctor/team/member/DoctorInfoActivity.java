/*
 * Shows one doctor's profile fetched by id. start puts the id into the intent; onCreate reads it
 * along with the current account, then asks findDoctor for the record using the access token and
 * the id as a string. showDoctor fills the views when the result arrives, and the back view closes
 * the screen.
 */
package com.sellarel.doctor.team.member;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityDoctorInfoBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.framework.data.bean.Account;

public class DoctorInfoActivity extends BaseActivity {

    ActivityDoctorInfoBinding binding;
    private Account account;
    private int      doctorId;

    public static void start(Context context, int doctorId) {
        Intent intent = new Intent(context, DoctorInfoActivity.class);
        intent.putExtra("doctorId", doctorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doctor_info);
        // A missing extra yields -1, which is still sent to the server as "-1".
        doctorId = getIntent().getIntExtra("doctorId", -1);
        account = AccountProxy.getInstance().getAccount();
        injectViews();
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void injectViews() {
        // String concatenation turns the int id into text, e.g. 42 becomes "42".
        TeamDoctorRequests.findDoctor(account.getAccessToken(), "" + doctorId, null)
                          .subscribe(new DispatchSubscribe<Doctor>(this) {
                              @Override
                              public void onNext(Doctor doctor) {
                                  super.onNext(doctor);
                                  showDoctor(doctor);
                              }
                          });
    }

    /**
     * Builds the title line from title and department: "Chief | Nephrology" when both are set, the
     * title alone when only it is set, otherwise the department as given.
     */
    private void showDoctor(Doctor doctor) {
        ImageLoader.loadCircleUrl(doctor.avatar, binding.ivAvatar);
        binding.tvName.setText(doctor.name);
        String header = doctor.title;
        String department = doctor.department;
        if (!TextUtils.isEmpty(header)) {
            if (!TextUtils.isEmpty(department)) {
                department = header + " | " + department;
            } else {
                department = header;
            }
        }
        binding.tvTitle.setText(department);
        binding.tvHospital.setText(doctor.hospital);
        binding.tvSpeciality.setText(doctor.specialty);
        binding.tvIntroduction.setText(doctor.description);
    }
}

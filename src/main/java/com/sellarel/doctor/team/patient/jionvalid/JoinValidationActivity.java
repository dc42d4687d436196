package com.sellarel.doctor.team.patient.jionvalid;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;

/**
 * The patients waiting for validation to join a service (written from its caller,
 * TeamPatientFragment): its layout, for the service of the intent.
 */
public class JoinValidationActivity extends BaseActivity {

    public static void start(Context context, int serviceId) {
        context.startActivity(new Intent(context, JoinValidationActivity.class).putExtra("serviceId", serviceId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_join_validation);
        ((TextView) findViewById(R.id.actionbar_title)).setText("待验证患者");
        ImageButton back = (ImageButton) findViewById(R.id.actionbar_left);
        back.setImageResource(R.drawable.public_ic_back);
        back.setOnClickListener(v -> finish());
    }
}

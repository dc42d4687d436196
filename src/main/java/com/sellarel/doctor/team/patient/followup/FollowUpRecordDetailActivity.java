/*
 * Shows one follow-up record handed over by its caller. Companion.start puts the record into the
 * Intent under "record", and initView reads it back, wires the back button and fills the title,
 * date and content views from it.
 */
package com.sellarel.doctor.team.patient.followup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean;

/**
 * One follow-up record: its title, date and content.
 */
public class FollowUpRecordDetailActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void start(Context context, FollowUpRecordBean record) {
            // The bean travels as a Serializable extra, so FollowUpRecordBean must stay
            // serializable, and this key must match the one initView reads.
            context.startActivity(new Intent(context, FollowUpRecordDetailActivity.class).putExtra("record", record));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_follow_up_record_detail);
        // Precondition: the Intent carries a FollowUpRecordBean under "record", as Companion.start
        // provides.
        FollowUpRecordBean record = (FollowUpRecordBean) getIntent().getSerializableExtra("record");
        ImageButton left = (ImageButton) findViewById(R.id.actionbar_left);
        left.setImageResource(R.drawable.public_ic_back);
        left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.actionbar_title)).setText("随访记录");
        ((TextView) findViewById(R.id.title_text)).setText(record.getTitle());
        ((TextView) findViewById(R.id.date_text)).setText(record.getDate());
        ((TextView) findViewById(R.id.content_text)).setText(record.getContent());
    }
}

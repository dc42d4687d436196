/*
 * Opens the question-table screen with msgId, serviceId, patientIds and flag as extras: start
 * leaves flag null, and startForResult takes a flag and a request code from the caller. onCreate
 * sets the layout, the title and a back button that only finishes; it reads none of the extras.
 */
package com.sellarel.doctor.team.drug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;

/**
 * 问卷: the question-table screen of a chat (msgId of the message answered, 0 for a new one) or of
 * a group message (flag "Y", patientIds joined by commas), for the patients of a service.
 */
public class QuestionTableActivity extends BaseActivity {

    public static void start(Context context, int msgId, int serviceId, String patientIds) {
        context.startActivity(createIntent(context, msgId, serviceId, patientIds, null));
    }

    public static void startForResult(Activity activity, int msgId, int serviceId, String patientIds, String flag, int requestCode) {
        activity.startActivityForResult(createIntent(activity, msgId, serviceId, patientIds, flag), requestCode);
    }

    /**
     * Both starters build their intent here so the extra keys stay the same; a null flag is still
     * put as a null "flag" extra.
     */
    private static Intent createIntent(Context context, int msgId, int serviceId, String patientIds, String flag) {
        Intent intent = new Intent(context, QuestionTableActivity.class);
        intent.putExtra("msgId", msgId);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("patientIds", patientIds);
        intent.putExtra("flag", flag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_table);
        ImageButton backButton = (ImageButton) findViewById(R.id.actionbar_left);
        TextView titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(R.string.msg_qa_table);
        backButton.setImageResource(R.drawable.public_ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

package com.sellarel.cloud.comp.detect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.mcloud.data.bean.dbtable.ContactPerson;

/**
 * Stand-in for the measuring devices' page of a person (the devices can't be had here): it
 * names the person measured.
 */
public class CentreDetectionActivity extends BaseActivity {

    public static void start(Activity activity, ContactPerson person) {
        Intent intent = new Intent(activity, CentreDetectionActivity.class);
        intent.putExtra("person", person);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(((ContactPerson) getIntent().getSerializableExtra("person")).getNickname());
        setContentView(name);
    }
}

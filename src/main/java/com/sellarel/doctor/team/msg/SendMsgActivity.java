/*
 * Hosts one of two send fragments, chosen by the string-resource id passed in as rid. start packs
 * rid, serviceId, syncId and two display flags into the Intent. onCreate finishes when rid is
 * missing; otherwise it sets up the back button and puts the fragment returned by injectViews into
 * the container. The back arrow uses an id from one R class and a drawable from the other, as
 * written.
 */
package com.sellarel.doctor.team.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.team.msg.fragment.message.send.SendBroadcastFragment;
import com.sellarel.doctor.team.msg.fragment.message.send.SendMsgFragment;
import com.sellarel.framework.fragment.ContentFragment;

/**
 * 发送单个聊天消息/发送群发消息
 */
public class SendMsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Compared against string-resource ids in injectViews, not used as a plain counter.
     */
    private int rid = 0;
    private int serviceId = 0;
    private int syncId = 0;

    public static void start(Context context, int rid, int serviceId, int syncId, boolean showPD, boolean showHD) {
        Intent intent = new Intent(context, SendMsgActivity.class);
        intent.putExtra("type_rid", rid);
        intent.putExtra("type_service_id", serviceId);
        intent.putExtra("type_sync_id", syncId);
        intent.putExtra("type_show_pd", showPD);
        intent.putExtra("type_show_hd", showHD);
        context.startActivity(intent);
    }

    private void injectLayout() {
        ImageButton left = (ImageButton) findViewById(R.id.actionbar_left);
        left.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        left.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sellarel.doctor.kidney.R.layout.activity_send_msg);
        Intent intent = getIntent();
        // Without the "type_rid" extra the activity finishes and builds no fragment; other extras
        // default to 0 or false.
        if (intent == null || !intent.hasExtra("type_rid")) {
            finish();
        } else {
            rid = intent.getIntExtra("type_rid", 0);
            serviceId = intent.getIntExtra("type_service_id", 0);
            syncId = intent.getIntExtra("type_sync_id", 0);
            injectLayout();
            getSupportFragmentManager().beginTransaction().replace(com.sellarel.doctor.kidney.R.id.fragment, injectViews()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left: // 返回
                finish();
                break;
        }
    }

    public ContentFragment injectViews() {
        // Stays a plain ContentFragment when rid matches neither case.
        ContentFragment fragment = new ContentFragment();
        switch (rid) {
            // Only the single-chat fragment receives the PD and HD flags; the broadcast fragment
            // is given just the ids.
            case com.sellarel.doctor.kidney.R.string.title_dialog:
                boolean isShowPD = getIntent().getBooleanExtra("type_show_pd", false);
                boolean isShowHD = getIntent().getBooleanExtra("type_show_hd", false);
                fragment = SendMsgFragment.newInstance(rid, serviceId, syncId, isShowPD, isShowHD);
                break;
            case com.sellarel.doctor.kidney.R.string.title_broadcast:
                fragment = SendBroadcastFragment.newInstance(rid, serviceId, syncId);
                break;
        }
        return fragment;
    }

}

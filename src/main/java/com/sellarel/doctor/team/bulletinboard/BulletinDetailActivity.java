/*
 * Shows a single bulletin-board notice. Callers open it through start, which packs the service id,
 * notice id, flag and refer bean into the intent. onCreate sets up the action bar with a back
 * button that finishes the activity. It then reads the two ids back, requests the notice detail
 * with the current account's token and fills the content and time views when the answer arrives.
 * The request's subscription is registered with addSubscription.
 */
package com.sellarel.doctor.team.bulletinboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.bulletinboard.model.NoticeDetail;
import com.sellarel.doctor.team.bulletinboard.repository.BulletinRepository;

/**
 * 公告详情: one notice of a service's bulletin board (its text and time), loaded from the server.
 */
public class BulletinDetailActivity extends BaseActivity {

    /** The flag (answer at once) and the service's TeamReferBean travel with the intent. */
    public static void start(Context context, int serviceId, Integer noticeId, boolean reply, TeamReferBean referBean) {
        // The extra keys written here must match the ones onCreate reads back: "serviceid" and
        // "noticeid".
        Intent intent = new Intent(context, BulletinDetailActivity.class);
        intent.putExtra("serviceid", serviceId);
        intent.putExtra("noticeid", noticeId);
        intent.putExtra("reply", reply);
        intent.putExtra(TeamReferBean.TAG, referBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_detail);
        ((TextView) findViewById(R.id.actionbar_title)).setText("公告详情");
        ImageButton back = (ImageButton) findViewById(R.id.actionbar_left);
        back.setImageResource(R.drawable.public_ic_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both ids fall back to 0 when their extra is missing. The result is handled by a
        // DispatchSubscribe bound to this activity.
        addSubscription(BulletinRepository.getNoticeDetail(AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                getIntent().getIntExtra("serviceid", 0), getIntent().getIntExtra("noticeid", 0))
                .subscribe(new DispatchSubscribe<NoticeDetail>(this) {
                    // Both texts come from the nested notice, so the detail's getNotice() has to
                    // be present when the load succeeds.
                    @Override
                    public void onSuccess(NoticeDetail detail) {
                        ((TextView) findViewById(R.id.tv_content)).setText(detail.getNotice().getContent());
                        ((TextView) findViewById(R.id.tv_time)).setText(detail.getNotice().getShowTime());
                    }
                }));
    }
}

/*
 * Shows the signed-in doctor's card and QR code. onCreate registers with EventBus, finds the
 * views, and fills avatar, name, title line and hospital from the cached account. It then calls
 * loadAccountAndNotify with the bean's serviceId. Each Account event delivered on the main thread
 * repaints the same views and also loads the QR image. The subscription is removed in onDestroy.
 */
package com.sellarel.doctor.team.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.framework.data.bean.Account;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView      avatarView;
    private TextView       partView;
    private TextView       nameView;
    private TextView       hospitalView;
    private ImageView      qrCodeView;
    private TeamReferBean  referBean;

    public static void start(Context context, TeamReferBean referBean) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra(TeamReferBean.TAG, referBean);
        context.startActivity(intent);

    }

    private void injectViews() {
        ((TextView) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title)).setText(R.string.qrcode_title_mine);

        ImageButton rl = (ImageButton) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);
        rl.setImageResource(R.drawable.public_ic_back);
        rl.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        // Registration comes before the account request below, so an Account event posted after
        // the request starts reaches this subscriber.
        EventBus.getDefault().register(this);
        injectViews();
        // Views must be looked up before bindClickEvents and the event handler use the fields, so
        // this call precedes both.
        injectLayout();
        referBean = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
        bindClickEvents();

        // 刷新一下用户帐号信息,接收更新后的二维码
        TeamDoctorRequests.loadAccountAndNotify(AccountProxy.getInstance().getAccount().getAccessToken(), referBean.serviceId, null);
    }


    /**
     * MAIN thread mode means the views are changed on the UI thread; a null account is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Account account) {
        if (account != null) {
            // 加载头像
            if (!TextUtils.isEmpty(account.getHeadPortRait())) {
                ImageLoader.loadCircleUrl(account.getHeadPortRait(), avatarView);
            }
            // 加载姓名
            nameView.setText(account.getRealName());
            // 加载职称、科室
            String header = account.getTitle();
            String department = account.getDepartment();

            // Joins title and department with " | " only when both are non-empty, e.g. "Attending
            // | Cardiology"; a null part is treated as "".
            StringBuilder sb = new StringBuilder();
            sb.append(header == null ? "" : header);
            if (!(TextUtils.isEmpty(header) || TextUtils.isEmpty(department))) {
                sb.append(" | ");
            }
            sb.append(department == null ? "" : department);
            partView.setText(sb.toString());

            // 加载医院
            String hospital = account.getHospital();
            hospitalView.setText(hospital);

            // The QR image is loaded only from this event, not from the cached account; an empty
            // code leaves the image view unchanged.
            if (!TextUtils.isEmpty(account.getQrCode())) {
                ImageLoader.loadUrlDefault(account.getQrCode(), qrCodeView);
            }
        }
    }

    private void injectLayout() {
        avatarView = (ImageView) findViewById(R.id.icon_doctor);
        nameView = (TextView) findViewById(R.id.tv_doctor_name);
        partView = (TextView) findViewById(R.id.tv_doctor_part);
        hospitalView = (TextView) findViewById(R.id.tv_doctor_hospital);
        qrCodeView = (ImageView) findViewById(R.id.iv_qrcode);
    }

    /**
     * Fills the same views as the event handler from the cached account, so the screen has content
     * before the refreshed account arrives.
     */
    private void bindClickEvents() {
        Account account = AccountProxy.getInstance().getAccount();

        // 加载头像
        if (!TextUtils.isEmpty(account.getHeadPortRait())) {
            ImageLoader.loadUrlDefault(account.getHeadPortRait(), avatarView);
        }
        // 加载姓名
        nameView.setText(account.getRealName());
        // 加载职称、科室
        String header = account.getTitle();
        String department = account.getDepartment();

        StringBuilder sb = new StringBuilder();
        sb.append(header == null ? "" : header);
        if (!(TextUtils.isEmpty(header) || TextUtils.isEmpty(department))) {
            sb.append(" | ");
        }
        sb.append(department == null ? "" : department);
        partView.setText(sb.toString());

        // 加载医院
        String hospital = account.getHospital();
        hospitalView.setText(hospital);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so every other id is ignored.
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                finish();
                break;
        }
    }
}

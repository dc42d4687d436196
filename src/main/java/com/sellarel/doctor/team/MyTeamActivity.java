package com.sellarel.doctor.team;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.allenliu.badgeview.BadgeView;
import com.sellarel.CloudApplication;
import com.sellarel.cloud.base.BasePermissionActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.defender.DefenderManager;
import com.sellarel.cloud.base.defender.PushRouter;
import com.sellarel.cloud.base.other.TemporaryData;
import com.sellarel.cloud.base.util.ActivityStateHolder;
import com.sellarel.cloud.bridge.event.FinishActivityEvent;
import com.sellarel.doctor.bean.ReadStatus;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.bean.servicemessage.ServiceMessageInfo;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityMainBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.setting.DoctorAuthenticationActivity;
import com.sellarel.doctor.setting.MeActivity;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.doctor.team.member.SearchTeamActivity;
import com.sellarel.doctor.team.member.TeamCreateActivity;
import com.sellarel.doctor.team.member.adapter.TeamListAdapter;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.doctor.team.msg.MsgCenterActivity;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.doctor.util.PermissionUtil;
import com.sellarel.doctor.util.push.PushRegistrar;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.network.ServerConfig;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.mcloud.defender.CloudPush;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen listing the user's teams. Each onStart reloads the team list, the unread badge and
 * account info. Pending push notifications are routed from here.
 */
public class MyTeamActivity extends BasePermissionActivity implements View.OnClickListener {

    ActivityMainBinding binding;
    TeamListAdapter adapter;
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initViews();

        checkPendingPush();

        ActivityStateHolder.isActive = false;

        ActivityStateHolder.isActive = false;
        // greenrobot EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push delivered while this screen already exists arrives through onNewIntent, so the
        // stored CloudPush is checked again here.
        handlePendingPush();
    }

    private void initViews() {
        binding.actionbarLeftText.setText("设置");
        binding.actionbarLeftText.setOnClickListener(this);
        binding.actionbarRightText.setText("通知");
        binding.actionbarRightText.setOnClickListener(this);

        binding.createTeamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Account account = AccountProxy.getInstance().getAccount();
                // 0 shows the authentication prompt, 1 and 2 open team creation with request 304,
                // and any other value does nothing.
                switch (account.getAuthenticated()) {
                    case 0:
                        showCreateTeamDialog();
                        break;
                    case 1:
                    case 2:
                        TeamCreateActivity.launch(MyTeamActivity.this, 304);
                        break;
                    default:
                        break;
                }
            }
        });
        binding.searchTeamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchTeamActivity.start(MyTeamActivity.this, 303);
            }
        });
        addSubscription(com.jakewharton.rxbinding.view.RxView.clicks(binding.guideView).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                WebActivity.start(MyTeamActivity.this, "工作室运营指南", ServerConfig.getBaseUrl() + "/knowledge/studio_guidelines.htm");
            }
        }));
        // The badge sits at the top right of the notification text and stays hidden until
        // refreshUnreadBadge reports something unread.
        badgeView = com.allenliu.badgeview.BadgeFactory.create(this)
                .setTextColor(Color.WHITE)
                .setWidthAndHeight(8, 8)
                .setBadgeBackground(Color.RED)
                .setTextSize(8)
                .setBadgeGravity(Gravity.TOP | Gravity.RIGHT)
                .setShape(1).bind(binding.actionbarRightText);
        badgeView.setVisibility(View.GONE);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeamListAdapter(this);
        binding.recyclerView.setAdapter(adapter);
    }

    private void showCreateTeamDialog() {

        final RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_create_team, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setContentView(dialogLayout);
        final Button bGotoAuth = (Button) dialogLayout.findViewById(R.id.b_goto_auth);
        bGotoAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request 305 comes back through onActivityResult, which then opens team creation.
                startActivityForResult(new Intent(MyTeamActivity.this, DoctorAuthenticationActivity.class), 305);
                dialog.dismiss();
            }
        });
        ImageButton ibClose = (ImageButton) dialogLayout.findViewById(R.id.ib_dialog_close);
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored; 303 from search and 304 from creation both
        // reload the list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 303:
                case 304:
                    loadTeamList();
                    break;
                case 305:
                    TeamCreateActivity.launch(MyTeamActivity.this, 304);
                    break;
                default:
                    break;
            }
        }
    }

    private void handlePendingPush() {
        // The pending push is handed over through TemporaryData under the CloudPush class name.
        if (TemporaryData.containsKey(CloudPush.class.getName())) {
            handlePushAction((CloudPush) TemporaryData.get(CloudPush.class.getName()));
        }
    }

    private void checkPendingPush() {
        handlePendingPush();
    }

    @Override
    protected void onStart() {
        // The account refresh starts before super.onStart, and its result is only logged.
        AccountProxy.getInstance().refreshAccountInfo(new ResultCallback() {
            @Override
            public void onResult(int i, Object o) {
                Log.d(getClass().getSimpleName(), MyTeamActivity.this.getString(R.string.req_use_info_ok));
            }
        });
        super.onStart();
        requestPermissions();

        ActivityStateHolder.setActivity(this);
        PushRegistrar.register(this);
        refreshUnreadBadge();
        loadTeamList();
    }

    private void loadTeamList() {
        String accessToken = AccountProxy.getInstance().getAccount().getAccessToken();
        addSubscription(TeamMemberRequests.getTeamRefer(accessToken, 1).subscribe(new DispatchSubscribe<TeamReferBean.TeamReferTask>(this) {
            @Override
            public void onNext(TeamReferBean.TeamReferTask teamRefer) {
                // A failed reply or missing teams leaves the current list and views as they were.
                if (teamRefer.getErrorCode() != 0 || teamRefer.teams == null)
                    return;

                // A list holding only one group_consult entry counts as empty. A placeholder bean
                // typed auditing or empty is appended so the adapter still gets a row, and the
                // matching view is shown.
                if (teamRefer.teams.isEmpty() || (teamRefer.teams.size() == 1 && TextUtils.equals(teamRefer.teams.get(0).type, "group_consult"))) {
                    TeamReferBean bean = new TeamReferBean();
                    Account account = AccountProxy.getInstance().getAccount();
                    if (account.isAuditing()) {
                        bean.type = "auditing";
                        binding.auditingView.setVisibility(View.VISIBLE);
                        binding.emptyView.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.GONE);
                    } else {
                        bean.type = "empty";
                        binding.emptyView.setVisibility(View.VISIBLE);
                        binding.auditingView.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                    teamRefer.teams.add(bean);
                } else {
                    binding.emptyView.setVisibility(View.GONE);
                    binding.auditingView.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.setTeamList(teamRefer.teams);
            }
        }));
    }

    private BadgeView badgeView;

    private void refreshUnreadBadge() {
        String accessToken = AccountProxy.getInstance().getAccount().getAccessToken();
        addSubscription(TeamMessageApi.queryTeamInfo(accessToken).subscribe(new DispatchSubscribe<ReadStatus>(this) {
            @Override
            public void onNext(ReadStatus readStatus) {
                super.onNext(readStatus);
                if (!readStatus.isRead())
                    badgeView.setVisibility(View.VISIBLE);
                else
                    badgeView.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Extra permissions use request code 2 and core ones 1; the core ones are asked once the
     * extra ones are answered, as a second request while one is pending is refused.
     */
    private void requestPermissions() {
        if (!PermissionUtil.hasExtraPermissions(this)) {
            ActivityCompat.requestPermissions(this, PermissionUtil.EXTRA_PERMISSIONS, 2);
        } else if (!PermissionUtil.hasCorePermissions(this)) {
            ActivityCompat.requestPermissions(this, PermissionUtil.CORE_PERMISSIONS, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && !PermissionUtil.hasCorePermissions(this)) {
            ActivityCompat.requestPermissions(this, PermissionUtil.CORE_PERMISSIONS, 1);
        }
        for (int i = 0; i < permissions.length; i++) {
            // Only a granted storage write permission triggers an action: it starts
            // DefenderManager.
            if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // 申请到了写SD卡的Permission
                DefenderManager.getInstance().start();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back twice within 3000 ms exits. The first press only shows a hint and is consumed:
            // presses at 0 and 2500 ms exit, presses at 0 and 3500 ms show the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 3000) {
                Toast.makeText(this, getString(R.string.press_again), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every finish of this screen sets the app exit flag, whether from the back key or
        // FinishActivityEvent.
        CloudApplication.getInstance().setAppExit(true);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
        ActivityStateHolder.isActive = false;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivityEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsgPush(ServiceMessageInfo info) {
        // Only pushes of type doctor_message refresh the badge; null or other types are ignored.
        if (info != null && TextUtils.equals("doctor_message", info.extra)) {
            refreshUnreadBadge();
        }
    }

    private void handlePushAction(CloudPush push) {
        int action = PushRouter.route(push);
        Log.i(AccountProxy.TAG, "处理通知栏跳转：" + action);
        // Each action code from PushRouter.route maps to one reaction; unknown codes are ignored.
        switch (action) {
            case PushRouter.ACTION_LOGIN_CHECK:
                Log.d(AccountProxy.class.getSimpleName(), "call:点击通知栏后，推送登陆失效校验");
                EventBus.getDefault().post(AccountProxy.LoginCheckEvent.create());
                break;
            case PushRouter.ACTION_MESSAGE:
                MessageDisposeActivity.startFromJson(this, push.getData());
                break;
            case PushRouter.ACTION_MESSAGE_CENTER:
                MsgCenterActivity.start(this);
                refreshUnreadBadge();
            case PushRouter.ACTION_REFRESH:
                refreshUnreadBadge();
                break;
            case PushRouter.ACTION_REFRESH_UNREAD:
                refreshUnreadBadge();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_text:
                MeActivity.start(this, null);
                break;
            case R.id.actionbar_right_text:
                MsgCenterActivity.start(this);
                break;
            default:
                break;
        }
    }
}

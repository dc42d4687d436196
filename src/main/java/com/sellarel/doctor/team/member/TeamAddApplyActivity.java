/*
 * Shows a team's profile and members and lets the doctor start an application to join it. The
 * caller passes a service id, which is used to fetch the team data that showTeamInfo draws. The
 * apply button opens ApplyReasonActivity for result with code 303. When that returns RESULT_OK,
 * this screen also closes with RESULT_OK, so the caller receives the same outcome.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityApplyAddTeamBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.team.member.adapter.DoctorAvatarAdapter;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

//申请加团队
public class TeamAddApplyActivity extends BaseActivity {

    ActivityApplyAddTeamBinding binding;


    int serviceId = -1;

    public static void launch(Activity activity, int req, int serviceId) {
        Intent intent = new Intent(activity, TeamAddApplyActivity.class);
        intent.putExtra("service_id", serviceId);
        activity.startActivityForResult(intent, req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_apply_add_team);

        serviceId = getIntent().getIntExtra("service_id", -1);
        // A missing extra defaults to -1, so an absent or negative id ends the screen before
        // clicks are bound or the team is fetched.
        if (serviceId < 0) {
            finish();
            return;
        }

        injectViews();
        injectLayout();

    }

    private void injectViews() {
        addSubscription(RxView.clicks(binding.backButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                }));
        // Each tap that passes the one-second throttle opens the apply-reason screen through
        // bindClickEvents().
        addSubscription(RxView.clicks(binding.applyButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        bindClickEvents();
                    }
                }));
    }

    private void injectLayout() {
        // Uses the logged-in account's access token and the service id; the returned TeamReferBean
        // fills the header, member counts and avatar row.
        addSubscription(TeamDoctorRequests.getTeamReferral(AccountProxy.getInstance().getAccount().getAccessToken(), serviceId).subscribe(new DispatchSubscribe(this) {
                    @Override
                    public void onNext(Object o) {
                        handleTeamRefer((TeamReferBean) o);
                    }

                    public void handleTeamRefer(TeamReferBean bean) {
                        super.onNext(bean);
                        showTeamInfo(bean);
                    }
                }
        ));
    }

    /**
     * 展示团队信息
     */
    private void showTeamInfo(TeamReferBean bean) {
        //团队头像
        ImageLoader.loadCircleUrl(bean.avatar, binding.ivTeamIcon);
        //标题
        binding.tvTitle.setText(bean.title);
        //简介
        binding.tvDescription.setText(bean.description);
        //创建时间
        binding.tvCreateTime.setText(bean.createTime);

        //团队人数
        if (bean.doctors == null) {
            // A null doctor list is shown as zero members.
            binding.tvMemberTitle.setText("工作室成员（" + 0 + "人）");
            binding.tvMemberCount.setText("成员数：" + 0 + "人");
        } else {
            binding.tvMemberTitle.setText("工作室成员（" + bean.doctors.size() + "人)");
            binding.tvMemberCount.setText("成员数：" + bean.doctors.size() + "人");
        }

        // The horizontal layout and adapter are set up only on the first call, and later calls
        // just replace the data, so the click listener is attached once.
        if (adapter == null) {
            binding.rvMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapter = new DoctorAvatarAdapter(R.layout.item_team_menber_image);

            adapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Member avatars are display-only here, and any tap just shows a no-permission
                    // toast.
                    ToastUtil.show(TeamAddApplyActivity.this, "暂无权限");
                }
            });
            binding.rvMembers.setAdapter(adapter);
        }

        //是否加精
        binding.digestMark.setVisibility(!bean.isDigested() ? View.INVISIBLE : View.VISIBLE);
        adapter.setData(bean.doctors);

    }

    private void bindClickEvents() {
        // 303 is the only request code onActivityResult acts on.
        ApplyReasonActivity.start(TeamAddApplyActivity.this, 303, serviceId);
    }

    DoctorAvatarAdapter adapter;

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        if (res == RESULT_OK) {
            // A cancelled application leaves this screen open; only RESULT_OK with 303 closes it,
            // and the child's data is not forwarded.
            if (req == 303) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}

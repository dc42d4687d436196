/*
 * Loads a ServiceInfo through the presenter and shows it as a header, a four-column service grid,
 * a badge dot and a set of entry rows. The view is built once and then reused. The first
 * onCreateView injects members, reads the TeamReferBean argument into teamRefer and the presenter,
 * and later calls return the same binding. onStart reloads on every start. showServiceInfo stores
 * the result in serviceInfo, which six of the click handlers require before they act. teamRefer is
 * updated from the face time table result and from SuspendInfo events on EventBus.
 */
package com.sellarel.doctor.team.member.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenliu.badgeview.BadgeView;
import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.ServiceInfo;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.di.BaseDaggerFragment;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentTeamIntrduceBinding;
import com.sellarel.doctor.team.education.EducationActivity;
import com.sellarel.doctor.team.member.QRCodeActivity;
import com.sellarel.doctor.team.member.TeamMemberActivity;
import com.sellarel.doctor.team.member.adapter.ServiceItemAdapter;
import com.sellarel.doctor.team.member.presenter.ServiceInfoPresenter;
import com.sellarel.doctor.team.member.presenter.contract.ServiceInfoContract;
import com.sellarel.doctor.team.member.result.SuspendInfo;
import com.sellarel.doctor.team.member.ui.TeamSettingActivity;
import com.sellarel.doctor.team.member.ui.activity.BillActivity;
import com.sellarel.doctor.team.member.ui.activity.ScheduleTableActivity;
import com.sellarel.doctor.team.msg.FaceTimeTableAcvitiy;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.framework.network.ServerConfig;
import com.sellarel.widget.DividerGridItemDecoration;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.functions.Func1;

public class TeamInfoFragment extends BaseDaggerFragment<ServiceInfoPresenter> implements ServiceInfoContract.ServiceInfoView {
    public static TeamInfoFragment newInstance(TeamReferBean referBean) {
        TeamInfoFragment fragment = new TeamInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TeamReferBean.TAG, referBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    FragmentTeamIntrduceBinding binding;
    private ServiceItemAdapter memberAdapter;
    /**
     * Starts as the argument bean and is replaced when the face time table returns. SuspendInfo
     * events overwrite its suspend fields. The schedule, education and face time rows pass this
     * field on directly.
     */
    TeamReferBean teamRefer;
    /**
     * Set by the members injector from the injected BaseActivity, not from getActivity(); it is
     * null until inject runs in onCreateView.
     */
    BaseActivity activity;
    private BadgeView badgeView;
    /**
     * Null until the first showServiceInfo, so rows that check it ignore clicks made before data
     * arrives.
     */
    private ServiceInfo serviceInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard is needed because onCreateView can run again on the same instance, and
        // registration is undone only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A kept binding means the view was already built, so injection, argument reading and grid
        // setup are not repeated.
        if (binding != null) {
            return binding.getRoot();
        } else {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_team_intrduce, container, false);
            // Injection must come first: it fills presenter, token and activity, and
            // initMemberGrid below uses activity as its Context.
            getFragmentComponent().inject(this);
            initViews();
            teamRefer = (TeamReferBean) getArguments().getSerializable(TeamReferBean.TAG);
            getPresenter().setReferBean(teamRefer);
            initMemberGrid();
            // The dot is created once with the view; bindServiceInfo only binds or unbinds it.
            badgeView = com.allenliu.badgeview.BadgeFactory.createDot(getActivity());

            return binding.getRoot();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSubscription(RxView.clicks(binding.llMembers).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openMemberList();
            }
        }));
        addSubscription(RxView.clicks(binding.ivBack).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                activity.finish();
            }
        }));
        // throttleFirst passes the first click and drops others for one second, e.g. taps at 0 ms
        // and 400 ms open one QR screen, and a tap at 1200 ms opens another.
        addSubscription(RxView.clicks(binding.ivQrCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                QRCodeActivity.start(getContext(), getPresenter().getReferBean());
            }
        }));
        // This row checks serviceInfo inside the handler rather than with filter; in both cases a
        // click before loading does nothing.
        addSubscription(RxView.clicks(binding.llBill).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (serviceInfo != null) {
                    BillActivity.start(activity, serviceInfo.balance, serviceInfo.income);
                }
            }
        }));
        // filter drops clicks while serviceInfo is null, so the subscriber can dereference it.
        addSubscription(RxView.clicks(binding.llHonorWall).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return serviceInfo != null;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                WebActivity.start(activity, getString(R.string.sdt_doctor_team_honor_wall), serviceInfo.getHonorWallUrl());
            }
        }));
        addSubscription(RxView.clicks(binding.llSetting).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return serviceInfo != null;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                TeamSettingActivity.start(getContext(), serviceInfo, getPresenter().getReferBean());
            }
        }));
        addSubscription(RxView.clicks(binding.llEducation).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return serviceInfo != null;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The token comes from the current account at click time, not from the injected
                // token field.
                EducationActivity.startWithReferBean(getContext(), AccountProxy.getInstance().getCurrentAccount().getAccessToken(), 0, "", serviceInfo.teamId, teamRefer, 1);
            }
        }));
        addSubscription(RxView.clicks(binding.llGuide).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return serviceInfo != null;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                WebActivity.start(getContext(), "工作室运营指南", ServerConfig.getBaseUrl() + "/knowledge/studio_guidelines.htm");
            }
        }));
        addSubscription(RxView.clicks(binding.llSchedule).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return serviceInfo != null;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ScheduleTableActivity.start(getContext(), teamRefer);
            }
        }));
        addSubscription(RxView.clicks(binding.llFaceTimeTable).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The saved table comes back as request 275 in onActivityResult.
                startActivityForResult(new Intent(getContext(), FaceTimeTableAcvitiy.class).putExtra(TeamReferBean.TAG, teamRefer), 275);
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 275 is handled, and any other result keeps the old bean.
        // The returned bean also goes to the presenter, because the QR and member screens read the
        // presenter's bean.
        if (requestCode == 275 && resultCode == Activity.RESULT_OK) {
            teamRefer = (TeamReferBean) data.getSerializableExtra(TeamReferBean.TAG);
            getPresenter().setReferBean(teamRefer);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from any screen opened here reloads the info.
        getPresenter().loadServiceInfo(activity, token);
    }

    private void initMemberGrid() {
        binding.rvService.setLayoutManager(new GridLayoutManager(activity, 4));
        binding.rvService.addItemDecoration(new DividerGridItemDecoration(activity));
        memberAdapter = new ServiceItemAdapter();
        binding.rvService.setAdapter(memberAdapter);
    }

    public void openMemberList() {
        TeamMemberActivity.start(activity, getPresenter().getReferBean());
    }

    @Override
    public void showServiceInfo(ServiceInfo serviceInfo) {
        bindServiceInfo(serviceInfo);
    }

    /**
     * Keeps the info for the click handlers, then fills the binding variable and the labels.
     * Counts are joined as text, e.g. serviceCount 3 shows the service label with "(3)".
     */
    private void bindServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
        binding.setServiceInfo(serviceInfo);
        ImageLoader.loadCircleUrl(serviceInfo.avatar, binding.ivAvatar);
        binding.tvTeamName.setText(serviceInfo.name);
        binding.tvMemberCount.setText("成员数：" + serviceInfo.memberCount);
        binding.tvMyService.setText("我的服务(" + serviceInfo.serviceCount + ")");
        binding.tvMonthIncome.setText("本月入账金额" + serviceInfo.monthIncome + "元");
        binding.ivFlag.setVisibility(serviceInfo.showFlag() ? View.VISIBLE : View.GONE);
        // Each load replaces the grid's data with this info's services, team id and isEditable
        // flag.
        memberAdapter.setData(serviceInfo.services, serviceInfo.teamId, serviceInfo.isEditable());
        // A dot is bound when hasBadge is true and unbound only while it is shown, so repeated
        // loads without a badge skip unbind.
        if (serviceInfo.hasBadge()) {
            badgeView.bind(binding.badgeAnchor);
        } else if (badgeView.isShown()) {
            badgeView.unbind();
        }
    }

    /**
     * Runs on the main thread, for example after ServiceSuspendActivity posts a resume result.
     * Only fields of the current teamRefer change, and a null teamRefer ignores the event. The
     * screen refreshes only on the next onStart load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuspendChange(SuspendInfo suspendInfo) {
        if (teamRefer != null) {
            teamRefer.suspend =suspendInfo.getSuspendStatus();
            teamRefer.suspendDesc =suspendInfo.getSuspendDesc();
            teamRefer.suspendTime =suspendInfo.getSuspendTime();
        }
    }
}

package com.sellarel.doctor.team.msg.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenliu.badgeview.BadgeView;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.result.SuspendInfo;
import com.sellarel.doctor.team.member.ui.activity.ServiceSuspendActivity;
import com.sellarel.doctor.team.msg.AllMsgActivity;
import com.sellarel.doctor.team.msg.adapter.FragmentListPagerAdapter;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.view.viewpager.PageEnableViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two-tab service message container. It also shows a suspend notice, drives the host activity's
 * right action-bar text, and follows suspend changes through EventBus.
 */
public class ServiceMsgCategoryFragment extends ContentFragment implements View.OnClickListener {
    BadgeView newMsgBadge, myMsgBadge;
    private List<ContentFragment> pages = new ArrayList<>();
    private TeamReferBean teamRefer;
    private View rootView;
    private TextView newMsgText, myMsgText, suspendHint;
    private LinearLayout newMsgTab, myMsgTab, headLayout;
    private PageEnableViewPager pager;
    private FragmentListPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws when an object registers twice, and this runs again whenever the view is
        // recreated. Registration outlives the view until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_msg_category, container, false);
        if (teamRefer == null && getArguments().containsKey(TeamReferBean.TAG)) {
            teamRefer = (TeamReferBean) getArguments().getSerializable(TeamReferBean.TAG);
        }
        // The action-bar button belongs to the host activity. onResume sets its listener again and
        // onPause clears it, so this fragment only reacts while it is in front.
        getActivity().findViewById(R.id.actionbar_right_text).setOnClickListener(this);
        initViews();
        initPager();
        return rootView;
    }

    private void initViews() {
        headLayout = (LinearLayout) rootView.findViewById(R.id.ll_head);
        newMsgTab = (LinearLayout) rootView.findViewById(R.id.ll_new_msg);
        myMsgTab = (LinearLayout) rootView.findViewById(R.id.ll_my_msg);
        newMsgText = (TextView) rootView.findViewById(R.id.tv_new_msg);
        myMsgText = (TextView) rootView.findViewById(R.id.tv_my_msg);
        suspendHint = (TextView) rootView.findViewById(R.id.tv_suspend_hint);
        // teamRefer is used without a null check, so the fragment must be created with a
        // TeamReferBean argument.
        String suspendDesc = teamRefer.suspendDesc;
        if (!TextUtils.isEmpty(suspendDesc)) {
            // Line breaks become spaces so the notice stays on one line. An empty description
            // leaves the previous text in place.
            suspendHint.setText("暂停营业公告：" + suspendDesc.replaceAll("\\n", " "));
        }
        suspendHint.setVisibility(teamRefer.isSuspended() ? View.VISIBLE : View.GONE);
        suspendHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceSuspendActivity.start(getContext(), teamRefer);
            }
        });
        pager = (PageEnableViewPager) rootView.findViewById(R.id.viewpager_enable);
        newMsgTab.setSelected(true);
        newMsgTab.setOnClickListener(this);
        myMsgTab.setOnClickListener(this);
        pager.setPagingEnabled(false);

        newMsgBadge = com.allenliu.badgeview.BadgeFactory.create(getContext()).setTextColor(Color.RED).setWidthAndHeight(8, 8).setBadgeBackground(Color.RED)
                .setTextSize(5).setBadgeGravity(Gravity.RIGHT | Gravity.TOP).setBadgeCount(0).setShape(1)
                .bind(newMsgText);
        newMsgBadge.setVisibility(View.GONE);

        myMsgBadge = com.allenliu.badgeview.BadgeFactory.create(getContext()).setTextColor(Color.RED).setWidthAndHeight(8, 8).setBadgeBackground(Color.RED)
                .setTextSize(5).setBadgeGravity(Gravity.RIGHT | Gravity.TOP).setBadgeCount(0).setShape(1)
                .bind(myMsgText);
        myMsgBadge.setVisibility(View.GONE);
    }

    private void initPager() {
        // Guards against adding the two pages again.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());

            // The list order gives tab index 0 and 1, which selectNewMsg and selectMyMsg rely on.
            pages.add(ServiceMsgListFragment.newInstance(
                    1,
                    0, -1
                    , teamRefer));
            pages.add(ServiceMsgListFragment.newInstance(
                    2,
                    1, -1
                    , teamRefer));
            pagerAdapter.setFragments(pages);
            pager.setAdapter(pagerAdapter);
            pager.setTarget(headLayout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The text and listener are restored on every resume because onPause blanks them.
        TextView view = (TextView) getActivity().findViewById(R.id.actionbar_right_text);
        view.setText(getResources().getString(R.string.all_msg));
        view.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TextView view = (TextView) getActivity().findViewById(R.id.actionbar_right_text);
        view.setText("");
        view.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        myMsgBadge.unbind();
        newMsgBadge.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here, not in onDestroyView, to match a registration that survives view
        // recreation.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_msg:
                selectMyMsg();
                break;
            case R.id.ll_new_msg:
                selectNewMsg();
                break;
            case R.id.actionbar_right_text:
                AllMsgActivity.start(getActivity(), teamRefer);
                break;
        }
    }

    private void selectNewMsg() {
        if (!newMsgTab.isSelected()) {
            myMsgTab.setSelected(false);
            newMsgTab.setSelected(true);
            pager.setCurrentItem(0, true);
        }

    }

    private void selectMyMsg() {
        if (!myMsgTab.isSelected()) {
            myMsgTab.setSelected(true);
            newMsgTab.setSelected(false);
            pager.setCurrentItem(1, true);
        }
    }

    /**
     * "msg_new" feeds the first tab and "msg_ing" the second. A missing key leaves that tab
     * unchanged.
     */
    public void updateCounts(Map<String, TeamMessageContainer.MessageFactory> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        TeamMessageContainer.MessageFactory newMessage = map.get("msg_new");
        TeamMessageContainer.MessageFactory doingMessage = map.get("msg_ing");
        if (newMessage != null) {
            // The label carries the count, so a count of 3 gives "新消息(3)". The badge follows
            // hasUnread, not the count.
            newMsgText.setText("新消息(" + newMessage.count + ")");
            newMsgBadge.setVisibility(newMessage.hasUnread() ? View.VISIBLE : View.GONE);
        }

        if (doingMessage != null) {
            myMsgText.setText("进行中(" + doingMessage.count + ")");
            myMsgBadge.setVisibility(doingMessage.hasUnread() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs on the main thread because it touches views. Events that arrive while teamRefer is null
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuspendChange(SuspendInfo info) {
        if (null != teamRefer) {
            // Updating the shared teamRefer lets later ServiceSuspendActivity and AllMsgActivity
            // launches see the new suspend state.
            teamRefer.suspend = info.getSuspendStatus();
            teamRefer.suspendDesc = info.getSuspendDesc();
            teamRefer.suspendTime = info.getSuspendTime();

            String suspendDesc = teamRefer.suspendDesc;
            if (!TextUtils.isEmpty(suspendDesc)) {
                suspendHint.setText("暂停营业公告：" + suspendDesc.replaceAll("\\n", " "));
            }
            suspendHint.setVisibility(teamRefer.isSuspended() ? View.VISIBLE : View.GONE);
        }
    }

}

package com.sellarel.doctor.team.msg.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.sellarel.doctor.team.msg.adapter.FragmentListPagerAdapter;
import com.sellarel.doctor.team.msg.cons.factory.MsgListFragmentFactory;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.view.viewpager.PageEnableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs over one pager. Page 0 lists messages the user started and page 1 lists messages
 * received. Swiping is off, so only the tabs change pages.
 */
public class MsgCategoryFragment extends ContentFragment implements View.OnClickListener {
    BadgeView newMsgBadge, myMsgBadge;
    private List<ContentFragment> pages = new ArrayList<>();
    private TeamReferBean teamRefer;
    private View rootView;
    private TextView newMsgText, myMsgText;
    private LinearLayout newMsgTab, myMsgTab, headLayout;
    private PageEnableViewPager pager;
    private FragmentListPagerAdapter pagerAdapter;

    public static MsgCategoryFragment newInstance(TeamReferBean refer) {
        MsgCategoryFragment fragment = new MsgCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TeamReferBean.TAG, refer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is returned as is, so initViews and initPager run only once and pages
        // are never added twice.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_msg_category, container, false);
        // Needs arguments to be non-null, as set by newInstance.
        if (teamRefer == null && getArguments().containsKey(TeamReferBean.TAG)) {
            teamRefer = (TeamReferBean) getArguments().getSerializable(TeamReferBean.TAG);
        }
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
        newMsgText.setText("我发起的");
        myMsgText.setText("我收到的");
        pager = (PageEnableViewPager) rootView.findViewById(R.id.viewpager_enable);
        newMsgTab.setSelected(true);
        newMsgTab.setOnClickListener(this);
        myMsgTab.setOnClickListener(this);
        // With swiping disabled, a page changes only through selectNewMsg or selectMyMsg, which
        // keeps the tab selection in step with the page.
        pager.setPagingEnabled(false);

        newMsgBadge = com.allenliu.badgeview.BadgeFactory.create(getContext()).setTextColor(Color.RED).setWidthAndHeight(8, 8).setBadgeBackground(Color.RED)
                .setTextSize(5).setBadgeGravity(Gravity.RIGHT | Gravity.TOP).setShape(1)
                .bind(newMsgText);
        // Badges start hidden until updateBadges reports a positive count.
        newMsgBadge.setVisibility(View.GONE);

        myMsgBadge = com.allenliu.badgeview.BadgeFactory.create(getContext()).setTextColor(Color.RED).setWidthAndHeight(8, 8).setBadgeBackground(Color.RED)
                .setTextSize(5).setBadgeGravity(Gravity.RIGHT | Gravity.TOP).setShape(1)
                .bind(myMsgText);
        myMsgBadge.setVisibility(View.GONE);
    }

    private void initPager() {
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
        // The page order here must match the tab indices used by selectNewMsg, selectMyMsg and
        // updateBadges.
        pages.add(MsgListFragmentFactory.create(0, teamRefer));
        pages.add(MsgListFragmentFactory.create(1, teamRefer));
        pagerAdapter.setFragments(pages);
        pager.setAdapter(pagerAdapter);
        pager.setTarget(headLayout);
    }

    @Override
    public void onDestroyView() {
        myMsgBadge.unbind();
        newMsgBadge.unbind();
        super.onDestroyView();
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

    public void updateBadges(List<TeamMessageContainer.MessageFactory> messageCountList) {
        // Both entries are needed. A null list or one shorter than two leaves both badges
        // unchanged.
        if (messageCountList == null || messageCountList.size() < 2) {
            return;
        }
        TeamMessageContainer.MessageFactory newMessage = messageCountList.get(0);
        TeamMessageContainer.MessageFactory myMessage = messageCountList.get(1);
        // Entry 0 drives the first tab badge and entry 1 the second. A count of zero or less hides
        // the badge.
        if (newMessage.count > 0) {
            newMsgBadge.setVisibility(View.VISIBLE);
        } else {
            newMsgBadge.setVisibility(View.GONE);
        }

        if (myMessage.count > 0) {
            myMsgBadge.setVisibility(View.VISIBLE);
        } else {
            myMsgBadge.setVisibility(View.GONE);
        }
    }

}

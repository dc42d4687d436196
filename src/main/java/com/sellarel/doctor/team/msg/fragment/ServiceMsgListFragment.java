package com.sellarel.doctor.team.msg.fragment;

import com.sellarel.doctor.bean.TeamReferBean;

/**
 * A tab of the service messages: those that pass filter (0 new, 1 in progress) and msgType (-1 all).
 */
public class ServiceMsgListFragment extends AllMsgFragment {

    public static ServiceMsgListFragment newInstance(int tab, int filter, int msgType, TeamReferBean teamRefer) {
        return withArgs(new ServiceMsgListFragment(), teamRefer, filter, msgType);
    }
}

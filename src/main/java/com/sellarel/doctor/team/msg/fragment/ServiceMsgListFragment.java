package com.sellarel.doctor.team.msg.fragment;

import com.sellarel.doctor.bean.TeamReferBean;

/**
 * A tab of the service messages: those that pass filter (1 new, 2 in progress) and msgType (-1 all).
 */
public class ServiceMsgListFragment extends AllMsgFragment {

    public static ServiceMsgListFragment newInstance(int filter, int index, int msgType, TeamReferBean teamRefer) {
        return withArgs(new ServiceMsgListFragment(), teamRefer, filter, msgType);
    }
}

package com.sellarel.doctor.team.msg.cons.factory;

import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.team.msg.cons.HuizhenMsgListFragment;
import com.sellarel.framework.fragment.ContentFragment;

/**
 * The pages of the consultation room: 0 the consultations the doctor started, 1 those received.
 */
public class MsgListFragmentFactory {

    public static ContentFragment create(int filter, TeamReferBean teamRefer) {
        return HuizhenMsgListFragment.newInstance(filter);
    }
}

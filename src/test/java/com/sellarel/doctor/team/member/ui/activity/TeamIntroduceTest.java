package com.sellarel.doctor.team.member.ui.activity;

import android.app.Activity;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.TeamMemberActivity;
import com.sellarel.doctor.team.msg.MsgTesting;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A team's introduction: its info from the server, the entries to members and schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamIntroduceTest {

    private StubServer server;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        MsgTesting.login(server, "13800000871", 1);
    }

    @Test
    public void theTeamsInfoLeadsToItsMembersAndSchedule() {
        Map<String, Object> team = new HashMap<>();
        team.put("serviceid", 870);
        team.put("title", "肾友之家");
        team.put("admin", "13800000871");
        team.put("members", new ArrayList<>(Arrays.asList("13800000871")));
        server.store.teams.put(870, team);

        TeamIntroduceActivity intro = open(870);
        Idle.until(() -> "肾友之家".equals(((TextView) intro.findViewById(R.id.tv_team_name)).getText().toString()));
        assertEquals("成员数：1", ((TextView) intro.findViewById(R.id.tv_member_count)).getText().toString());
        intro.findViewById(R.id.ll_members).performClick();
        assertEquals(TeamMemberActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.ll_schedule).performClick();
        assertEquals(ScheduleTableActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEntriesWaitForTheTeamsInfo() {
        TeamIntroduceActivity intro = open(879);
        Idle.until(() -> true);
        intro.findViewById(R.id.ll_schedule).performClick();
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    private static TeamIntroduceActivity open(int serviceId) {
        TeamReferBean team = new TeamReferBean();
        team.serviceId = serviceId;
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        TeamIntroduceActivity.start(me, team);
        return Robolectric.buildActivity(TeamIntroduceActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
    }
}

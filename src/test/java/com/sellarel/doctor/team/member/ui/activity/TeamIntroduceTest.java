/*
 * Opens the team info screen through TeamFixtures.teamInfo and checks what it shows from the stub
 * store and where its entries lead. The first test seeds team 870 with one member, one open item
 * and one income dated today, then follows the service row, honor wall, members and schedule
 * entries. The second uses team 879, which has no store entry, to show the schedule entry starts
 * nothing before the team's info has loaded.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.doctor.team.member.TeamMemberActivity;
import com.sellarel.doctor.team.msg.MsgTesting;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A team's introduction: its info from the server (its month's income and its services), the
 * entries to its services, honor wall, members and schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamIntroduceTest {

    private StubServer server;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        // Logs in as the number the first test's team names as admin and only member.
        MsgTesting.login(server, "13800000871", 1);
    }

    @Test
    public void theTeamsInfoLeadsToItsMembersAndSchedule() {
        Map<String, Object> team = new HashMap<>();
        team.put("serviceid", 870);
        team.put("title", "肾友之家");
        team.put("admin", "13800000871");
        team.put("members", new ArrayList<>(Arrays.asList("13800000871")));
        Map<String, Object> item = new HashMap<>();
        item.put("item", "图文咨询");
        item.put("isopen", "Y");
        item.put("price", "30");
        team.put("items", new HashMap<>(Collections.singletonMap("graphic_consult", item)));
        Map<String, Object> income = new HashMap<>();
        income.put("amount", 30);
        // Dating the income today keeps it inside the current month, so the amount 30 shows as
        // 30.00 in the month income label.
        income.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        team.put("incomes", Arrays.asList(income));
        server.store.teams.put(870, team);

        TeamIntroduceActivity intro = TeamFixtures.teamInfo(870);
        // The team name appearing marks that the info has loaded before the counts and entries are
        // checked.
        Idle.until(() -> "肾友之家".equals(((TextView) intro.findViewById(R.id.tv_team_name)).getText().toString()));
        assertEquals("成员数：1", ((TextView) intro.findViewById(R.id.tv_member_count)).getText().toString());
        assertEquals("本月入账金额30.00元", ((TextView) intro.findViewById(R.id.tv_month_income)).getText().toString());
        RecyclerView services = intro.findViewById(R.id.rv_service);
        View service = MsgTesting.rows(services).get(0);
        assertEquals("图文咨询", ((TextView) service.findViewById(R.id.tv_name)).getText().toString());
        service.performClick();
        // Each getNextStartedActivity call takes the launch from the tap just before it, so the
        // taps are checked one at a time in order.
        assertEquals(ServiceItemActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.ll_honor_wall).performClick();
        // The honor wall opens the stub server's service page for 870 with page=honor in the
        // "type_url" extra.
        assertEquals(server.url() + "doctor/servicePage?serviceid=870&page=honor", shadowOf(intro).getNextStartedActivity().getStringExtra("type_url"));
        intro.findViewById(R.id.ll_members).performClick();
        assertEquals(TeamMemberActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.ll_schedule).performClick();
        assertEquals(ScheduleTableActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEntriesWaitForTheTeamsInfo() {
        // No team 879 is put in the store.
        TeamIntroduceActivity intro = TeamFixtures.teamInfo(879);
        Idle.until(() -> true);
        intro.findViewById(R.id.ll_schedule).performClick();
        // A null result means the tap started no activity.
        assertNull(shadowOf(intro).getNextStartedActivity());
    }
}

/*
 * Tests the list of a doctor's teams, opened from MeActivity through openFromMe, and the member
 * screen a row leads to. The first test logs in a doctor who owns one team and belongs to another,
 * checks both rows appear, opens the owned team and checks its title, member count, both members'
 * hospitals and a visible invite button. The second test checks the empty state before any team
 * exists. It then checks that a plain member sees no invite button. Each test starts its own
 * StubServer and seeds it through TeamFixtures.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.setting.MeActivity;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list of my teams, opened from the doctor's page, and one team's details with its members.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamListTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps teams and doctors from leaking between the two tests.
        server = StubServer.start();
    }

    @Test
    public void myTeamsAreListedAndOneOpensWithItsMembers() throws Exception {
        // doctor returns the live store map, so the hospital lands in the store; the next line
        // reads that same map back by phone to add authenticated.
        TeamFixtures.doctor(server.store, "13200000001", "柏医生").put("hospital", "北方医院");
        server.store.doctors.get("13200000001").put("authenticated", 1);
        TeamFixtures.doctor(server.store, "13200000002", "水医生").put("hospital", "南方医院");
        TeamFixtures.login(server.store, "13200000001", 1);
        TeamFixtures.team(server.store, "柏医生工作室", "13200000001", "13200000002");
        // The logged-in doctor is in both teams, as owner of the first and member of the second,
        // so the list must show two rows.
        TeamFixtures.team(server.store, "水医生工作室", "13200000002", "13200000001");

        TeamListActivity list = openFromMe();
        RecyclerView teams = list.findViewById(R.id.rlv_team_list);
        Idle.until(() -> teams.getChildCount() == 2);
        // Row order is not assumed; the owned team is found by name. If no row matched, own stays
        // null and performClick throws NullPointerException.
        View own = null;
        for (int i = 0; i < 2; i++) {
            if ("柏医生工作室".equals(((TextView) teams.getChildAt(i).findViewById(R.id.tv_team_name)).getText().toString())) {
                own = teams.getChildAt(i);
            }
        }
        own.performClick();

        Intent intent = shadowOf(list).getNextStartedActivity();
        TeamMemberActivity details = Robolectric.buildActivity(TeamMemberActivity.class, intent).setup().get();
        RecyclerView members = details.findViewById(R.id.member_list);
        Idle.until(() -> members.getChildCount() == 2);
        assertEquals("柏医生工作室", ((TextView) details.findViewById(R.id.team_title)).getText().toString());
        // Two members: the owner plus the one other phone given to team.
        assertEquals("成员数：2人", ((TextView) details.findViewById(R.id.member_count)).getText().toString());
        // Collected into a set so the comparison ignores the order of member rows.
        Set<String> hospitals = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            hospitals.add(((TextView) members.getChildAt(i).findViewById(R.id.tv_hospital)).getText().toString());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("北方医院", "南方医院")), hospitals);
        // The logged-in doctor is this team's admin.
        assertEquals(View.VISIBLE, details.findViewById(R.id.invite_doctor).getVisibility());
    }

    @Test
    public void onlyTheCreatorMayInviteAndADoctorWithoutTeamsSeesTheEmptyState() throws Exception {
        TeamFixtures.doctor(server.store, "13200000003", "苗医生");
        TeamFixtures.doctor(server.store, "13200000004", "凤医生").put("authenticated", 1);
        TeamFixtures.login(server.store, "13200000004", 1);
        // Opened before any team exists for this doctor, so the list shows its no-team view.
        TeamListActivity empty = openFromMe();
        Idle.until(() -> empty.findViewById(R.id.rl_no_team).getVisibility() == View.VISIBLE);

        // Added after the first list was opened; a second openFromMe builds a new list that loads
        // again and finds it.
        TeamFixtures.team(server.store, "苗医生工作室", "13200000003", "13200000004");
        TeamListActivity list = openFromMe();
        RecyclerView teams = list.findViewById(R.id.rlv_team_list);
        Idle.until(() -> teams.getChildCount() == 1);
        teams.getChildAt(0).performClick();
        TeamMemberActivity details = Robolectric.buildActivity(TeamMemberActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Idle.until(() -> "苗医生工作室".equals(((TextView) details.findViewById(R.id.team_title)).getText().toString()));
        // The logged-in doctor 13200000004 is a member, while 13200000003 is the admin.
        assertEquals(View.GONE, details.findViewById(R.id.invite_doctor).getVisibility());
    }

    /** Opens the list as the doctor's page does. */
    private static TeamListActivity openFromMe() {
        // A plain Activity hosts MeActivity.start, called with null as its second argument; each
        // shadow's recorded intent is consumed to build the next screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MeActivity.start(home, null);
        MeActivity me = Robolectric.buildActivity(MeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        me.findViewById(R.id.rl_team_list).performClick();
        return Robolectric.buildActivity(TeamListActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
    }
}

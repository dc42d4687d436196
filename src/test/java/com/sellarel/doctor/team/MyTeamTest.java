/*
 * Drives the doctor's page into the team list against a stub server, then checks what the list
 * shows and where each tap leads. The store gets an authenticated doctor, a login for that doctor
 * and one team owned by the same number, so the server answers with exactly one team. Robolectric
 * starts nothing on its own, so each screen is built from the intent the previous one started.
 * Every later click is read back the same way from the list screen.
 */
package com.sellarel.doctor.team;

import android.app.Activity;
import android.content.Intent;

import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityMainBinding;
import com.sellarel.doctor.kidney.binding.DoctorTeamListItemBinding;
import com.sellarel.doctor.setting.MeActivity;
import com.sellarel.doctor.team.member.SearchTeamActivity;
import com.sellarel.doctor.team.member.TeamCreateActivity;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.doctor.team.msg.MsgCenterActivity;
import com.sellarel.doctor.team.msg.TeamHomePageActivity;
import com.sellarel.testing.Idle;

import android.databinding.DataBindingUtil;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.sellarel.testing.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My teams, opened from the doctor's page: the doctor's teams from the server, a team opens its
 * home page, and the entries to search, create, the message center and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTeamTest {

    /**
     * A fresh stub server for each test, started before it, so the store holds only what the test
     * puts in.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @Test
    public void myTeamsAreListedAndEachEntryOpensItsScreen() throws Exception {
        // The doctor, its login and the team's owner share one number, which ties the listed team
        // to the logged-in doctor.
        TeamFixtures.doctor(server.store, "13800000051", "陈医生").put("authenticated", 1);
        TeamFixtures.login(server.store, "13800000051", 1);
        // The team's id is kept because it is both the key into the store's teams and the
        // serviceId the home page must receive.
        int id = TeamFixtures.team(server.store, "陈医生工作室", "13800000051");
        server.store.teams.get(id).put("type", "normal");

        // A bare activity serves only as the launcher for MeActivity, whose intent is then read
        // from its shadow.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        MeActivity.start(opener, null);
        MeActivity me = Robolectric.buildActivity(MeActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
        me.findViewById(R.id.rl_my_team).performClick();
        MyTeamActivity screen = Robolectric.buildActivity(MyTeamActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        ActivityMainBinding binding = TeamFixtures.binding(screen);
        // The list is filled asynchronously from the server, so the test waits until the adapter
        // holds the single team before laying it out.
        Idle.until(() -> binding.recyclerView.getAdapter().getItemCount() == 1);
        // Without an explicit measure and layout the RecyclerView has no children, and
        // getChildAt(0) would return null.
        binding.recyclerView.measure(0, 0);
        binding.recyclerView.layout(0, 0, 480, 800);
        View row = binding.recyclerView.getChildAt(0);
        // The row must be shorter than the 800-pixel-high list, so it is not stretched to fill the
        // list.
        assertTrue(row.getHeight() < binding.recyclerView.getHeight());
        DoctorTeamListItemBinding item = DataBindingUtil.getBinding(row);
        assertEquals("陈医生工作室", item.nameTextView.getText().toString());
        // With one team loaded, the empty view stays hidden.
        assertEquals(View.GONE, binding.emptyView.getVisibility());

        row.performClick();
        Intent home = nextScreen(screen);
        assertEquals(TeamHomePageActivity.class.getName(), home.getComponent().getClassName());
        // The TeamReferBean handed to the home page carries the stored team's id as its serviceId.
        assertEquals(id, ((TeamReferBean) home.getSerializableExtra(TeamReferBean.TAG)).serviceId);

        binding.searchTeamView.performClick();
        assertEquals(SearchTeamActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        binding.createTeamView.performClick();
        assertEquals(TeamCreateActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        binding.actionbarRightText.performClick();
        assertEquals(MsgCenterActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        // The left action-bar text starts MeActivity, the doctor's page this screen was opened
        // from.
        binding.actionbarLeftText.performClick();
        assertEquals(MeActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
    }
}

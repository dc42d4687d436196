/*
 * Checks the team picker: of three teams in the store, only the two the logged-in doctor belongs
 * to are listed, and tapping one ends the screen with that team. The first doctor owns one team,
 * is linked to the second and has no part in the third, so the expected list holds the first two
 * titles. The picker is built from the intent that a bare launcher activity records when it starts
 * the picker.
 */
package com.sellarel.doctor.team;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.doctor.team.msg.adapter.TeamSelectAdapter;
import com.sellarel.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking one of my teams: the list holds the teams I belong to; the one tapped goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamSelectTest {

    @Test
    public void myTeamsAreListedAndTheTappedOneIsReturned() throws Exception {
        StubServer server = StubServer.start();
        TeamFixtures.doctor(server.store, "13400000001", "何医生");
        TeamFixtures.doctor(server.store, "13400000002", "吕医生");
        TeamFixtures.login(server.store, "13400000001", 1);
        int own = TeamFixtures.team(server.store, "何医生工作室", "13400000001");
        // The extra number links the logged-in doctor to this team, so the assertion below expects
        // it listed even though the other doctor comes first.
        TeamFixtures.team(server.store, "吕医生工作室", "13400000002", "13400000001");
        TeamFixtures.team(server.store, "别人的工作室", "13400000002");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TeamSelectActivity.start(home, own, 233);
        TeamSelectActivity screen = Robolectric.buildActivity(TeamSelectActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = ((EasyRecyclerView) screen.findViewById(R.id.erv_list)).getRecyclerView();
        // The list arrives asynchronously; waiting for exactly two children also shows that the
        // third team is left out.
        Idle.until(() -> list.getChildCount() == 2);
        TeamSelectAdapter adapter = (TeamSelectAdapter) list.getAdapter();
        // The titles are compared as a set, so the test holds whatever order the server returns
        // them in.
        HashSet<String> titles = new HashSet<>();
        for (TeamReferBean team : adapter.getAllData()) {
            titles.add(team.title);
        }
        assertEquals(new HashSet<>(Arrays.asList("何医生工作室", "吕医生工作室")), titles);

        // The team of the tapped second row must come back in the result intent, together with
        // RESULT_OK.
        list.getChildAt(1).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(adapter.getItem(1).title, ((TeamReferBean) result.getSerializableExtra(TeamReferBean.TAG)).title);
    }

}

/*
 * A Robolectric test that goes from the consultation-room row of my teams into the consultation
 * room. It checks the room's two tabs, their badges, switching tabs, and opening one consultation.
 * startServer seeds a patient and three consultations: the logged-in doctor started one, received
 * another, and has no part in the third.
 */
package com.sellarel.doctor.team.msg.cons;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.MyTeamActivity;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.doctor.team.msg.adapter.FragmentListPagerAdapter;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.badgeOf;
import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.rows;
import static com.sellarel.doctor.team.msg.MsgTesting.text;
import static com.sellarel.testing.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consultation room, opened from its row in my teams: the group consultations the doctor
 * started and those he was asked to join, each tab with a badge while it holds unread ones; a tap
 * opens the consultation.
 */
@RunWith(RobolectricTestRunner.class)
public class AlinicMsgTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000123");
        // Patient 7301 is the syncid of every seeded consultation. The name "陈患者" is what the
        // opened consultation is expected to show.
        Patients.add(server, 7301, "陈患者", "13900007301", 730, "Y");
        server.store.consults.clear();
        // Started by the logged-in doctor and unread ("Y"), so it belongs in the first tab and
        // carries a badge.
        server.store.consults.add(consult("13800000123", "13800000999", "肾内科", "Y"));
        // Received by the logged-in doctor and read ("N"), so it belongs in the second tab without
        // a badge.
        server.store.consults.add(consult("13800000999", "13800000123", "心内科", "N"));
        // Involves neither side, so the expected count of 1 in each tab excludes it.
        server.store.consults.add(consult("13800000998", "13800000999", "眼科", "Y"));
    }

    @Test
    public void startedAndReceivedConsultationsAreListedAndTheUnreadTabHasABadgeAndOneOpens() {
        int own = TeamFixtures.team(server.store, "王医生工作室", "13800000123");
        // Two teams of different type. Only the group_consult team is expected to produce a row
        // holding tv_consultation_title.
        server.store.teams.get(own).put("type", "normal");
        int room = TeamFixtures.team(server.store, "会诊中心", "13800000123");
        server.store.teams.get(room).put("type", "group_consult");
        MyTeamActivity myTeams = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        RecyclerView teams = myTeams.findViewById(R.id.recycler_view);
        Idle.until(() -> teams.getAdapter().getItemCount() == 2);
        // Clicks only rows that hold the consultation title view. findViewById returns null for
        // the ordinary team row.
        for (View row : rows(teams)) {
            if (row.findViewById(R.id.tv_consultation_title) != null) {
                row.performClick();
            }
        }
        Intent opened = nextScreen(myTeams);
        // The opened intent carries the room's service id inside a TeamReferBean.
        assertEquals(room, ((TeamReferBean) opened.getSerializableExtra(TeamReferBean.TAG)).serviceId);
        AlinicMsgActivity screen = Robolectric.buildActivity(AlinicMsgActivity.class, opened).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager_enable);
        FragmentListPagerAdapter pages = (FragmentListPagerAdapter) pager.getAdapter();
        // Page 0 holds started consultations and page 1 received ones. Their views exist because
        // setup has run the fragments.
        RecyclerView started = pages.getItem(0).getView().findViewById(R.id.rlv);
        RecyclerView received = pages.getItem(1).getView().findViewById(R.id.rlv);
        Idle.until(() -> started.getAdapter().getItemCount() == 1 && received.getAdapter().getItemCount() == 1);

        assertEquals("肾内科", text(rows(started).get(0), R.id.name));
        assertEquals("心内科", text(rows(received).get(0), R.id.name));
        assertEquals(View.VISIBLE, rows(started).get(0).findViewById(R.id.badge_view).getVisibility());
        // The badge on the started tab shows because its consultation is unread. The received
        // tab's badge stays GONE.
        assertEquals(View.VISIBLE, badgeOf(screen.findViewById(R.id.tv_new_msg)).getVisibility());
        assertEquals(View.GONE, badgeOf(screen.findViewById(R.id.tv_my_msg)).getVisibility());

        // Tapping the second tab header moves the pager to page 1 and marks that header selected.
        screen.findViewById(R.id.ll_my_msg).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(screen.findViewById(R.id.ll_my_msg).isSelected());

        rows(started).get(0).performClick();
        MessageDisposeActivity consultation = Robolectric.buildActivity(MessageDisposeActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Waits until the consultation's data view exists before reading it.
        Idle.until(() -> consultation.findViewById(R.id.tv_data) != null);
        // The summary is the department followed by "会诊", as built in consult.
        assertEquals("肾内科会诊", text(consultation.findViewById(R.id.rv_message), R.id.tv_data));
        assertEquals("陈患者", text(consultation.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("会诊室", text(consultation.getWindow().getDecorView(), R.id.actionbar_title));
    }

    /**
     * msgid comes from the store's shared counter, so each consultation gets a distinct id. Type
     * 14 and syncid 7301 are the same for all three.
     */
    private Map<String, Object> consult(String from, String to, String department, String unread) {
        Map<String, Object> consult = new HashMap<>();
        consult.put("msgid", server.store.nextId.incrementAndGet());
        consult.put("from", from);
        consult.put("to", to);
        consult.put("department", department);
        consult.put("number", "12");
        consult.put("badge", unread);
        consult.put("msgtype", 14);
        consult.put("syncid", 7301);
        consult.put("summary", department + "会诊");
        return consult;
    }
}

/*
 * Checks the team home screen's four patient tabs against a stub server seeded with four patients
 * of one service: two with recent data and two with old data. The test reaches the screen as a
 * user does, from the team patient screen's tv_team_home button. It then clicks each tab in turn
 * and compares two columns of the first two rows: the name column and that tab's own detail
 * column. texts joins those two cells with a comma, and map builds the ordered records the stub
 * store takes.
 */
package com.sellarel.doctor.team.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.MsgTesting;
import com.sellarel.doctor.team.patient.TeamPatientActivity;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.testing.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team's patient lists, from the team patient list's 患者统计: measured this month, joined this
 * month, off their drugs and not measured this month, each with two of the service's members.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamHomeListTest {

    @Test
    public void eachListShowsItsTwoMembers() throws Exception {
        StubServer server = StubServer.start();
        Patients.logIn(server, 73, "韩医生");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Patients 7301 and 7302 get a join time, a measurement and drug use from now. Patients
        // 7303 and 7304 get fixed old values and a drug marked not taken. Each tab should
        // therefore select exactly one of the two pairs.
        for (int id = 7301; id <= 7304; id++) {
            Patients.add(server, id, "P" + id, "1390000" + id, 730, "Y");
            boolean recent = id < 7303;
            // jointime is stored in whole seconds, hence the millisecond clock divided by 1000.
            server.store.members.get("730/" + id).put("jointime", recent ? System.currentTimeMillis() / 1000 : 1000000000L);
            server.store.measures.add(map("patientid", "" + id, "serviceid", "730", "value_date", recent ? now : "2001-09-09 09:00:00", "item_label", "血常规"));
            List<Map<String, Object>> drugs = new ArrayList<>();
            drugs.add(map("medicinename", "硝苯地平", "istaking", recent ? "Y" : "N", "stoptime", "2026-12-01"));
            server.store.patientMedicines.put("" + id, drugs);
        }
        TeamReferBean team = new TeamReferBean();
        team.serviceId = 730;
        team.title = "韩医生工作室";
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        TeamPatientActivity.start(launcher, team);
        Activity patients = Robolectric.buildActivity(TeamPatientActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        patients.findViewById(R.id.tv_team_home).performClick();
        Activity screen = Robolectric.buildActivity(TeamHomeActivity.class, nextScreen(patients)).setup().get();

        RadioGroup tabs = screen.findViewById(R.id.rg_type);
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.rlv_home)).getRefreshableView();
        // The first ten characters of the yyyy-MM-dd HH:mm:ss timestamp are its date part, which
        // the join-time column is expected to show.
        String today = now.substring(0, 10);
        // Index i of these three arrays belongs to the i-th tab: the expected names, the detail
        // view id to read and its expected text.
        String[] names = {"P7301,P7302", "P7301,P7302", "P7303,P7304", "P7303,P7304"};
        int[] details = {R.id.value_view, R.id.join_time_view, R.id.drug_view, R.id.record_view};
        String[] shown = {"血常规,血常规", today + "," + today, "硝苯地平,硝苯地平", "2001-09-09 09:00:00,2001-09-09 09:00:00"};
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            // Waits for exactly two rows, because texts reads rows 0 and 1 and every tab should
            // hold one pair.
            Idle.until(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(names[i], texts(list, R.id.name_view));
            assertEquals(shown[i], texts(list, details[i]));
        }
    }

    /**
     * Reads the text of view id in rows 0 and 1 and joins them as first,second. It needs at least
     * two rows from MsgTesting.rows.
     */
    private static String texts(RecyclerView list, int id) {
        List<View> rows = MsgTesting.rows(list);
        return ((TextView) rows.get(0).findViewById(id)).getText() + "," + ((TextView) rows.get(1).findViewById(id)).getText();
    }

    /**
     * Builds a map from alternating key and value arguments, keeping insertion order. An odd
     * argument count throws ArrayIndexOutOfBoundsException at pairs[i + 1], and a non-String key
     * throws ClassCastException.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

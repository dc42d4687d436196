/*
 * Tests choosing patient groups before a message is written. The group list is fed by labels of
 * service 97 kept in the stub server, and confirming hands the chosen groups' patients to the
 * compose screen. Setup logs a doctor in and stores two labels, one with patients 11 and 12 and
 * one with patient 13. It also gives each of those sync ids a nickname in the patient store. The
 * test opens the screen through its start helper and checks the extras of the intent that confirm
 * starts.
 */
package com.sellarel.doctor.team.msg;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.cluster.model.ClusterGroup;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing whom to send one message to: whole groups of the team's patients.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMessageGroupSelectTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000140");
        // Cleared so that the list can hold only the two labels added below.
        server.store.labels.clear();
        label(3101, "高血压", 11, 12);
        label(3102, "糖尿病", 13);
        // Each member sync id gets a patient entry with a nickname, keyed by the same id the
        // labels list.
        for (int syncId : new int[]{11, 12, 13}) {
            Map<String, Object> patient = new HashMap<>();
            patient.put("nickname", "患者" + syncId);
            server.store.patients.put(syncId, patient);
        }
    }

    @Test
    public void theChosenGroupsPatientsAreCarriedToTheMessage() {
        TeamReferBean team = new TeamReferBean();
        team.serviceId = 97;
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SendMessageGroupSelectActivity.start(launcher, team, false);
        SendMessageGroupSelectActivity screen = Robolectric.buildActivity(SendMessageGroupSelectActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Two rows are expected, one per label, and the wait covers the server's answer.
        Idle.until(() -> list.getAdapter().getItemCount() == 2);

        // Confirming with no group ticked starts nothing.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The first row is the group with patients 11 and 12, as the expected list below shows.
        rows(list).get(0).findViewById(R.id.cb_group).performClick();
        screen.findViewById(R.id.btn_confirm).performClick();
        Intent compose = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendMessageGroupActivity.class.getName(), compose.getComponent().getClassName());
        List<Integer> chosen = new ArrayList<>();
        // The patients extra holds ClusterUser objects; their sync ids are collected in order, and
        // only 11 and 12 may appear, never 13 from the unticked group.
        for (ClusterGroup.ClusterItem.ClusterUser user : (List<ClusterGroup.ClusterItem.ClusterUser>) compose.getSerializableExtra("patients")) {
            chosen.add(user.getSyncId());
        }
        assertEquals(Arrays.asList(11, 12), chosen);
    }

    /**
     * Stores a label of service 97, with the service id kept as the string "97". The members go
     * into a new ArrayList, which, unlike the Arrays.asList view, can grow and shrink.
     */
    private void label(int id, String text, Integer... members) {
        Map<String, Object> label = new HashMap<>();
        label.put("id", id);
        label.put("text", text);
        label.put("serviceid", "97");
        label.put("members", new ArrayList<>(Arrays.asList(members)));
        server.store.labels.put(id, label);
    }
}

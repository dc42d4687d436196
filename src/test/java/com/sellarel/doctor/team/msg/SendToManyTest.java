/*
 * Tests sending one text to many patients under Robolectric, either to chosen patients through the
 * group message screen or to a whole team as a broadcast. Setup logs a doctor in and empties the
 * stub server's records, broadcasts and service messages. As a result, counts and index zero refer
 * only to what a test sends. The first test builds its patients from JSON and starts the screen
 * directly. The second reaches the broadcast screen by tapping the broadcast entry on a team's
 * home page. Both tests check that empty input sends nothing before they send real text.
 */
package com.sellarel.doctor.team.msg;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.cluster.model.ClusterGroup;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One message to many patients: to the chosen patients of a team, or broadcast to the whole team.
 */
@RunWith(RobolectricTestRunner.class)
public class SendToManyTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000135");
        server.store.records.clear();
        server.store.broadcasts.clear();
        // Service messages are cleared too, because the sent list opened at the end must show
        // exactly one row.
        server.store.serviceMessages.clear();
    }

    @Test
    public void aMessageToTheChosenPatientsIsSavedForEachAndTheSentListOpens() {
        TeamReferBean team = new TeamReferBean();
        team.serviceId = 91;
        ArrayList<ClusterGroup.ClusterItem.ClusterUser> patients = new ArrayList<>();
        // Gson reads the syncid and nickname keys, giving two users with sync ids 5 and 6.
        patients.add(new Gson().fromJson("{\"syncid\":5,\"nickname\":\"张三\"}", ClusterGroup.ClusterItem.ClusterUser.class));
        patients.add(new Gson().fromJson("{\"syncid\":6,\"nickname\":\"李四\"}", ClusterGroup.ClusterItem.ClusterUser.class));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the compose screen for service 91 with both patients, passing 1 as the last
        // argument.
        SendMessageGroupActivity.start(launcher, team, patients, 1);
        SendMessageGroupActivity screen = Robolectric.buildActivity(SendMessageGroupActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();

        // Sending with no text at all stores nothing.
        screen.findViewById(R.id.btn_send).performClick();
        assertTrue(server.store.records.isEmpty());
        // Toasts are reset so that the next check reads only the toast this send shows.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_content)).setText("   ");
        // Text made only of spaces counts as empty: a toast asks for content and no record is
        // stored.
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入想发布的内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.records.isEmpty());

        ((EditText) screen.findViewById(R.id.et_content)).setText("明天复查");
        // Real text closes the screen and stores one record per patient in the order given, here 5
        // then 6. Each record carries the content and fu set to "Y".
        screen.findViewById(R.id.btn_send).performClick();
        Idle.until(screen::isFinishing);
        assertEquals(2, server.store.records.size());
        assertEquals(5, server.store.records.get(0).get("syncid"));
        assertEquals("明天复查", server.store.records.get(1).get("content"));
        assertEquals("Y", server.store.records.get(1).get("fu"));
        // Finishing starts the standard list with the type extra 15.
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(StandardMessageListActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(15, sent.getIntExtra("type", 0));
        // The list built from that intent must show one row with the sent text, once the server
        // has answered.
        StandardMessageListActivity list = Robolectric.buildActivity(StandardMessageListActivity.class, sent).setup().get();
        RecyclerView rows = ((EasyRecyclerView) list.findViewById(R.id.recycler_view)).getRecyclerView();
        Idle.until(() -> ((RecyclerArrayAdapter<?>) rows.getAdapter()).getCount() == 1);
        assertEquals("明天复查", MsgTesting.text(MsgTesting.rows(rows).get(0), R.id.content_text));
    }

    @Test
    public void aBroadcastReachesTheTeamAndAnEmptyOneIsNotSent() {
        TeamReferBean team = new TeamReferBean();
        team.serviceId = 92;
        // Tapping the broadcast entry on the home page of service 92 gives the intent that the
        // broadcast screen is built from.
        SendMsgActivity screen = Robolectric.buildActivity(SendMsgActivity.class, MsgTesting.tapOnHomePage(team, R.id.broadcast_text)).setup().get();

        // The send action in the action bar does nothing while the input is empty.
        screen.findViewById(R.id.actionbar_right).performClick();
        assertTrue(server.store.broadcasts.isEmpty());

        ((EditText) screen.findViewById(R.id.et_input_content)).setText("本周六义诊");
        // With text entered, the broadcast is stored for service 92 with that content, and the
        // screen closes.
        screen.findViewById(R.id.actionbar_right).performClick();
        Idle.until(screen::isFinishing);
        assertEquals(92, server.store.broadcasts.get(0).get("serviceid"));
        assertEquals("本周六义诊", server.store.broadcasts.get(0).get("content"));
    }
}

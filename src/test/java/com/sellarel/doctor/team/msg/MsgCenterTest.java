/*
 * Tests the message centre list under Robolectric, where a doctor agrees to or refuses a
 * consultation request kept by the stub server. Each test logs a doctor in, empties the centre's
 * messages and adds one request through the request helper. The list's row buttons then change
 * that request's isaccepted field, which the tests read straight from the store. For a verified
 * sender, agreeing is saved without a dialog; for an unverified sender it first opens a dialog,
 * while refusing never does.
 */
package com.sellarel.doctor.team.msg;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.MyTeamActivity;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.rows;
import static com.sellarel.doctor.team.msg.MsgTesting.text;
import static com.sellarel.testing.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The message centre, opened from my teams' notifications: requests to join a consultation, agreed or refused from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000131");
        // Emptied so that each list shows exactly the one request that a test adds.
        server.store.centerMessages.clear();
    }

    @Test
    public void agreeingToARequestIsSavedAndTheRowShowsItAgreed() {
        Map<String, Object> request = request(1);
        // The centre is reached the way a user reaches it: the right action bar text of my teams
        // starts it, and nextScreen gives that intent.
        MyTeamActivity myTeams = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        myTeams.findViewById(R.id.actionbar_right_text).performClick();
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class, nextScreen(myTeams)).setup().get();
        // The list sits inside the pull-to-refresh wrapper, and rows are taken from its inner
        // RecyclerView.
        RecyclerView list = ((com.handmark.pulltorefresh.library.PullToRefreshRecyclerView) screen.findViewById(R.id.pull_to_refresh_view)).getRefreshableView();
        // Rows appear only after the stub server answers, so the test waits for one row.
        Idle.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("请会诊", text(rows(list).get(0), R.id.tv_content));

        rows(list).get(0).findViewById(R.id.btn_agree).performClick();
        // The wait stops at any value other than 0, and the next line then pins the saved value to
        // 1.
        Idle.until(() -> request.get("isaccepted") != null && !"0".equals(String.valueOf(request.get("isaccepted"))));
        assertEquals(1, request.get("isaccepted"));
        // The row's result text changes after the answer arrives, so it is waited for as well.
        Idle.until(() -> "已同意".equals(text(rows(list).get(0), R.id.tv_result)));
    }

    @Test
    public void agreeingToAnUnverifiedSenderAsksFirstAndRefusingDoesNot() {
        Map<String, Object> request = request(0);
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        RecyclerView list = ((com.handmark.pulltorefresh.library.PullToRefreshRecyclerView) screen.findViewById(R.id.pull_to_refresh_view)).getRefreshableView();
        Idle.until(() -> list.getAdapter().getItemCount() == 1);

        // For an unverified sender, agree only opens a dialog; nothing is saved before the dialog
        // is answered, and its negative button leaves isaccepted at 0.
        rows(list).get(0).findViewById(R.id.btn_agree).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, request.get("isaccepted"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(0, request.get("isaccepted"));

        // Refusing asks nothing and sets isaccepted to 2.
        rows(list).get(0).findViewById(R.id.btn_refuse).performClick();
        Idle.until(() -> Integer.valueOf(2).equals(request.get("isaccepted")));
    }

    /**
     * Builds an unanswered request of type 2 for the logged-in phone with the given verification
     * flag, then adds it to the store. It returns the same map so the test can see what the server
     * writes to it.
     */
    private Map<String, Object> request(int authenticated) {
        Map<String, Object> message = new HashMap<>();
        message.put("id", server.store.nextId.incrementAndGet());
        message.put("to", "13800000131");
        message.put("type", 2);
        message.put("typename", "会诊邀请");
        message.put("content", "请会诊");
        message.put("isaccepted", 0);
        message.put("authenticated", authenticated);
        server.store.centerMessages.add(message);
        return message;
    }
}

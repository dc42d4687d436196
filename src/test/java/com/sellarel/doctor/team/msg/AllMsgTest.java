/*
 * Checks the all-messages screen reached from a service's message tabs through the title bar's
 * right text. setUp replaces the stub's service messages with three: two for service 51, the first
 * flagged with a badge, and one for service 52. The list must show only service 51's two, in store
 * order, each with its own status text and a badge only on the flagged one. Tapping a row starts
 * MessageDisposeActivity with the message in the "msg_type" extra.
 */
package com.sellarel.doctor.team.msg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.badgeOf;
import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.message;
import static com.sellarel.doctor.team.msg.MsgTesting.openServiceMessages;
import static com.sellarel.doctor.team.msg.MsgTesting.rows;
import static com.sellarel.doctor.team.msg.MsgTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * All messages of a team's service, whatever their state, as the server holds them; a tap opens one.
 */
@RunWith(RobolectricTestRunner.class)
public class AllMsgTest {

    /**
     * A new stub server is started before every test.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000122");
        // Clearing first makes the stored messages exactly the three added here, so the expected
        // row count of 2 holds.
        server.store.serviceMessages.clear();
        server.store.serviceMessages.add(message(server, 51, 4, 0, "血压偏高"));
        // Only the first message is flagged, so only its row should carry a badge.
        server.store.serviceMessages.get(0).put("badge", "Y");
        server.store.serviceMessages.add(message(server, 51, 1, 2, "饮食咨询"));
        server.store.serviceMessages.add(message(server, 52, 4, 0, "别的团队"));
    }

    @Test
    public void allMessagesOfTheServiceAreListedWithTheirStateAndUnreadBadgeAndOneOpens() {
        TeamReferBean team = new TeamReferBean();
        team.serviceId = 51;
        ServiceMsgActivity tabs = openServiceMessages(team);
        tabs.findViewById(R.id.actionbar_right_text).performClick();
        AllMsgActivity screen = Robolectric.buildActivity(AllMsgActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.all_msg), ((TextView) screen.findViewById(R.id.actionbar_title)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.rlv);
        // Waiting for exactly 2 rows also shows that service 52's message is left out.
        Idle.until(() -> list.getAdapter().getItemCount() == 2);
        List<View> rows = rows(list);
        assertEquals("血压偏高", text(rows.get(0), R.id.title_text));
        assertEquals("待处理", text(rows.get(0), R.id.status_text));
        assertEquals("饮食咨询", text(rows.get(1), R.id.title_text));
        assertEquals("已处理", text(rows.get(1), R.id.status_text));
        // badgeOf returns null for an avatar without a badge.
        assertNotNull(badgeOf(rows.get(0).findViewById(R.id.avatar)));
        assertNull(badgeOf(rows.get(1).findViewById(R.id.avatar)));

        rows.get(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageDisposeActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries the tapped message itself, with its title and service id 51.
        TeamMessageBase message = (TeamMessageBase) opened.getSerializableExtra("msg_type");
        assertEquals("血压偏高", message.title);
        assertEquals(51, message.serviceId);
    }
}

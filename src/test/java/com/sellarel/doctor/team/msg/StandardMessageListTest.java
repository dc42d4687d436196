/*
 * Tests the list of one message type for a team, and tapping a row opens the message page for that
 * message. Setup stores three messages of service 61: type 4 with status 0, type 4 with status 1,
 * and type 1 with status 0. Of these, only the first is expected to be listed, which shows that
 * both the type and the status filter what the list shows.
 */
package com.sellarel.doctor.team.msg;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.message;
import static com.sellarel.doctor.team.msg.MsgTesting.rows;
import static com.sellarel.doctor.team.msg.MsgTesting.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The standard list of one kind of message: the new ones of the team, each opened to handle it.
 */
@RunWith(RobolectricTestRunner.class)
public class StandardMessageListTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000132");
        // Cleared so that the three messages below are the only ones the list can choose from.
        server.store.serviceMessages.clear();
        server.store.serviceMessages.add(message(server, 61, 4, 0, "血压偏高"));
        server.store.serviceMessages.add(message(server, 61, 4, 1, "已在处理"));
        server.store.serviceMessages.add(message(server, 61, 1, 0, "别的类别"));
    }

    @Test
    public void theNewMessagesOfTheKindAreListedAndOneOpensToBeHandled() {
        TeamReferBean team = new TeamReferBean();
        team.serviceId = 61;
        team.title = "肾病工作室";
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks for type 4; the team supplies service 61 and its title.
        StandardMessageListActivity.start(launcher, "咨询", 4, team);
        StandardMessageListActivity screen = Robolectric.buildActivity(StandardMessageListActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = ((EasyRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
        // One row is waited for, the type 4 message at status 0; the status 1 message and the type
        // 1 message must not appear.
        Idle.until(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 1);
        assertEquals("血压偏高", text(rows(list).get(0), R.id.title_text));

        // Tapping the row starts the message page with a TeamMessageBase under msg_type, carrying
        // the row's title and the team's title as serviceName.
        rows(list).get(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageDisposeActivity.class.getName(), opened.getComponent().getClassName());
        TeamMessageBase message = (TeamMessageBase) opened.getSerializableExtra("msg_type");
        assertEquals("血压偏高", message.title);
        assertEquals("肾病工作室", message.serviceName);
    }
}

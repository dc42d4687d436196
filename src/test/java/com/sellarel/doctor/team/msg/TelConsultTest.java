/*
 * Tests for the page that answers a phone consultation, seeded with one type-13, status-0 message
 * for service 93. open hands the page only the message id plus an isAccept flag. Each assertion
 * reads the same map instance the server store holds, so replies and flags written by the server
 * show up in the test's field.
 */
package com.sellarel.doctor.team.msg;

import android.content.Intent;
import android.widget.EditText;

import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A phone consultation: the doctor appoints a time to call back, or refuses with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class TelConsultTest {

    private StubServer server;
    /**
     * The map added to the store, kept so its "replies", "status" and "finished" entries can be
     * read after sending.
     */
    private Map<String, Object> message;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000136");
        message = message(server, 93, 13, 0);
        server.store.serviceMessages.add(message);
    }

    private TelConsentActivity open(boolean accept) {
        TeamMessageBase base = new TeamMessageBase();
        // Only the message id is set on the TeamMessageBase passed to the page.
        base.messageId = (Integer) message.get("msgid");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelConsentActivity.class)
                .putExtra(TeamMessageBase.TAG, base).putExtra("isAccept", accept);
        return Robolectric.buildActivity(TelConsentActivity.class, intent).setup().get();
    }

    @Test
    public void anAppointedTimeIsSentAsTheReply() {
        TelConsentActivity screen = open(true);
        // The send button is pressed without typing anything into the page.
        screen.findViewById(R.id.send_button).performClick();
        Idle.until(screen::isFinishing);
        // Text of the first reply appended to the message.
        String reply = (String) ((Map<?, ?>) ((List<?>) message.get("replies")).get(0)).get("message");
        assertTrue(reply, reply.startsWith("预约时间："));
        // No remark was typed, yet the reply is expected to end with this remark text.
        assertTrue(reply.endsWith("备注：十分抱歉，不能按时给您回电。"));
        assertEquals(1, message.get("status"));
    }

    @Test
    public void aRefusalSendsItsReasonAndClosesTheConsultation() {
        TelConsentActivity screen = open(false);
        ((EditText) screen.findViewById(R.id.remark_text)).setText("今天出诊");
        screen.findViewById(R.id.tv_send).performClick();
        Idle.until(screen::isFinishing);
        // Worked format: the typed reason "今天出诊" follows a fixed refusal line and "拒绝理由：".
        assertEquals("不接受预约！\n拒绝理由：今天出诊", ((Map<?, ?>) ((List<?>) message.get("replies")).get(0)).get("message"));
        assertEquals(true, message.get("finished"));
    }
}

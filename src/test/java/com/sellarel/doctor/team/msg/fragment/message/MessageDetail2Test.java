/*
 * Robolectric test of the second message detail page. It stores a message with an empty reply list
 * for service 72, opens it with the label "预警", waits for the summary and the patient's name, and
 * waits for the message list to be laid out with a height. It then sends a reply and checks the
 * stored list.
 */
package com.sellarel.doctor.team.msg.fragment.message;

import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.message;
import static com.sellarel.doctor.team.msg.MsgTesting.openMessage;
import static org.junit.Assert.assertEquals;

/**
 * The second message detail page (a message that is neither a chat nor a phone consultation):
 * the message is shown (its body takes its height) and a reply is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetail2Test {

    @Test
    public void theMessageIsShownAndAReplyIsSaved() throws Exception {
        StubServer server = StubServer.start();
        login(server, "13800000141");
        Map<String, Object> message = message(server, 72, 1, 0);
        message.put("syncid", 8);
        message.put("name", "赵患者");
        message.put("summary", "血压预警");
        List<Map<String, Object>> replies = new ArrayList<>();
        // The test polls this same list object, so it relies on the server appending the reply to
        // it in place.
        message.put("replies", replies);
        server.store.serviceMessages.add(message);

        MessageDisposeActivity screen = openMessage(72, (Integer) message.get("msgid"), 8, "预警");
        // The page loads asynchronously, so the wait covers both the view appearing and its
        // summary being filled.
        Idle.until(() -> screen.findViewById(R.id.tv_summary) != null
                && "血压预警".equals(((TextView) screen.findViewById(R.id.tv_summary)).getText().toString()));
        assertEquals("赵患者", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        // The list only gets a height after layout, and this wait proves the message body gives it
        // one.
        Idle.until(() -> screen.findViewById(R.id.rv_message).getHeight() > 0);

        ((EditText) screen.findViewById(R.id.et_doctor_suggest)).setText("请复查");
        screen.findViewById(R.id.btn_send).performClick();
        // The list starts empty, so the first saved reply makes its size 1.
        Idle.until(() -> replies.size() == 1);
        assertEquals("请复查", replies.get(0).get("message"));
    }
}

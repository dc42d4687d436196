/*
 * Robolectric test of a phone consultation message. It stores a message for service 72 with an
 * empty reply list, opens it with the label "电话咨询", checks that the patient's text is shown and
 * that a typed reply is saved by the server.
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
 * A phone consultation's message: the doctor replies to the patient.
 */
@RunWith(RobolectricTestRunner.class)
public class TelMessageTest {

    @Test
    public void theDoctorsReplyIsSaved() throws Exception {
        StubServer server = StubServer.start();
        login(server, "13800000134");
        Map<String, Object> message = message(server, 72, 13, 1);
        message.put("syncid", 8);
        message.put("name", "赵患者");
        message.put("content", "想电话咨询透析方案");
        // Starts empty so the saved reply is at index 0.
        message.put("replies", new ArrayList<>());
        server.store.serviceMessages.add(message);
        // Service, message id and sync id 8 must match what was just stored for the page to find
        // the message.
        MessageDisposeActivity screen = openMessage(72, (Integer) message.get("msgid"), 8, "电话咨询");

        // The reply field is added asynchronously, so the test waits for it before typing.
        Idle.until(() -> screen.findViewById(R.id.et_doctor_suggest) != null);
        assertEquals("想电话咨询透析方案", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_doctor_suggest)).setText("明天上午十点给您电话");
        screen.findViewById(R.id.btn_send).performClick();
        List<?> replies = (List<?>) message.get("replies");
        // Saving is asynchronous; polling the stored list waits for the server to receive it.
        Idle.until(() -> replies.size() == 1);
        assertEquals("明天上午十点给您电话", ((Map<?, ?>) replies.get(0)).get("message"));
    }
}

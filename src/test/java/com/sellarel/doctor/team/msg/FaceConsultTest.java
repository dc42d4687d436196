/*
 * Tests the face consultation form under Robolectric, where the doctor accepts, refuses or cancels
 * a visit. Each of these sends a reply, which the stub server stores on the message along with a
 * new status. Setup logs a doctor in and stores one message of service 95, type 9 and status 2,
 * with a time. open builds the form straight from an intent for a given form type, while the
 * accept test reaches the form through the message page. reply reads the first stored reply back
 * from that same map.
 */
package com.sellarel.doctor.team.msg;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamMessageContainer.FaceMessage;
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
import static com.sellarel.doctor.team.msg.MsgTesting.openMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A face-to-face consultation: accepted with a time and place, refused or cancelled with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceConsultTest {

    private StubServer server;
    /**
     * This is the map the store itself holds, so the replies and status written by the server can
     * be read from here.
     */
    private Map<String, Object> message;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000138");
        message = message(server, 95, 9, 2);
        message.put("time", "周一上午");
        server.store.serviceMessages.add(message);
    }

    /**
     * Builds the form without the message page; the tests pass 2 to refuse and 3 to cancel, and
     * the FaceMessage carries only the message id and the time.
     */
    private FaceContainerActivity open(int faceType) {
        FaceMessage face = new FaceMessage();
        face.messageId = (Integer) message.get("msgid");
        face.time = "周一上午";
        return Robolectric.buildActivity(FaceContainerActivity.class,
                FaceContainerActivity.newIntent(RuntimeEnvironment.getApplication(), face, faceType)).setup().get();
    }

    /**
     * The replies key is absent until the server stores one, so this throws if nothing was sent;
     * it reads the text of the reply at index zero.
     */
    private String reply() {
        return (String) ((Map<?, ?>) ((List<?>) message.get("replies")).get(0)).get("message");
    }

    @Test
    public void acceptingFromTheChatSendsTheTimeAndPlaceButNotWithoutAPlaceAndShowsItBooked() {
        // Opened with sync id 0; the face section must be shown before its accept button can be
        // tapped.
        MessageDisposeActivity chat = openMessage(95, (Integer) message.get("msgid"), 0, "面诊");
        Idle.until(() -> chat.findViewById(R.id.ll_face_content) != null && chat.findViewById(R.id.ll_face_content).isShown());
        chat.findViewById(R.id.btn_accept_subscribe).performClick();
        // The accept intent is kept so that its result can later be handed back to the chat page.
        Intent accept = shadowOf(chat).getNextStartedActivity();
        FaceContainerActivity screen = Robolectric.buildActivity(FaceContainerActivity.class, accept).setup().get();
        ((EditText) screen.findViewById(R.id.et_address)).setText("");
        // With an empty address, sending stores no reply at all, so the replies key is still
        // absent.
        screen.findViewById(R.id.btn_send).performClick();
        assertNull(message.get("replies"));

        ((EditText) screen.findViewById(R.id.et_address)).setText("门诊三楼");
        // Once an address is given, sending closes the form, stores a two-line reply with the time
        // and the place, and moves the status from 2 to 3.
        screen.findViewById(R.id.btn_send).performClick();
        Idle.until(screen::isFinishing);
        assertEquals("具体时间： 10:00\n面诊地点：门诊三楼", reply());
        assertEquals(3, message.get("status"));
        // After RESULT_OK reaches the chat page, its reply state and its right action bar text
        // change, so the test waits for the new state.
        shadowOf(chat).receiveResult(accept, Activity.RESULT_OK, null);
        Idle.until(() -> "已预约".equals(((TextView) chat.findViewById(R.id.tv_reply_state)).getText().toString()));
        assertEquals("取消预约", ((TextView) chat.findViewById(R.id.actionbar_right_text)).getText().toString());
    }

    @Test
    public void refusingAndCancellingSendTheReasonAndCloseIt() {
        // Refusing with only a remark gives a reply holding the default reason line and the
        // remark, sets status 4 and marks the message finished.
        FaceContainerActivity refuse = open(2);
        ((EditText) refuse.findViewById(R.id.et_remark)).setText("出差");
        refuse.findViewById(R.id.btn_send).performClick();
        Idle.until(refuse::isFinishing);
        assertEquals("不接受预约！\n理由：其他\n备注：出差", reply());
        assertEquals(4, message.get("status"));
        assertEquals(true, message.get("finished"));

        // The reply list is dropped and the status is set back to 3, the accepted value, so that
        // the cancel reply is read at index zero again.
        message.remove("replies");
        message.put("status", 3);
        FaceContainerActivity cancel = open(3);
        // Cancelling sends no remark, so the reply holds only the reason line, and the status
        // again becomes 4.
        cancel.findViewById(R.id.btn_send).performClick();
        Idle.until(cancel::isFinishing);
        assertEquals("取消预约！\n理由：其他", reply());
        assertEquals(4, message.get("status"));
    }
}

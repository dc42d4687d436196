package com.sellarel.doctor.team.msg;

import android.widget.EditText;

import com.sellarel.doctor.bean.TeamMessageContainer.FaceMessage;
import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A face-to-face consultation: accepted with a time and place, refused or cancelled with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceConsultTest {

    private StubServer server;
    private Map<String, Object> message;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000138");
        message = new HashMap<>();
        message.put("msgid", server.store.nextId.incrementAndGet());
        message.put("serviceid", 95);
        message.put("msgtype", 9);
        message.put("status", 0);
        server.store.serviceMessages.add(message);
    }

    private FaceContainerActivity open(int faceType) {
        FaceMessage face = new FaceMessage();
        face.messageId = (Integer) message.get("msgid");
        face.time = "周一上午";
        return Robolectric.buildActivity(FaceContainerActivity.class,
                FaceContainerActivity.newIntent(RuntimeEnvironment.getApplication(), face, faceType)).setup().get();
    }

    private String reply() {
        return (String) ((Map<?, ?>) ((List<?>) message.get("replies")).get(0)).get("content");
    }

    @Test
    public void acceptingSendsTheTimeAndPlaceButNotWithoutAPlace() {
        FaceContainerActivity screen = open(1);
        ((EditText) screen.findViewById(R.id.et_address)).setText("");
        screen.findViewById(R.id.btn_send).performClick();
        assertNull(message.get("replies"));

        ((EditText) screen.findViewById(R.id.et_address)).setText("门诊三楼");
        screen.findViewById(R.id.btn_send).performClick();
        Idle.until(screen::isFinishing);
        assertEquals("具体时间： 10:00\n面诊地点：门诊三楼", reply());
        assertEquals(1, message.get("status"));
    }

    @Test
    public void refusingAndCancellingSendTheReasonAndCloseIt() {
        FaceContainerActivity refuse = open(2);
        ((EditText) refuse.findViewById(R.id.et_remark)).setText("出差");
        refuse.findViewById(R.id.btn_send).performClick();
        Idle.until(refuse::isFinishing);
        assertEquals("不接受预约！\n理由：其他\n备注：出差", reply());
        assertEquals(3, message.get("status"));

        message.remove("replies");
        FaceContainerActivity cancel = open(3);
        cancel.findViewById(R.id.btn_send).performClick();
        Idle.until(cancel::isFinishing);
        assertEquals("取消预约！\n理由：其他", reply());
        assertEquals(3, message.get("status"));
    }
}

/*
 * Drives the phone consultation call screen under Robolectric against a stub server that stores
 * what the app sends. A logged-in doctor opens a consultation message and taps its call button,
 * and the call screen is built from the intent that tap started. Each test starts a server, logs
 * the doctor in and empties the stored calls, so the first call the app posts is found at index
 * zero.
 */
package com.sellarel.doctor.team.msg;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.message;
import static com.sellarel.doctor.team.msg.MsgTesting.openMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone consultation call: the doctor asks the server to put the call through and waits.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000124");
        // Emptied after login so that the store holds only calls this test makes and index zero is
        // this test's call.
        server.store.calls.clear();
    }

    @Test
    public void startingTheCallFromThePhoneConsultationKeepsTheRequestAndShowsTheCountdown() {
        // Service 61, type 13, status 1, with an id taken from the store's counter; that same id
        // must come back as the call's messageid.
        Map<String, Object> message = message(server, 61, 13, 1);
        message.put("syncid", 8);
        message.put("replies", new ArrayList<>());
        server.store.serviceMessages.add(message);
        // Opened as a list would open it, with service 61, the message's id and the same sync id 8
        // that the stored message carries.
        MessageDisposeActivity consultation = openMessage(61, (Integer) message.get("msgid"), 8, "电话咨询");
        // The button is looked up repeatedly until the page has put it into its layout, because
        // clicking earlier would hit a null view.
        Idle.until(() -> consultation.findViewById(R.id.btn_call) != null);
        consultation.findViewById(R.id.btn_call).performClick();
        // The call screen is built from the intent the click started, and its phone text must be
        // the logged-in doctor's number.
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, shadowOf(consultation).getNextStartedActivity()).setup().get();
        assertEquals("13800000124", ((TextView) screen.findViewById(R.id.phone_text)).getText().toString());

        screen.findViewById(R.id.ll_start_call).performClick();
        // The calling layout turning visible is the sign that the request went through, so the
        // store is read only after this wait.
        Idle.until(() -> screen.findViewById(R.id.calling_layout).getVisibility() == View.VISIBLE);

        // The stored call must carry the doctor's phone, service 61 and the message id, all
        // checked against what the test gave.
        Map<String, Object> call = server.store.calls.get(0);
        assertEquals("13800000124", call.get("phone"));
        assertEquals(61, call.get("serviceid"));
        assertEquals(message.get("msgid"), call.get("messageid"));
        // While the call is in progress, both the start layout and the finish layout are gone.
        assertEquals(View.GONE, screen.findViewById(R.id.start_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.finish_layout).getVisibility());
    }

    @Test
    public void aCallWithoutItsMessageCloses() {
        // With message id 0, the screen is already finishing once setup returns.
        assertTrue(open(61, 0).isFinishing());
    }

    /**
     * Starts the call screen through its own start helper from a blank activity, then builds it
     * from the intent that helper sent.
     */
    private static CallActivity open(int serviceId, int messageId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CallActivity.start(caller, serviceId, messageId);
        return Robolectric.buildActivity(CallActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }
}

/*
 * Two tests on the consultation setting page opened through its start helper. For an authenticated
 * doctor the invite switch is shown, and turning it on is checked both in the server's doctor
 * record and in the local account. For a doctor who is not authenticated that layout is hidden,
 * and the personal-info entry leads to the registration info page.
 */
package com.sellarel.doctor.team.msg.cons;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.login.RegisterPersonalInfoActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consultation setting: an authenticated doctor lets other doctors invite him; one who is
 * not yet authenticated is sent to his personal info.
 */
@RunWith(RobolectricTestRunner.class)
public class AlinicSettingTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @Test
    public void anAuthenticatedDoctorAllowsInvitations() {
        // The two-argument login gives a doctor for whom the authenticated layout shows. The third
        // argument 0 used in the other test gives one for whom it is hidden.
        String phone = login(server, "13800000125");
        AlinicSettingActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.authenticated_layout).getVisibility());
        CompoundButton allow = screen.findViewById(R.id.switch_allow_invite);
        assertFalse(allow.isChecked());

        allow.performClick();
        // Waits for the server record to hold "Y" and for the switch to be clickable again before
        // going on.
        Idle.until(() -> "Y".equals(server.store.doctors.get(phone).get("allowinvite")) && allow.isClickable());
        // The local account's flag is awaited separately from the server's.
        Idle.until(() -> AccountProxy.getInstance().getAccount().isAllowinvite());
        assertEquals(true, allow.isChecked());
    }

    @Test
    public void aDoctorNotYetAuthenticatedIsSentToHisPersonalInfo() {
        login(server, "13800000126", 0);
        AlinicSettingActivity screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.authenticated_layout).getVisibility());
        screen.findViewById(R.id.personal_info_entry).performClick();
        assertEquals(RegisterPersonalInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the page through AlinicSettingActivity.start and builds it from the intent start
     * produced.
     */
    private static AlinicSettingActivity open() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AlinicSettingActivity.start(launcher);
        return Robolectric.buildActivity(AlinicSettingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }
}

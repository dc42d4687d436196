/*
 * Checks the Me screen against a stub server that TeamFixtures seeds with a doctor and a login
 * before each test. open starts MeActivity through its static start method from a blank host
 * activity, optionally with a TeamReferBean, and builds the screen from the intent the host
 * recorded. The tests cover the shown name and phone, the path to SettingActivity and its logout,
 * and the rule that the team setting entry needs a team.
 */
package com.sellarel.doctor.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.doctor.team.member.ui.activity.TeamIntroduceActivity;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me: the doctor's details, the entries to the team's settings and the system settings, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    private StubServer server;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        TeamFixtures.doctor(server.store, "13800000861", "王医生");
        TeamFixtures.login(server.store, "13800000861", 1);
    }

    @Test
    public void theDoctorIsShownAndLogsOutFromTheSettings() {
        MeActivity me = open(null);
        assertEquals("王医生", ((TextView) me.findViewById(R.id.tv_real_name)).getText().toString());
        assertEquals("13800000861", ((TextView) me.findViewById(R.id.tv_phone)).getText().toString());

        // Settings is built from the recorded intent so that its logout button runs in a real
        // activity.
        me.findViewById(R.id.rl_setting).performClick();
        Intent settings = shadowOf(me).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.bt_logout).performClick();
        // Logout takes effect at once; the test does not wait for it.
        assertFalse(AccountProxy.getInstance().isLoggedIn());
    }

    @Test
    public void theServiceSettingNeedsATeam() {
        MeActivity me = open(null);
        me.findViewById(R.id.rl_team_setting).performClick();
        // Without a team the entry only shows a toast and starts nothing.
        assertEquals("目前暂无工作室", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(me).getNextStartedActivity());

        TeamReferBean team = new TeamReferBean();
        // A team with its serviceId set makes the same entry open the team introduction.
        team.serviceId = 860;
        MeActivity withTeam = open(team);
        withTeam.findViewById(R.id.rl_team_setting).performClick();
        assertEquals(TeamIntroduceActivity.class.getName(), shadowOf(withTeam).getNextStartedActivity().getComponent().getClassName());
    }

    private static MeActivity open(TeamReferBean team) {
        // The host is a bare Activity that serves only to record the intent MeActivity.start
        // sends.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MeActivity.start(home, team);
        MeActivity me = Robolectric.buildActivity(MeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Idle.until(() -> true);
        return me;
    }
}

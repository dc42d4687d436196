/*
 * Drives the team service settings screens under Robolectric against a stub server, and checks
 * server-side effects by reading the same map the stub store holds for service 802. Each test
 * opens a screen the way its caller does. It calls the real static start helper or taps the real
 * entry, takes the started intent from the caller's shadow, and builds the target activity from
 * that intent. Idle.until then waits for asynchronous requests to finish before the assertions
 * run. openSettings and openNotice build those launches, and their admin flag switches between
 * admin and member behaviour.
 */
package com.sellarel.doctor.team.member.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.bean.ServiceInfo;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityServiceSuspendBinding;
import com.sellarel.doctor.kidney.binding.FragmentSuspendDescEditBinding;
import com.sellarel.doctor.kidney.binding.TeamSettingBinding;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.doctor.team.member.ui.activity.CouponSettingActivity;
import com.sellarel.doctor.team.member.ui.activity.ServiceSuspendActivity;
import com.sellarel.doctor.team.member.ui.activity.TeamIntroduceActivity;
import com.sellarel.doctor.team.member.ui.fragment.SuspendDescEditFragment;
import com.sellarel.doctor.team.msg.MsgTesting;
import com.sellarel.doctor.team.msg.ServiceMsgActivity;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.member.TeamFixtures.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A team service's settings: the verify switch, the coupon entry, and suspending and resuming
 * the service with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsTest {

    /**
     * A new stub server is started in setUp before every test.
     */
    private StubServer server;
    /**
     * This is the live map registered in the stub store under id 802. Tests overwrite its keys
     * before opening a screen to seed what the screen loads, and read them afterwards to see what
     * the screen sent.
     */
    private Map<String, Object> service;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        service = new LinkedHashMap<>();
        service.put("serviceid", 802);
        service.put("title", "ServiceSettingsTest");
        service.put("admin", "13900000802");
        // The baseline is verify off and not suspended; tests that need another starting state
        // overwrite these keys first.
        service.put("verify_state", 0);
        service.put("suspend", "N");
        server.store.teams.put(802, service);
        // This registers the number stored under "admin" as a doctor and logs that account in, so
        // the screens' requests run as the service's admin.
        TeamFixtures.doctor(server.store, "13900000802", "王医生");
        TeamFixtures.login(server.store, "13900000802", 1);
    }

    @Test
    public void theAdminTurnsVerifyOnAndOpensTheCouponSettings() {
        // Opens as admin ("Y") with coupons closed ("N").
        TeamSettingActivity screen = openSettings("Y", "N");
        TeamSettingBinding settings = binding(screen);
        settings.verifyRadio.performClick();

        // The wait needs both the stored verify_state to reach 1 and the switch to be clickable,
        // so the test moves on only once the store and the screen have both settled.
        Idle.until(() -> Integer.valueOf(1).equals(service.get("verify_state")) && settings.verifyRadio.isClickable());
        assertTrue(settings.verifyRadio.isChecked());

        settings.couponLayout.performClick();
        // This is the coupon screen's launch for a result; its intent must carry service id 802
        // and the admin flag as true.
        ShadowActivity.IntentForResult coupons = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CouponSettingActivity.class.getName(), coupons.intent.getComponent().getClassName());
        assertEquals(802, coupons.intent.getIntExtra("serviceid", -1));
        assertTrue(coupons.intent.getBooleanExtra("isadmin", false));
        // Delivers a result as if the coupon screen finished with coupon "Y". The settings label
        // must update from that result alone.
        shadowOf(screen).receiveResult(coupons.intent, Activity.RESULT_OK, new Intent().putExtra("coupon", "Y"));
        assertEquals("已开启", settings.couponOpenText.getText().toString());
    }

    @Test
    public void theSettingsOpenedFromTheTeamsInfoStartInTheStoredState() {
        // The stored state is seeded before the team info screen loads, so the settings screen
        // opened from it must show verify on and an open coupon scenario.
        service.put("verify_state", 1);
        service.put("coupons", Arrays.asList(Collections.singletonMap("is_open", "Y")));
        TeamIntroduceActivity teamInfo = TeamFixtures.teamInfo(802);
        // The team name appearing marks that the team info request has completed before the
        // settings entry is tapped.
        Idle.until(() -> "ServiceSettingsTest".equals(((TextView) teamInfo.findViewById(R.id.tv_team_name)).getText().toString()));
        teamInfo.findViewById(R.id.ll_setting).performClick();

        TeamSettingBinding settings = binding(Robolectric.buildActivity(TeamSettingActivity.class, shadowOf(teamInfo).getNextStartedActivity()).setup().get());
        assertTrue(settings.verifyRadio.isChecked());
        assertEquals("已开启", settings.couponOpenText.getText().toString());
    }

    @Test
    public void theServiceIsSuspendedWithANoticeAndResumed() {
        TeamSettingActivity screen = openSettings("Y", "N");
        TeamSettingBinding settings = binding(screen);
        // A tap while not suspended shows the notice form as a fragment tagged "information".
        // Idling the main looper runs the pending transaction so findFragmentByTag can find it.
        settings.suspendIcon.performClick();
        ShadowLooper.idleMainLooper();
        SuspendDescEditFragment notice = (SuspendDescEditFragment) screen.getSupportFragmentManager().findFragmentByTag("information");
        // DataBindingUtil.getBinding returns the binding attached to the fragment's root view.
        FragmentSuspendDescEditBinding form = DataBindingUtil.getBinding(notice.getView());
        form.etDesc.setText("春节休息");
        form.tvCommit.performClick();

        // The icon's selected state is the screen's suspended marker. Once it turns on, the store
        // must hold suspend "Y" and the typed text as suspend_desc.
        Idle.until(settings.suspendIcon::isSelected);
        assertEquals("Y", service.get("suspend"));
        assertEquals("春节休息", service.get("suspend_desc"));

        // A second tap resumes directly, without any notice form.
        settings.suspendIcon.performClick();
        Idle.until(() -> !settings.suspendIcon.isSelected());
        assertEquals("N", service.get("suspend"));
    }

    @Test
    public void theAdminResumesFromTheNotice() {
        // The store is marked suspended so that the resume request has a visible effect when it
        // sets suspend back to "N".
        service.put("suspend", "Y");
        ServiceSuspendActivity screen = openNotice("Y");
        ActivityServiceSuspendBinding notice = binding(screen);
        // The shown description comes from the refer built in openNotice, since this test's store
        // map has no suspend_desc.
        assertEquals("装修暂停", notice.tvSuspendDesc.getText().toString());
        assertEquals(View.VISIBLE, notice.btnResume.getVisibility());
        notice.btnResume.performClick();

        // The screen finishing marks that the resume request has completed.
        Idle.until(screen::isFinishing);
        assertEquals("N", service.get("suspend"));
    }

    @Test
    public void aMemberWhoIsNotAdminCanNeitherResumeNorSwitchVerify() {
        // As a member ("N"), the resume button is gone and the verify switch is disabled.
        ActivityServiceSuspendBinding notice = binding(openNotice("N"));
        assertEquals(View.GONE, notice.btnResume.getVisibility());
        TeamSettingBinding settings = binding(openSettings("N", "N"));
        assertFalse(settings.verifyRadio.isEnabled());
    }

    /**
     * Launches TeamSettingActivity for service 802 through its static start helper, passing the
     * admin and coupon-open flags. refer.suspend is fixed at "N", so the screen always opens in
     * the resumed state.
     */
    private TeamSettingActivity openSettings(String admin, String couponOpen) {
        ServiceInfo info = new ServiceInfo();
        info.serviceId = 802;
        info.isAdmin = admin;
        info.couponOpen = couponOpen;
        TeamReferBean refer = new TeamReferBean();
        refer.serviceId = 802;
        refer.suspend = "N";
        // A bare Activity is only the launching context; its shadow records the intent that start
        // fires.
        Activity teamInfo = Robolectric.buildActivity(Activity.class).setup().get();
        TeamSettingActivity.start(teamInfo, info, refer);
        return Robolectric.buildActivity(TeamSettingActivity.class, shadowOf(teamInfo).getNextStartedActivity()).setup().get();
    }

    /**
     * Reaches the notice screen the way a user does. It opens the service message tabs with a
     * suspended refer carrying a description and a fixed suspend time, taps the suspend hint, and
     * builds ServiceSuspendActivity from the intent that tap started.
     */
    private ServiceSuspendActivity openNotice(String admin) {
        TeamReferBean refer = new TeamReferBean();
        refer.serviceId = 802;
        refer.isAdmin = admin;
        refer.suspend = "Y";
        refer.suspendDesc = "装修暂停";
        refer.suspendTime = 1700000000L;
        ServiceMsgActivity tabs = MsgTesting.openServiceMessages(refer);
        tabs.findViewById(R.id.tv_suspend_hint).performClick();
        return Robolectric.buildActivity(ServiceSuspendActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    }


}

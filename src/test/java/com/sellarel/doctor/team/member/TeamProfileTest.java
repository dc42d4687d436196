/*
 * Tests a doctor's profile, the expert picker, editing a team description, and the doctor's card
 * with a QR code. Each test starts a fresh StubServer and a plain caller Activity, then seeds the
 * store through TeamFixtures. It opens a screen with that screen's static start method and
 * rebuilds it from the intent the caller recorded. Idle.until waits for loaded data before the
 * assertions. The description tests cover the length rule, checked on the screen, and the
 * creator-only rule, enforced by the server.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityDoctorInfoBinding;
import com.sellarel.doctor.kidney.binding.ActivitySelectTeamExpertsBinding;
import com.sellarel.doctor.kidney.binding.TeamInfoEditBinding;
import com.sellarel.doctor.team.member.ui.fragment.serviceitem.TeamInfoEditActivity;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doctor's profile, picking the team's experts, editing the team description and my card
 * with its QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamProfileTest {

    private StubServer server;
    /**
     * Launcher for the screens' start methods; getNextStartedActivity consumes each intent it
     * recorded, in order.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aDoctorsProfileIsShown() throws Exception {
        TeamFixtures.doctor(server.store, "13300000001", "孔医生");
        TeamFixtures.login(server.store, "13300000001", 1);
        // The viewed doctor differs from the logged-in one; fields put afterwards go into the live
        // store map that the server reads.
        Map<String, Object> doctor = TeamFixtures.doctor(server.store, "13300000002", "曹医生");
        doctor.put("title", "主任医师");
        doctor.put("department", "肾内科");
        doctor.put("hospital", "人民医院");
        doctor.put("specialty", "腹膜透析");
        doctor.put("description", "从医二十年");
        DoctorInfoActivity.start(caller, (Integer) doctor.get("doctorid"));
        DoctorInfoActivity screen = Robolectric.buildActivity(DoctorInfoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        ActivityDoctorInfoBinding view = TeamFixtures.binding(screen);
        Idle.until(() -> "曹医生".equals(view.tvName.getText().toString()));
        // Title and department are expected joined with " | ".
        assertEquals("主任医师 | 肾内科", view.tvTitle.getText().toString());
        assertEquals("人民医院", view.tvHospital.getText().toString());
        assertEquals("腹膜透析", view.tvSpeciality.getText().toString());
        assertEquals("从医二十年", view.tvIntroduction.getText().toString());
    }

    @Test
    public void anExpertIsFoundByNameAndPicked() throws Exception {
        TeamFixtures.doctor(server.store, "13300000003", "严医生");
        TeamFixtures.login(server.store, "13300000003", 1);
        TeamFixtures.doctor(server.store, "13300000004", "欧阳医生").put("hospital", "协和医院");
        ActivitySelectTeamExpertsBinding page = TeamFixtures.binding(
                Robolectric.buildActivity(SelectTeamExpertsActivity.class, new Intent(caller, SelectTeamExpertsActivity.class)).setup().get());
        // Counted from the store, not hard-coded: two named doctors here, so the hint must carry
        // 2.
        long named = server.store.doctors.values().stream().filter(d -> d.get("name") != null).count();
        Idle.until(() -> ("共有" + named + "位专家").equals(String.valueOf(page.etSearch.getHint())));

        // Typing filters the list; both the adapter count and the laid-out child count must reach
        // 1 before child 0 is read.
        page.etSearch.setText("欧阳");
        RecyclerView list = page.recyclerView;
        Idle.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("协和医院", ((TextView) list.getChildAt(0).findViewById(R.id.tv_hospital)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_reason_select).performClick();
        // The list's context is the picker activity; choosing a row sets RESULT_OK with the chosen
        // Doctor serialized under Doctor.TAG, identified here by its phone.
        Activity screen = (Activity) list.getContext();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13300000004", ((Doctor) shadowOf(screen).getResultIntent().getSerializableExtra(Doctor.TAG)).phone);
    }

    @Test
    public void theCreatorEditsTheTeamDescriptionWhichMustBeLongEnough() throws Exception {
        TeamFixtures.doctor(server.store, "13300000005", "华医生");
        TeamFixtures.login(server.store, "13300000005", 1);
        int team = TeamFixtures.team(server.store, "华医生工作室", "13300000005");
        // The current description passed to start prefills the input, as the next assertion
        // checks.
        TeamInfoEditActivity.start(caller, team, "华医生工作室的介绍");
        TeamInfoEditActivity screen = Robolectric.buildActivity(TeamInfoEditActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TeamInfoEditBinding form = TeamFixtures.binding(screen);
        assertEquals("华医生工作室的介绍", form.inputEditText.getText().toString());

        // The too-short text is rejected at once: the toast is read without waiting, and the
        // screen stays open.
        form.inputEditText.setText("太短了");
        form.toolBar.actionbarRight.performClick();
        assertEquals("工作室介绍最少10字", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // A long enough text is saved; the screen finishes, after which the store holds the new
        // description.
        form.inputEditText.setText("专注透析患者的长期随访与饮食指导");
        form.toolBar.actionbarRight.performClick();
        Idle.until(screen::isFinishing);
        assertEquals("专注透析患者的长期随访与饮食指导", server.store.teams.get(team).get("description"));
    }

    @Test
    public void aMemberWhoDidNotCreateTheTeamCannotEditItsDescription() throws Exception {
        TeamFixtures.doctor(server.store, "13300000006", "金医生");
        TeamFixtures.doctor(server.store, "13300000007", "魏医生");
        // Logged in as a member, not the admin 13300000006.
        TeamFixtures.login(server.store, "13300000007", 1);
        int team = TeamFixtures.team(server.store, "金医生工作室", "13300000006", "13300000007");
        TeamInfoEditActivity.start(caller, team, "金医生工作室的介绍");
        TeamInfoEditActivity screen = Robolectric.buildActivity(TeamInfoEditActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TeamInfoEditBinding form = TeamFixtures.binding(screen);
        form.inputEditText.setText("改成另外一段足够长的介绍");
        form.toolBar.actionbarRight.performClick();

        // The rejection comes from the server, so the toast is awaited; the stored description
        // stays as TeamFixtures.team wrote it.
        Idle.until(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("金医生工作室的介绍", server.store.teams.get(team).get("description"));
    }

    @Test
    public void myCardShowsTheServersAccountAndLoadsTheQrCode() throws Exception {
        Map<String, Object> doctor = TeamFixtures.doctor(server.store, "13300000008", "陶医生");
        TeamFixtures.login(server.store, "13300000008", 1);
        // Changed after login, so the Account still has the old name; expecting the new one shows
        // the card reads the server's account, not the logged-in Account.
        doctor.put("name", "陶主任");
        doctor.put("title", "主治医师");
        doctor.put("department", "肾内科");
        doctor.put("hospital", "市第一医院");
        // The QR code URL points at this server; the final assertion only checks that iv_qrcode
        // got a non-null tag.
        doctor.put("qrcode", server.url() + "qrcode/13300000008.png");
        TeamReferBean team = new TeamReferBean();
        team.serviceId = TeamFixtures.team(server.store, "陶医生工作室", "13300000008");
        QRCodeActivity.start(caller, team);
        QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView name = screen.findViewById(R.id.tv_doctor_name);
        Idle.until(() -> "陶主任".equals(name.getText().toString()));
        assertEquals("主治医师 | 肾内科", ((TextView) screen.findViewById(R.id.tv_doctor_part)).getText().toString());
        assertEquals("市第一医院", ((TextView) screen.findViewById(R.id.tv_doctor_hospital)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_qrcode)).getTag());
    }
}

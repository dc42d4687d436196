/*
 * Tests adding a doctor to a team by phone. setUp creates a team owned by a logged-in doctor; open
 * launches AddDoctorActivity with that team marked as admin, search types a phone and taps the
 * search icon, and members reads the team's member list from the store. The tests cover several
 * paths: a verified registered doctor is added, and an unknown number is invited, which leads to
 * creating the doctor. Other checks cover an invalid number, the owner's own number, an unverified
 * doctor needing confirmation, and a doctor already in the team.
 */
package com.sellarel.doctor.team.member.add;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityAddDoctorBinding;
import com.sellarel.doctor.kidney.binding.ActivityCreateDoctorBinding;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a doctor to a team by phone number: a registered doctor is shown and added; an unknown
 * number is invited, which creates the doctor with name, phone and gender.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDoctorTest {

    private StubServer server;
    /**
     * The id of the team created in setUp, used by open and members.
     */
    private int team;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Built from the counter so the owner's phone differs from the fixed numbers below, for
        // example a counter of 0 gives "135" + 10000000, that is "13510000000".
        String owner = "135" + (server.store.nextId.get() + 10000000);
        TeamFixtures.doctor(server.store, owner, "杨医生");
        TeamFixtures.login(server.store, owner, 1);
        team = TeamFixtures.team(server.store, "杨医生工作室", owner);
    }

    @Test
    public void aRegisteredDoctorIsFoundShownAndAdded() {
        // Having authenticated set, this doctor is added without the confirmation dialog that the
        // third test meets for a doctor without it.
        Map<String, Object> doctor = TeamFixtures.doctor(server.store, "13500000001", "朱医生");
        doctor.put("gender", "1");
        doctor.put("hospital", "中心医院");
        doctor.put("authenticated", 1);
        AddDoctorActivity screen = open();
        ActivityAddDoctorBinding page = search(screen, "13500000001");
        Idle.until(() -> page.llDoctorInfo.getVisibility() == View.VISIBLE);
        assertEquals("朱医生", page.tvName.getText().toString());
        assertEquals("中心医院", page.tvHospital.getText().toString());

        // Adding finishes the screen with RESULT_OK, and the store's member list gains the phone.
        page.bAdd.performClick();
        Idle.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(members().contains("13500000001"));
    }

    @Test
    public void anUnknownNumberIsInvitedAndTheDoctorCreated() {
        AddDoctorActivity screen = open();
        ActivityAddDoctorBinding page = search(screen, "13500000002");
        Idle.until(() -> page.llInvite.getVisibility() == View.VISIBLE);
        assertEquals("13500000002", page.tvInvitePhone.getText().toString());
        // The invite asks for confirmation; its positive button leads to CreateDoctorActivity with
        // the phone prefilled.
        page.bCreate.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        CreateDoctorActivity create = Robolectric.buildActivity(CreateDoctorActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ActivityCreateDoctorBinding form = TeamFixtures.binding(create);
        assertEquals("13500000002", form.etPhone.getText().toString());
        form.etName.setText("秦医生");
        form.tvGender.performClick();
        ListView genders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the gender list item at position 1; the store then holds the gender text asserted
        // below.
        genders.performItemClick(genders.getAdapter().getView(1, null, genders), 1, 1);
        create.findViewById(R.id.actionbar_right).performClick();

        Idle.until(create::isFinishing);
        assertEquals("秦医生", server.store.doctors.get("13500000002").get("name"));
        assertEquals("女", server.store.doctors.get("13500000002").get("gender"));
        assertTrue(members().contains("13500000002"));
    }

    @Test
    public void selfMembersAndUnverifiedDoctorsAreHandledBeforeAdding() {
        TeamFixtures.doctor(server.store, "13500000003", "许医生").put("gender", "2");
        AddDoctorActivity screen = open();
        // Seven digits are rejected at once with the phone_error toast, read without waiting.
        ActivityAddDoctorBinding page = search(screen, "1350000");
        assertEquals(screen.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());

        // The admin's own phone gives the is_self toast, and the search area stays visible.
        search(screen, (String) server.store.teams.get(team).get("admin"));
        Idle.until(() -> screen.getString(R.string.is_self).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.llSearch.getVisibility());

        search(screen, "13500000003");
        Idle.until(() -> page.llDoctorInfo.getVisibility() == View.VISIBLE);
        // For a doctor lacking authenticated, the click adds nothing yet; only the dialog's
        // positive button adds them and finishes the screen.
        page.bAdd.performClick();
        assertFalse(members().contains("13500000003"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(screen::isFinishing);
        assertTrue(members().contains("13500000003"));

        // A new screen, since the previous one finished; searching a current member gives the
        // patient_already_exist toast.
        AddDoctorActivity again = open();
        search(again, "13500000003");
        Idle.until(() -> again.getString(R.string.patient_already_exist).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the page as the team's details do: the team under "team_refer". */
    private AddDoctorActivity open() {
        TeamReferBean refer = new TeamReferBean();
        refer.serviceId = team;
        // The team is marked as administered by the logged-in doctor, as open's callers expect.
        refer.isAdmin = "Y";
        return Robolectric.buildActivity(AddDoctorActivity.class, new Intent().putExtra("team_refer", refer)).setup().get();
    }

    /**
     * Returns the screen's binding so callers can wait on its views; repeated calls on one screen
     * reuse that binding.
     */
    private static ActivityAddDoctorBinding search(AddDoctorActivity screen, String phone) {
        ActivityAddDoctorBinding page = TeamFixtures.binding(screen);
        page.etPhone.setText(phone);
        page.ivSearch.performClick();
        return page;
    }

    @SuppressWarnings("unchecked")
    private List<String> members() {
        return (List<String>) server.store.teams.get(team).get("members");
    }
}

/*
 * Drives a team's patient list against a stub server seeded with patients in given states, then
 * follows its entries to the patient page, the new-patient list, the join-validation list and the
 * add-patient screen. Each test calls TeamPatientActivity.start from a bare launcher activity and
 * builds the screen from the intent that launcher recorded, as the app would. Assertions read both
 * the views and the stub server's store.
 */
package com.sellarel.doctor.team.patient;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.doctor.team.msg.MsgTesting;
import com.sellarel.doctor.team.patient.add.AddPatientActivity;
import com.sellarel.doctor.team.patient.data.fragment.PatientNewUserActivity;
import com.sellarel.doctor.team.patient.data.fragment.adapters.ListPatientAdapter;
import com.sellarel.doctor.team.patient.jionvalid.JoinValidationActivity;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static com.sellarel.testing.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A team's patient list: the members sorted by initial (a row opens the patient), the search, the
 * new patients (a row opens the patient in the service) and the entry that adds a patient.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamPatientTest {

    /**
     * A fresh stub server is started before each test, so patients and members seeded in one test
     * never reach the next.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @Test
    public void theTeamsPatientsAreSortedSearchedOpenedAndAdded() {
        Patients.logIn(server, 71, "何医生");
        // Two patients are seeded with state Y and one with null. The list is expected to hold
        // only the two with Y, which is where the count of 2 below comes from.
        Patients.add(server, 7101, "Zhou", "13900007101", 710, "Y");
        Patients.add(server, 7102, "Li", "13900007102", 710, "Y");
        Patients.add(server, 7103, "Wu", "13900007103", 710, null);
        TeamReferBean team = new TeamReferBean();
        team.serviceId = 710;
        team.title = "何医生工作室";
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        TeamPatientActivity.start(launcher, team);
        // The screen is built from the intent recorded on the launcher, so the team passed to
        // start reaches it only through that intent.
        TeamPatientActivity screen = Robolectric.buildActivity(TeamPatientActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();

        // The pull-to-refresh wrapper holds the RecyclerView, and the adapter is read from that
        // inner view.
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.rlv_patient)).getRefreshableView();
        ListPatientAdapter adapter = (ListPatientAdapter) list.getAdapter();
        Idle.until(() -> adapter.getItemCount() == 2);
        // Sorted by initial, Li comes before Zhou, so Li is the first row.
        assertEquals("Li", displayed(list));
        list.getChildAt(0).performClick();
        Intent patient = nextScreen(screen);
        assertEquals(PatientDataActivity.class.getName(), patient.getComponent().getClassName());
        // The patient passed on must carry the team's service id 710.
        assertEquals(710, ((Patient) patient.getSerializableExtra("key:patient")).getServiceId());
        // With this seed, the new-patient red dot is expected to read 2.
        Idle.until(() -> "2".equals(newPatients(screen)));

        ((EditText) findEditText(screen.findViewById(R.id.search_view))).setText("Zh");
        // Typing Zh must narrow the list to Zhou alone. The wait allows the filter to be applied
        // after setText returns.
        Idle.until(() -> adapter.getItemCount() == 1);
        assertEquals("Zhou", displayed(list));

        screen.findViewById(R.id.rl_new_user).performClick();
        Intent newUsers = nextScreen(screen);
        assertEquals(PatientNewUserActivity.class.getName(), newUsers.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PatientNewUserActivity.class, newUsers).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv_new_users);
        Idle.until(() -> rows.getAdapter().getItemCount() == 2);
        // A new-patient row must open the patient page with the team's service id, just as a list
        // row does.
        MsgTesting.rows(rows).get(0).performClick();
        Intent patientPage = nextScreen(page);
        assertEquals(PatientDataActivity.class.getName(), patientPage.getComponent().getClassName());
        assertEquals(710, ((Patient) patientPage.getSerializableExtra("key:patient")).getServiceId());

        // The team screen is still alive after the new-patient page was built, so its next started
        // intent comes from this click.
        screen.findViewById(R.id.ll_add_patient).performClick();
        Intent add = nextScreen(screen);
        assertEquals(AddPatientActivity.class.getName(), add.getComponent().getClassName());
    }

    @Test
    public void waitingPatientsAreListedAndOneAccepted() {
        Patients.logIn(server, 72, "孙医生");
        int serviceId = TeamFixtures.team(server.store, "孙医生工作室", "13800010072");
        // Both patients are seeded with state A, which the screen is expected to count as waiting
        // for validation.
        Patients.add(server, 7201, "Qian", "13900007201", serviceId, "A");
        Patients.add(server, 7202, "Sun", "13900007202", serviceId, "A");
        TeamReferBean team = new TeamReferBean();
        team.serviceId = serviceId;
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        TeamPatientActivity.start(launcher, team);
        TeamPatientActivity screen = Robolectric.buildActivity(TeamPatientActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        View row = screen.findViewById(R.id.rl_user_vry);
        // The row's visibility and its count text 2位患者等待验证 are awaited together, so neither is
        // read before the server answers.
        Idle.until(() -> row.isShown() && "2位患者等待验证".equals(((TextView) screen.findViewById(R.id.tv_vry_count)).getText().toString()));

        row.performClick();
        Intent waiting = nextScreen(screen);
        assertEquals(JoinValidationActivity.class.getName(), waiting.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(JoinValidationActivity.class, waiting).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv_join_validations);
        Idle.until(() -> rows.getAdapter().getItemCount() == 2);
        List<View> shown = MsgTesting.rows(rows);
        assertEquals("Qian", ((TextView) shown.get(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13900007202", ((TextView) shown.get(1).findViewById(R.id.tv_phone)).getText().toString());
        // Agreeing on the first row, Qian, is expected to remove that row and leave one.
        shown.get(0).findViewById(R.id.tv_agree).performClick();
        Idle.until(() -> rows.getAdapter().getItemCount() == 1);
        // Member records are keyed by service id and sync id joined with a slash. Qian moves to Y
        // while Sun stays A, so only the clicked row was accepted.
        assertEquals("Y", server.store.members.get(serviceId + "/7201").get("state"));
        assertEquals("A", server.store.members.get(serviceId + "/7202").get("state"));
    }

    private static String newPatients(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_new_user_red_dot)).getText().toString();
    }

    /**
     * Returns the name on the first row currently attached to the list, as read through
     * MsgTesting.rows.
     */
    private static String displayed(RecyclerView list) {
        return String.valueOf(((TextView) MsgTesting.rows(list).get(0).findViewById(R.id.tv_name)).getText());
    }

    /**
     * Depth-first search for the first EditText at or below view. It returns null when there is
     * none, and the setText call at the call site then throws NullPointerException.
     */
    private static View findEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

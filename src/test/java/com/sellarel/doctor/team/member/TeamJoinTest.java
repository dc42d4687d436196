/*
 * Covers joining a team: searching by name, opening a result's details, and sending an application
 * with a reason. Each test starts a fresh StubServer, seeds its store through TeamFixtures, then
 * drives the screens in Robolectric. Screens are chained by taking the intent the current screen
 * recorded through its shadow and building the next activity from it. Idle.until waits for
 * asynchronous results before any assertion. The checks cover both the visible text and what the
 * store recorded.
 */
package com.sellarel.doctor.team.member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityApplyAddTeamBinding;
import com.sellarel.doctor.kidney.binding.ActivityApplyReasonBinding;
import com.sellarel.doctor.kidney.binding.ActivitySearchTeamBinding;
import com.sellarel.doctor.setting.CommitSuccessActivity;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Joining a team: search teams by name, look at one, apply with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamJoinTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so teams, doctors and applications from one test are not seen by
        // another.
        server = StubServer.start();
    }

    @Test
    public void aDoctorFindsATeamByNameAndAppliesWithAReason() throws Exception {
        // The owner and the applicant are different doctors; only the applicant is logged in, with
        // authenticated set to 1.
        int team = ownedTeam("13600000001", "肾友互助站");
        TeamFixtures.doctor(server.store, "13600000002", "卫医生");
        TeamFixtures.login(server.store, "13600000002", 1);
        // search waits for exactly one row, so child 0 below is the seeded team.
        RecyclerView results = search("肾友互助");
        results.getChildAt(0).findViewById(R.id.tv_apply).performClick();

        ApplyReasonActivity apply = Robolectric.buildActivity(ApplyReasonActivity.class, next(results)).setup().get();
        ActivityApplyReasonBinding form = TeamFixtures.binding(apply);
        form.etReason.setText("希望加入一起管理患者");
        apply.findViewById(R.id.actionbar_right).performClick();

        // Submitting is asynchronous; peek waits without consuming, and the get on the next line
        // then takes the recorded intent.
        Idle.until(() -> shadowOf(apply).peekNextStartedActivity() != null);
        assertEquals(CommitSuccessActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        // Applications are appended, so the last entry is the one this test sent; its serviceid
        // must equal the seeded team's id.
        Map<String, Object> application = server.store.joinApplications.get(server.store.joinApplications.size() - 1);
        assertEquals(team, application.get("serviceid"));
        assertEquals("13600000002", application.get("phone"));
        assertEquals("希望加入一起管理患者", application.get("reason"));
    }

    @Test
    public void aFoundTeamShowsItsDetailsAndLeadsToTheApplication() throws Exception {
        int team = ownedTeam("13600000003", "透析之友");
        TeamFixtures.doctor(server.store, "13600000004", "蒋医生");
        TeamFixtures.login(server.store, "13600000004", 1);
        RecyclerView results = search("透析");
        results.getChildAt(0).findViewById(R.id.rl_content).performClick();

        TeamAddApplyActivity details = Robolectric.buildActivity(TeamAddApplyActivity.class, next(results)).setup().get();
        ActivityApplyAddTeamBinding view = TeamFixtures.binding(details);
        // Details load asynchronously, so the title is awaited first; the member count is 1
        // because ownedTeam creates a team holding only its owner.
        Idle.until(() -> "透析之友".equals(view.tvTitle.getText().toString()));
        assertEquals("透析之友的介绍", view.tvDescription.getText().toString());
        assertEquals("成员数：1人", view.tvMemberCount.getText().toString());
        view.applyButton.performClick();
        Intent apply = shadowOf(details).getNextStartedActivity();
        assertEquals(ApplyReasonActivity.class.getName(), apply.getComponent().getClassName());
        // The default of -1 makes a missing service_id extra fail the comparison instead of
        // passing silently.
        assertEquals(team, apply.getIntExtra("service_id", -1));
    }

    @Test
    public void aTooLongReasonIsNotSentAndAnUnknownNameFindsNothing() throws Exception {
        int team = ownedTeam("13600000005", "护肾联盟");
        TeamFixtures.doctor(server.store, "13600000006", "沈医生");
        TeamFixtures.login(server.store, "13600000006", 1);
        // Counted before sending, so the later equality proves the rejected reason appended
        // nothing.
        int applications = server.store.joinApplications.size();
        ApplyReasonActivity apply = Robolectric.buildActivity(ApplyReasonActivity.class,
                new Intent().putExtra("service_id", team)).setup().get();
        ActivityApplyReasonBinding form = TeamFixtures.binding(apply);
        // A zero-filled char[51] turned into a String, with every '\0' replaced, gives 51 copies
        // of one Han character, one more than the 50 the toast allows.
        form.etReason.setText(new String(new char[51]).replace('\0', '肾'));
        apply.findViewById(R.id.actionbar_right).performClick();
        // Asserted without waiting, so the length check happens synchronously on click, before any
        // request.
        assertEquals("申请原因最多为50个汉字或100个字符！", ShadowToast.getTextOfLatestToast());
        assertEquals(applications, server.store.joinApplications.size());

        SearchTeamActivity search = openSearch();
        submit(search, "没有这个工作室");
        ActivitySearchTeamBinding view = TeamFixtures.binding(search);
        // An unknown name yields no rows; the test passes once tvEmpty becomes visible.
        Idle.until(() -> view.tvEmpty.getVisibility() == android.view.View.VISIBLE);
    }

    /**
     * The owner always gets the same display name; the team has no members besides the owner.
     */
    private int ownedTeam(String phone, String title) {
        TeamFixtures.doctor(server.store, phone, "韩医生");
        return TeamFixtures.team(server.store, title, phone);
    }

    /** Opens search from the join screen, as the app does. */
    private static SearchTeamActivity openSearch() {
        AddTeamSelectActivity select = Robolectric.buildActivity(AddTeamSelectActivity.class).setup().get();
        select.findViewById(R.id.search_team).performClick();
        return Robolectric.buildActivity(SearchTeamActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    /**
     * Callers read child 0 of the returned list, so this waits until exactly one row is laid out.
     */
    private static RecyclerView search(String name) {
        SearchTeamActivity search = openSearch();
        submit(search, name);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        Idle.until(() -> results.getChildCount() == 1);
        return results;
    }

    /**
     * Scans the search view's direct children for EditText; each one found gets the text and an
     * IME search action, which starts the query. If none is found, nothing is sent.
     */
    private static void submit(SearchTeamActivity search, String name) {
        ViewGroup searchView = search.findViewById(R.id.search_view);
        for (int i = 0; i < searchView.getChildCount(); i++) {
            if (searchView.getChildAt(i) instanceof EditText) {
                EditText query = (EditText) searchView.getChildAt(i);
                query.setText(name);
                query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        }
    }

    /**
     * A RecyclerView's context here is the activity hosting it, so its shadow holds the intent
     * started by clicking a row; calling this consumes that intent.
     */
    private static Intent next(RecyclerView results) {
        return shadowOf((android.app.Activity) results.getContext()).getNextStartedActivity();
    }
}

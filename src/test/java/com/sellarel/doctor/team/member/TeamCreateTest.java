/*
 * Tests team creation end to end against the stub server. The join screen leads to the creation
 * form; fill crops an icon, types the name and description and picks a plan; the action bar button
 * submits. Successful tests find the new team in the store by title. They then open it through the
 * doctor's team list and its schedule, income account and service item screens. Refusal tests
 * check the toast and that the store has not changed. openCreation and fill are package-visible
 * and shared with IncomeAccountTest. assertToast spaces out repeated submits of the same form.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityCommitSuccessCreateTeamBinding;
import com.sellarel.doctor.kidney.binding.ActivityCreateTeamBinding;
import com.sellarel.doctor.kidney.binding.ActivityMainBinding;
import com.sellarel.doctor.kidney.binding.ActivityScheduleTableBinding;
import com.sellarel.doctor.kidney.binding.ActivitySelectIncomeBinding;
import com.sellarel.doctor.kidney.binding.FragmentManageItemBinding;
import com.sellarel.doctor.setting.CommitSuccessActivity;
import com.sellarel.doctor.team.MyTeamActivity;
import com.sellarel.doctor.team.member.ui.activity.ScheduleTableActivity;
import com.sellarel.doctor.team.member.ui.activity.ServiceItemActivity;
import com.sellarel.doctor.team.member.ui.activity.TeamIntroduceActivity;
import com.sellarel.doctor.team.msg.MsgTesting;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.testing.Screens.nextScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a team: name (checked with the server first), icon, plan and description; then the
 * confirmation screen, and the new team among the doctor's teams, with its icon and its service items.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamCreateTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The plan is added only when the store has none, so setUp adds at most one. fill expects
        // it as the first choice.
        if (server.store.plans.isEmpty()) {
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("label", "血压管理");
            plan.put("monitor", 1);
            server.store.plans.add(plan);
        }
    }

    @Test
    public void anAuthenticatedDoctorCreatesATeam() throws Exception {
        TeamFixtures.doctor(server.store, "13700000001", "吴医生").put("authenticated", 1);
        TeamFixtures.login(server.store, "13700000001", 1);
        TeamCreateActivity screen = openCreation();
        ActivityCreateTeamBinding form = fill(screen, "肾病关爱", "专注慢性肾病的随访和管理");
        screen.findViewById(R.id.actionbar_right).performClick();

        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CommitSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> team = server.store.teams.values().stream()
                .filter(t -> "肾病关爱".equals(t.get("title"))).findFirst().get();
        assertEquals("专注慢性肾病的随访和管理", team.get("description"));
        // The plan's numeric monitor value 1 comes back on the team as the string "1".
        assertEquals("1", team.get("monitor"));
        assertEquals("13700000001", team.get("admin"));
        // The counter shows the description's length over 500. The description here has twelve
        // characters, giving 12/500.
        assertEquals("12/500", form.tvCount.getText().toString());

        // The new team is among my teams, and its schedule and its income account open.
        MyTeamActivity myTeams = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        RecyclerView list = TeamFixtures.<ActivityMainBinding>binding(myTeams).recyclerView;
        // One row is expected: the team just created.
        Idle.until(() -> list.getAdapter().getItemCount() == 1);
        MsgTesting.rows(list).get(0).performClick();
        Intent home = nextScreen(myTeams);
        // The home Intent carries the team's TeamReferBean, which is reused below to open the
        // team's other screens.
        TeamReferBean refer = (TeamReferBean) home.getSerializableExtra(TeamReferBean.TAG);
        // Its icon's address serves the picture that the app cropped and sent.
        assertArrayEquals(Files.readAllBytes(Paths.get(UpLoadHelper.IMAGE_PATH_PREFIX, "temp_create_team_icon.jpg")),
                new URL(refer.avatar).openStream().readAllBytes());
        Activity teamInfo = Robolectric.buildActivity(Activity.class).setup().get();
        ScheduleTableActivity.start(teamInfo, refer);
        ScheduleTableActivity table = Robolectric.buildActivity(ScheduleTableActivity.class, shadowOf(teamInfo).getNextStartedActivity()).setup().get();
        // The schedule screen counts as loaded once its binding holds a week schedule.
        Idle.until(() -> TeamFixtures.<ActivityScheduleTableBinding>binding(table).getWeekSchedule() != null);
        IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class,
                new Intent(teamInfo, IncomeDetailActivity.class).putExtra("tram_refer_bean", refer)).setup().get();
        SelectIncomeActivity select = Robolectric.buildActivity(SelectIncomeActivity.class,
                shadowOf(income).getNextStartedActivityForResult().intent).setup().get();
        // The income selection screen opened for this team must hide collectionTypeTwoView.
        assertEquals(View.GONE, TeamFixtures.<ActivitySelectIncomeBinding>binding(select).collectionTypeTwoView.getVisibility());
    }

    @Test
    public void aNewTeamsItemIsPricedFromItsInfo() throws Exception {
        TeamFixtures.doctor(server.store, "13700000005", "卫医生");
        TeamFixtures.login(server.store, "13700000005", 1);
        TeamCreateActivity screen = openCreation();
        fill(screen, "肾病随访", "专注慢性肾病的随访和管理");
        screen.findViewById(R.id.actionbar_right).performClick();
        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Map<String, Object> team = server.store.teams.values().stream()
                .filter(t -> "肾病随访".equals(t.get("title"))).findFirst().get();

        // teamInfo opens the info screen using the serviceid read from the stored team.
        TeamIntroduceActivity info = TeamFixtures.teamInfo((Integer) team.get("serviceid"));
        RecyclerView services = info.findViewById(R.id.rv_service);
        // The new team lists two service items. The first one is opened, priced and saved below.
        Idle.until(() -> services.getAdapter().getItemCount() == 2);
        MsgTesting.rows(services).get(0).performClick();
        ServiceItemActivity item = Robolectric.buildActivity(ServiceItemActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        Idle.until(() -> item.getSupportFragmentManager().findFragmentById(R.id.fragment) != null);
        FragmentManageItemBinding form = DataBindingUtil.getBinding(item.getSupportFragmentManager().findFragmentById(R.id.fragment).getView());
        // Switches the item on and sets a price of 40. Saving must finish the item screen.
        form.openSwitch.performClick();
        form.price.setText("40");
        form.save.performClick();
        Idle.until(item::isFinishing);
        // The price ends up in the team's items map under graphic_consult, as the string "40".
        assertEquals("40", ((Map<?, ?>) ((Map<?, ?>) team.get("items")).get("graphic_consult")).get("price"));
    }

    @Test
    public void aTakenNameIsRefusedByTheServerAndNothingIsCreated() throws Exception {
        TeamFixtures.doctor(server.store, "13700000002", "郑医生");
        TeamFixtures.login(server.store, "13700000002", 2);
        // A team with the same title already exists, so the submitted name is taken.
        TeamFixtures.team(server.store, "肾友之家", "13700000002");
        // The team count is taken before submitting, so the test can show no team was added.
        int teams = server.store.teams.size();
        TeamCreateActivity screen = openCreation();
        fill(screen, "肾友之家", "专注慢性肾病的随访和管理");
        screen.findViewById(R.id.actionbar_right).performClick();

        // The refusal toast is awaited rather than read at once, and no screen may be started.
        Idle.until(() -> "工作室名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(teams, server.store.teams.size());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theNameMustBeChineseWithoutDigitsAndTheDescriptionLongEnough() throws Exception {
        TeamFixtures.doctor(server.store, "13700000003", "冯医生");
        TeamFixtures.login(server.store, "13700000003", 1);
        TeamCreateActivity screen = openCreation();
        // Each assertToast submits again, so the rules are met one at a time. The order is:
        // Chinese present, no digits, special characters or spaces, name length, then description
        // length.
        ActivityCreateTeamBinding form = fill(screen, "Abcd", "专注慢性肾病的随访和管理");
        assertToast(screen, "工作室名称必须含有中文");
        form.etName.setText("肾病2号");
        assertToast(screen, "工作室名称不允许含有特殊字符、数字或空格");
        // A single character passes the first two rules and fails the length rule.
        form.etName.setText("肾");
        assertToast(screen, "工作室名称为2-16个汉字或4-32个英文字母，且必须含有中文");
        form.etName.setText("肾病关怀");
        // Once the name is valid, the too-short description is refused next.
        form.etIntro.setText("太短");
        assertToast(screen, "介绍过少");
        // None of the four submits stored a team for this admin.
        assertTrue(server.store.teams.values().stream().noneMatch(t -> "13700000003".equals(t.get("admin"))));
    }

    @Test
    public void anUnauthenticatedDoctorIsSentToAuthenticationFirst() throws Exception {
        TeamFixtures.doctor(server.store, "13700000004", "陈医生");
        // Logging in with 0 as the last argument gives a doctor whom the join screen does not let
        // create a team directly.
        TeamFixtures.login(server.store, "13700000004", 0);
        AddTeamSelectActivity select = Robolectric.buildActivity(AddTeamSelectActivity.class).setup().get();
        select.findViewById(R.id.create_team).performClick();
        // Create starts no screen. Instead it shows a dialog whose b_goto_auth button opens
        // authentication.
        assertNull(shadowOf(select).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.b_goto_auth).performClick();
        Intent auth = shadowOf(select).getNextStartedActivity();
        assertEquals("com.sellarel.doctor.setting.DoctorAuthenticationActivity", auth.getComponent().getClassName());

        // An OK result from authentication makes the join screen open creation.
        shadowOf(select).receiveResult(auth, Activity.RESULT_OK, null);
        assertEquals(TeamCreateActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConfirmationLeadsToSearchAndClosesWithItsResult() {
        // The title extra becomes the action bar title.
        TeamCreateCommitSuccessActivity done = Robolectric.buildActivity(TeamCreateCommitSuccessActivity.class,
                new Intent().putExtra("title", "创建工作室")).setup().get();
        ActivityCommitSuccessCreateTeamBinding view = TeamFixtures.binding(done);
        assertEquals("创建工作室", view.actionbar.actionbarTitle.getText().toString());
        view.btnSearch.performClick();
        Intent search = shadowOf(done).getNextStartedActivity();
        assertEquals(SearchTeamActivity.class.getName(), search.getComponent().getClassName());
        // An OK result from search must finish the confirmation screen with RESULT_OK too.
        shadowOf(done).receiveResult(search, Activity.RESULT_OK, null);
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
    }

    /** Opens creation as the join screen does for an authenticated doctor. */
    static TeamCreateActivity openCreation() {
        // Needs a doctor who is allowed to create. For any other doctor the click starts no
        // Intent, as the unauthenticated test shows.
        AddTeamSelectActivity select = Robolectric.buildActivity(AddTeamSelectActivity.class).setup().get();
        select.findViewById(R.id.create_team).performClick();
        return Robolectric.buildActivity(TeamCreateActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    /** Crops an icon, types name and description, and picks the plan (tapping until the plans have come). */
    static ActivityCreateTeamBinding fill(TeamCreateActivity screen, String name, String intro) {
        ActivityCreateTeamBinding form = TeamFixtures.binding(screen);
        // Feeds the crop result directly: request 305 with an 8x8 ARGB bitmap under data. The
        // first test later compares the team's icon to the cropped file.
        screen.onActivityResult(305, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        form.etName.setText(name);
        form.etIntro.setText(intro);
        // The plan row is clicked again on every poll, so a click that came before the plans
        // loaded is simply retried.
        Idle.until(() -> {
            form.layoutPlan.performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView plans = ((AlertDialog) picker).getListView();
        // Clicks item 0 through the ListView, which the dialog's listener handles as a plan
        // choice.
        plans.performItemClick(plans.getAdapter().getView(0, null, plans), 0, 0);
        assertEquals("血压管理", form.tvPlan.getText().toString());
        return form;
    }

    private static void assertToast(TeamCreateActivity screen, String message) {
        // The toast is read right after the click without waiting, so the rule under test must be
        // checked on the click itself.
        screen.findViewById(R.id.actionbar_right).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Afterwards the helper lets idle work run and sleeps 1100 ms, so back-to-back calls are
        // more than a second apart. An interrupt fails the test as an AssertionError.
        Idle.until(() -> true);
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Robolectric tests that open the team home page against a StubServer seeded with four service
 * messages for service 81. Each test launches the page through its own launch helper, waits with
 * Idle.until for the asynchronous load, and then checks views. Clicks are followed by reading the
 * next started activity from the Robolectric shadow. The three tests cover a chosen team's header,
 * category rows and navigation; the empty state with no team; and a cached service id that is
 * replaced by the doctor's actual team.
 */
package com.sellarel.doctor.team.msg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellarel.base.cache.datacache.CacheDataController;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.setting.MeActivity;
import com.sellarel.doctor.team.member.SearchTeamActivity;
import com.sellarel.doctor.team.member.TeamCreateActivity;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.rows;
import static com.sellarel.doctor.team.msg.MsgTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team home page: the chosen team's header, its message categories with the new messages
 * counted, its menu entries; with no team, the empty state and its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamHomePageTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, so the message and team stores start from the same state each
        // time.
        server = StubServer.start();
        login(server, "13800000134");
        // Cleared first so the counts asserted below depend only on the four messages added here.
        server.store.serviceMessages.clear();
        // Worked counts: three status-0 messages (two 贴士 of type 4, one 咨询 of type 1) give the
        // expected "3条待处理". The status-1 贴士 is not counted, so the 贴士 row shows 2 rather than 3.
        server.store.serviceMessages.add(message(4, "贴士", 0));
        server.store.serviceMessages.add(message(4, "贴士", 0));
        server.store.serviceMessages.add(message(1, "咨询", 0));
        server.store.serviceMessages.add(message(4, "贴士", 1));
    }

    /**
     * Starts the page through TeamHomePageActivity.launch from a plain launcher and builds it from
     * the intent that launch produced, so the test gets exactly the extras launch writes.
     */
    private TeamHomePageActivity open(TeamReferBean team) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        TeamHomePageActivity.launch(launcher, team);
        return Robolectric.buildActivity(TeamHomePageActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theTeamsCategoriesShowTheirNewMessagesAndOpenTheirList() {
        TeamReferBean team = new TeamReferBean();
        // Service 81 matches the service id of every message seeded in startServer.
        team.serviceId = 81;
        team.title = "肾病工作室";
        TeamHomePageActivity screen = open(team);
        CollapsingToolbarLayout header = screen.findViewById(R.id.collapsing_toolbar_layout);
        assertEquals("肾病工作室", header.getTitle());
        // The cast expects the header background to be a ColorDrawable and throws
        // ClassCastException if it is not.
        assertNotEquals(Color.WHITE, ((ColorDrawable) header.getBackground()).getColor());
        // Draws the header into a bitmap-backed canvas and scans Robolectric's record of drawn
        // text, which checks that the title is painted and not only stored.
        Canvas canvas = new Canvas(Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888));
        header.draw(canvas);
        assertTrue(IntStream.range(0, shadowOf(canvas).getTextHistoryCount()).anyMatch(i -> "肾病工作室".equals(shadowOf(canvas).getDrawnTextEvent(i).text)));
        RecyclerView list = ((EasyRecyclerView) screen.findViewById(R.id.rv_list)).getRecyclerView();
        // Three rows are expected: the summary row at index 0, then one row for each of the two
        // categories.
        Idle.until(() -> list.getAdapter().getItemCount() == 3);
        List<View> rows = rows(list);
        assertEquals("3条待处理", text(rows.get(0), R.id.pending_count_text));
        assertEquals("贴士", text(rows.get(1), R.id.text_label));
        assertEquals("2", text(rows.get(1), R.id.text_count));
        assertEquals("咨询", text(rows.get(2), R.id.text_label));
        assertEquals("1", text(rows.get(2), R.id.text_count));

        rows.get(1).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(StandardMessageListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("type", 0));
        assertEquals("贴士", opened.getStringExtra("title"));

        // The management entry sits inside the summary row, so the click goes to that child view
        // and not to the row itself.
        rows.get(0).findViewById(R.id.management_layout).performClick();
        assertEquals(MeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoTeamTheEmptyStateOffersToCreateOrSearchATeam() {
        // A null team drives the page into its empty state.
        TeamHomePageActivity screen = open(null);
        Idle.until(() -> screen.findViewById(R.id.ll_empty_root).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rv_list).getVisibility());

        screen.findViewById(R.id.tv_add_team).performClick();
        assertEquals(SearchTeamActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.tv_create_team).performClick();
        assertEquals(TeamCreateActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCachedTeamTheDoctorNoLongerHasGivesWayToHisTeam() {
        // Creates a team named 肾病工作室 for the doctor logged in here, using the phone that login
        // returns.
        TeamFixtures.team(server.store, "肾病工作室", login(server, "13800000151"));
        // Caches service id 9999, which no team of this doctor has. toBlocking().single() waits
        // for the write to finish before the page opens.
        CacheDataController.writeCache(AccountProxy.getInstance().getAccount().getId(), "old_service_id", "9999").toBlocking().single();
        TeamHomePageActivity screen = open(null);
        CollapsingToolbarLayout header = screen.findViewById(R.id.collapsing_toolbar_layout);
        // The header title changing to the doctor's team name shows that the stale cached id was
        // not kept.
        Idle.until(() -> "肾病工作室".equals(String.valueOf(header.getTitle())));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty_root).getVisibility());
    }

    /**
     * Builds a service-81 message whose body is "消息" plus its type, and adds "typename", which the
     * home page shows as the category label.
     */
    private Map<String, Object> message(int type, String typeName, int status) {
        Map<String, Object> message = MsgTesting.message(server, 81, type, status, "消息" + type);
        message.put("typename", typeName);
        return message;
    }
}

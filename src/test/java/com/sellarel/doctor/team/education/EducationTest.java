/*
 * Drives the education screens under Robolectric against an in-process stub server. The tests seed
 * article maps into the server's store and read back what the screens post to it. Each test
 * launches from a plain Activity, takes the Intent that activity's shadow records, and builds the
 * real screen from that Intent. Idle.until polls for results because the screens load
 * asynchronously. The tests cover the tag tabs leading to an article and its detail, which is then
 * collected and sent; paging of the doctor's own list; and the detail closing when its collect tap
 * finds the article already collected.
 */
package com.sellarel.doctor.team.education;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.education.adapter.EducationPagerAdapter;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.doctor.team.msg.MsgTesting;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Education: the doctor's tags as tabs with their articles; an article is opened, collected and
 * sent to a patient's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {

    /**
     * Created anew for every test by logIn; its store is where articles are seeded and where sent
     * educations are read back.
     */
    private StubServer server;

    /**
     * Runs before each test, so every test gets its own stub server with doctor 82 logged in; the
     * tests pass the token "token-82" alongside that id.
     */
    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 82, "孙医生");
    }

    /**
     * Adds one article to the store and returns the same map, so later checks can read fields the
     * server writes into it, such as is_collect. Every call uses article id 7301, so 23 calls give
     * 23 entries sharing one id; the paging test counts rows, not distinct ids.
     */
    private Map<String, Object> article(int serviceId) {
        Map<String, Object> article = new HashMap<>();
        article.put("articleid", 7301);
        article.put("serviceid", serviceId);
        article.put("title", "低盐饮食");
        article.put("url", "about:blank");
        article.put("tag", "饮食");
        server.store.articles.add(article);
        return article;
    }

    @Test
    public void anArticleOfATagIsOpenedCollectedAndSent() {
        Map<String, Object> article = article(820);
        // Gives the doctor one tag for service 820, keyed by service id and the doctor's phone, so
        // the pager is expected to show exactly one tab titled with that tag.
        server.store.serviceDoctorTags.put("820/" + server.store.phoneOf("token-82"), Arrays.asList("饮食"));
        TeamReferBean team = new TeamReferBean();
        team.serviceId = 820;
        // A plain activity only launches the screen; its shadow records the Intent that
        // startWithReferBean fires, and the next line builds EducationActivity from it.
        Activity info = Robolectric.buildActivity(Activity.class).setup().get();
        EducationActivity.startWithReferBean(info, "token-82", 0, "5001", 820, team, 1);
        EducationActivity education = Robolectric.buildActivity(EducationActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ViewPager pager = education.findViewById(R.id.view_pager);
        Idle.until(() -> pager.getAdapter().getCount() == 1);
        assertEquals("饮食", pager.getAdapter().getPageTitle(0));
        // Picks the all-articles choice before waiting for the first page's list to fill.
        education.findViewById(R.id.rb_all_education).performClick();
        View root = education.getWindow().getDecorView();
        // Each poll lays the window out again at 480x800, because the page fragment's view and its
        // rows exist only after a layout pass. The loop ends once page 0 has a view whose adapter
        // holds exactly one article.
        Idle.until(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            View page = ((EducationPagerAdapter) pager.getAdapter()).getItem(0).getView();
            return page != null && ((RecyclerView) page).getAdapter().getItemCount() == 1;
        });
        // MsgTesting.rows gives the laid-out row views, and the tap goes to the row's ll_education
        // area, which is the part that opens the article.
        View row = MsgTesting.rows((RecyclerView) ((EducationPagerAdapter) pager.getAdapter()).getItem(0).getView()).get(0);
        row.findViewById(R.id.ll_education).performClick();

        // The detail Intent carries the article serialized under key:education, and building
        // EducationDetailActivity from that same Intent hands it over.
        Intent open = shadowOf(education).getNextStartedActivity();
        assertEquals("低盐饮食", ((EducationArticle) open.getSerializableExtra("key:education")).title);
        EducationDetailActivity detail = Robolectric.buildActivity(EducationDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.ll_collect).performClick();
        // Two waits in turn: first until the server has marked the seeded map collected, then
        // until the button label shows the collected state.
        Idle.until(() -> "Y".equals(article.get("is_collect")));
        Idle.until(() -> "取消收藏".equals(((TextView) detail.findViewById(R.id.tv_collect)).getText().toString()));

        detail.findViewById(R.id.tv_send_article).performClick();
        // The sent record carries the syncid given at launch, "5001", and the article id as text,
        // so 7301 is checked as "7301".
        Idle.until(() -> !server.store.sentEducations.isEmpty());
        assertEquals("5001", server.store.sentEducations.get(0).get("syncid"));
        assertEquals("7301", server.store.sentEducations.get(0).get("articleid"));
    }

    @Test
    public void theDoctorsArticlesComeOnePageAtATime() {
        // 23 articles is 3 more than one page of 20, so the first load should stop at 20 and a
        // single load-more should bring the count to 23.
        for (int i = 0; i < 23; i++) {
            article(822);
        }
        Activity info = Robolectric.buildActivity(Activity.class).setup().get();
        EducationActivity.startWithReferBean(info, "token-82", 0, "5001", 822, new TeamReferBean(), 1);
        EducationActivity education = Robolectric.buildActivity(EducationActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        PullToRefreshRecyclerView list = education.findViewById(R.id.refresh_list);
        RecyclerView mine = list.getRefreshableView();
        Idle.until(() -> mine.getAdapter().getItemCount() > 0);
        assertEquals(20, mine.getAdapter().getItemCount());

        // Scrolling to row 19 and waiting until the list can scroll no further puts it at its
        // bottom, where an upward drag asks for the next page.
        mine.scrollToPosition(19);
        Idle.until(() -> !mine.canScrollVertically(1));
        long now = SystemClock.uptimeMillis();
        // An upward drag at x=100 from y=300 to y=0 (a down, two moves and an up, all stamped with
        // the same time). It goes to the pull-to-refresh wrapper rather than the inner list, so
        // the wrapper sees the pull.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, touch[0], 100, touch[1], 0));
        }
        Idle.until(() -> mine.getAdapter().getItemCount() == 23);
    }

    @Test
    public void anArticleCollectedElsewhereClosesTheDetail() {
        Map<String, Object> article = article(821);
        // Marks the article collected on the server before the detail opens, so the collect tap
        // meets an article that is already collected.
        article.put("is_collect", "Y");
        EducationArticle shown = new EducationArticle();
        shown.id = 7301;
        shown.url = "about:blank";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The detail is started directly with a hand-built article holding only id and url; 821
        // matches the service of the seeded article.
        EducationDetailActivity.start(list, shown, 821, "5001", null, 4096, 1);
        EducationDetailActivity detail = Robolectric.buildActivity(EducationDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.ll_collect).performClick();
        // The detail must finish by itself with RESULT_CANCELED while the stored flag stays Y.
        Idle.until(detail::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        assertTrue("Y".equals(article.get("is_collect")));
    }
}

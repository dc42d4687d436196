/*
 * Tests the education search screen against the stub server, seeded with three articles whose
 * titles all contain the first keyword. Only two of them carry serviceid 9, the service given at
 * start, so the expected count of two also shows that results are limited to that service. A
 * single long test searches, searches for a word with no match, runs an earlier keyword again from
 * the history list, and opens a found article for a result. The screen is started from a fragment
 * inside a plain FragmentActivity, and result rows exist only after layout sizes the list.
 */
package com.sellarel.doctor.team.education;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching a service's education articles: results, the no-result view, and searching again
 * from the keywords searched before; a found article opens and its result is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEducationTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 701, "教育医生");
        // Clears whatever articles the store starts with, so the search counts depend only on the
        // three added here.
        server.store.articles.clear();
        server.store.articles.add(article(1, "透析患者的饮食", 9));
        server.store.articles.add(article(2, "透析前后的注意事项", 9));
        server.store.articles.add(article(3, "透析与运动", 10));
    }

    @Test
    public void articlesAreFoundOrTheNoResultViewShownAndAnEarlierKeywordSearchesAgainAndAFoundOneOpens() {
        SearchEducationActivity screen = openSearch();
        RecyclerView results = screen.findViewById(R.id.rv_result);
        ((EditText) screen.findViewById(R.id.et_keyword)).setText("透析");
        screen.findViewById(R.id.btn_search).performClick();
        Idle.until(() -> results.getAdapter().getItemCount() == 2);
        assertEquals("透析患者的饮食", ((TextView) layout(results).getChildAt(0).findViewById(R.id.title)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_keyword)).setText("血压");
        screen.findViewById(R.id.btn_search).performClick();
        // No seeded title contains the second keyword, so the empty view must appear and the
        // result list must drop to zero.
        Idle.until(() -> screen.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());

        // The history list puts the latest keyword first, so the earlier keyword sits at index 1;
        // tapping it must refill the field and search again, hiding the empty view.
        RecyclerView history = layout(screen.findViewById(R.id.rv_history));
        assertEquals("血压", ((TextView) history.getChildAt(0).findViewById(R.id.content)).getText().toString());
        history.getChildAt(1).performClick();
        Idle.until(() -> results.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("透析", ((EditText) screen.findViewById(R.id.et_keyword)).getText().toString());

        layout(results).getChildAt(0).findViewById(R.id.ll_education).performClick();
        // The article is started for a result with request code 0x1001, and the Intent carries the
        // row's article under key:education.
        ShadowActivity.IntentForResult article = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EducationDetailActivity.class.getName(), article.intent.getComponent().getClassName());
        assertEquals(0x1001, article.requestCode);
        EducationArticle opened = (EducationArticle) article.intent.getSerializableExtra("key:education");
        assertEquals("透析患者的饮食", opened.title);
        // Handing back RESULT_OK with the article makes the search screen finish and pass that
        // same article on in its own result Intent.
        shadowOf(screen).receiveResult(article.intent, Activity.RESULT_OK, new Intent().putExtra("article", opened));
        assertTrue(screen.isFinishing());
        assertEquals(opened.id, ((EducationArticle) shadowOf(screen).getResultIntent().getSerializableExtra("article")).id);
    }

    /**
     * SearchEducationActivity.start takes a fragment, so one is added to a host with commitNow; it
     * is attached before it launches anything, and the host's shadow records the resulting Intent.
     */
    private static SearchEducationActivity openSearch() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment chat = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(chat, "chat").commitNow();
        SearchEducationActivity.start(chat, "66", 9, 0, 21, null, "66", null, 0);
        SearchEducationActivity screen = Robolectric.buildActivity(SearchEducationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the layout is inflated before the test touches any view.
        Idle.until(() -> screen.findViewById(R.id.btn_search) != null);
        return screen;
    }

    /**
     * Measures and lays out the list at 480x800 so that getChildAt finds row views.
     */
    private static RecyclerView layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /**
     * Builds one article in the form the server store holds, with only the id, title and service
     * the search needs.
     */
    private static Map<String, Object> article(int id, String title, int serviceId) {
        Map<String, Object> article = new HashMap<>();
        article.put("articleid", id);
        article.put("title", title);
        article.put("serviceid", serviceId);
        return article;
    }
}

/*
 * Tests the food look-up screens against the stub server, seeded with one category and two foods,
 * of which only one is in that category. The search screen opens from a home-page tap and shows a
 * category grid. Tapping a category starts the food list, and tapping a food starts its detail,
 * each built from the Intent the screen before it started. Further tests cover searching, an empty
 * category, and a pull-down refresh made of synthetic touch events. map builds the store's records
 * from alternating keys and values.
 */
package com.sellarel.doctor.team.food;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.MsgTesting;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The food look-up: categories, a category's foods, a food's detail, and the search.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 101, "食物医生");
        // Clearing first makes the counts depend only on the records added here.
        server.store.foodCategories.clear();
        server.store.foods.clear();
        server.store.foodCategories.add(map("id", 5, "name", "蔬菜"));
        server.store.foods.add(map("categoryid", 5, "name", "菠菜", "description", "高钾", "level", 3, "level_desc", "钾高"));
        // The apple is in category 6, which has no category entry, so browsing category 5 lists
        // only the spinach, while a search can still find the apple.
        server.store.foods.add(map("categoryid", 6, "name", "苹果", "description", "水果"));
    }

    @Test
    public void browseACategoryAndOpenAFood() {
        FoodSearchActivity search = openSearch();
        RecyclerView categories = search.findViewById(R.id.rv_category);
        // Laying the grid out first is what creates the child view read at index 0.
        View first = layout(categories).getChildAt(0);
        assertEquals("蔬菜", ((TextView) first.findViewById(R.id.category_name)).getText().toString());
        first.findViewById(R.id.category_image).performClick();

        FoodListActivity list = Robolectric.buildActivity(FoodListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("蔬菜", ((TextView) list.findViewById(R.id.actionbar_title)).getText().toString());
        RecyclerView foods = ((PullToRefreshRecyclerView) list.findViewById(R.id.ptr_recycler_view)).getRefreshableView();
        // Waits for the adapter to be set before counting; only the spinach belongs to category 5,
        // so the count is 1.
        Idle.until(() -> foods.getAdapter() != null);
        assertEquals(1, foods.getAdapter().getItemCount());
        layout(foods).getChildAt(0).performClick();

        FoodDetailActivity detail = Robolectric.buildActivity(FoodDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail shows the food's level_desc text, not its numeric level.
        assertEquals("菠菜", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("钾高", ((TextView) detail.findViewById(R.id.tv_level)).getText().toString());
    }

    @Test
    public void searchShowsResultsOrTheNoResultViewAndClearingReturnsToCategories() {
        FoodSearchActivity search = openSearch();
        TextView keyword = search.findViewById(R.id.et_search);
        // The one-character keyword matches only the apple, so the result pane shows one item and
        // hides the category grid.
        keyword.setText("苹");
        search.findViewById(R.id.iv_icon_search).performClick();
        Idle.until(() -> search.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rv_result)).getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.rv_category).getVisibility());

        // No food name matches this keyword, so the no-result view must show and the result pane
        // hide.
        keyword.setText("牛肉");
        search.findViewById(R.id.iv_icon_search).performClick();
        Idle.until(() -> search.findViewById(R.id.no_result_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.result_layout).getVisibility());

        // The delete icon is checked without waiting, so the switch back to the category grid must
        // happen within the click itself.
        search.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_category).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.no_result_view).getVisibility());
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyView() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // No stored food has category 9, so the list hides and its empty view shows.
        FoodListActivity.start(from, 9, "谷物");
        FoodListActivity list = Robolectric.buildActivity(FoodListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Idle.until(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.ptr_recycler_view).getVisibility());
    }

    @Test
    public void aPullDownLoadsTheCategoryAgainAndTheRefreshEnds() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FoodListActivity.start(from, 5, "蔬菜");
        FoodListActivity list = Robolectric.buildActivity(FoodListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        PullToRefreshRecyclerView pull = list.findViewById(R.id.ptr_recycler_view);
        RecyclerView foods = pull.getRefreshableView();
        Idle.until(() -> foods.getAdapter() != null);
        // Added only after the first load, so a count of 2 can come only from the refresh.
        server.store.foods.add(map("categoryid", 5, "name", "芹菜", "description", "高钠"));

        pullDown(pull);
        Idle.until(() -> foods.getAdapter().getItemCount() == 2);
        // The refresh must also have ended once the new data is shown.
        assertFalse(pull.isRefreshing());
    }

    /** A finger's pull from the top of the list down by 400 pixels, then let go. */
    private static void pullDown(View view) {
        // The window is laid out at 480x800 first so the list has a size and the touches land
        // inside it.
        View decor = view.getRootView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // Down at y=100, a move to 150, then to 500, and up there: a 400-pixel drag in steps 50 ms
        // apart, all at x=100.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    /** Opens the search and waits, as a person would, until the category grid has answered, so its late answer can't hide a search's results. */
    private static FoodSearchActivity openSearch() {
        // MsgTesting.tapOnHomePage supplies the Intent that tapping the home page's food entry
        // starts.
        FoodSearchActivity search = Robolectric.buildActivity(FoodSearchActivity.class, MsgTesting.tapOnHomePage(new TeamReferBean(), R.id.food_text)).setup().get();
        Idle.until(() -> ((RecyclerView) search.findViewById(R.id.rv_category)).getAdapter() != null);
        return search;
    }

    private static RecyclerView layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /**
     * Reads the arguments as key/value pairs: each even index is cast to String as a key and the
     * next one is its value, so the arguments must come in an even count with String keys.
     */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

/*
 * Tests the peritoneal dialysis recipe screen against the stub server's pdRecipes store, which is
 * emptied before each test. Entering a count of exchanges creates that many rows, each row's
 * volume feeds the total, and the action bar's right item validates and sends. The first test also
 * reopens the screen to see the saved recipe come back. The other two tests check that a missing,
 * out-of-range or incomplete form shows a toast and stores nothing. The layout helper lays out the
 * whole window, because the rows' fragment arrives after the first layout pass.
 */
package com.sellarel.doctor.team.extraneal;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patient's peritoneal dialysis recipe: exchanges set from a count, edited and sent, then shown
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 601, "腹透医生");
        server.store.pdRecipes.clear();
    }

    @Test
    public void aRecipeIsSetSentAndShownAgain() {
        Activity screen = openRecipe();
        setCount(screen, "3");
        // With a count of 3 the total is 6600, so each default row holds 2200; editing the second
        // row to 2000 lowers the total by 200, to 6400.
        RecyclerView rows = layout(screen.findViewById(R.id.recycler_view));
        assertEquals(3, rows.getChildCount());
        assertEquals("6600", text(screen, R.id.tv_total_volume));
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_value)).setText("2000");
        assertEquals("6400", text(screen, R.id.tv_total_volume));
        ((CheckBox) screen.findViewById(R.id.cb_retention)).setChecked(true);
        // Sends the recipe; the screen finishing is the sign that the send was accepted.
        screen.findViewById(R.id.actionbar_right).performClick();

        Idle.until(screen::isFinishing);
        // The saved recipe is keyed "66/9", joining the two ids given at start.
        Map<String, Object> sent = server.store.pdRecipes.get("66/9");
        assertEquals("Y", sent.get("is_retention"));
        List<?> values = (List<?>) sent.get("values");
        assertEquals(3, values.size());
        // The store keeps numbers as doubles, so the first row's value type reads 2.0 and the
        // edited volume reads 2000.0.
        assertEquals(2.0, ((Map<?, ?>) values.get(0)).get("value_type"));
        assertEquals(2000.0, ((Map<?, ?>) values.get(1)).get("value2"));

        // Reopening loads the saved recipe, so the count, the retention box, the total and the
        // first row's type must all come back.
        Activity again = openRecipe();
        Idle.until(() -> "3".equals(text(again, R.id.et_exchange_count)));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_retention)).isChecked());
        assertEquals("6400", text(again, R.id.tv_total_volume));
        assertEquals("百特2.5%生理钙", ((TextView) layout(again.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.tv_value_type)).getText().toString());
    }

    @Test
    public void anEmptyRecipeACountOutOfRangeAndABadDurationAreRefused() {
        Activity screen = openRecipe();
        // Sending before any count is set, with no rows, is refused with the not-set toast.
        screen.findViewById(R.id.actionbar_right).performClick();
        assertEquals("腹透方案尚未设置", ShadowToast.getTextOfLatestToast());
        // A valid count of 2 and then 12, outside 1 to 10, shows the range toast and leaves the 2
        // rows from the earlier count in place.
        setCount(screen, "2");
        setCount(screen, "12");
        assertEquals("腹透次数的范围为1-10次", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = layout(screen.findViewById(R.id.recycler_view));
        assertEquals(2, rows.getChildCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_duration)).setText("0.2");
        screen.findViewById(R.id.actionbar_right).performClick();
        assertEquals("请将腹透方案填写完整", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(server.store.pdRecipes.isEmpty());
    }

    @Test
    public void anEmptyDurationIsRefusedWithTheToast() {
        Activity screen = openRecipe();
        setCount(screen, "2");
        RecyclerView rows = layout(screen.findViewById(R.id.recycler_view));
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_duration)).setText("");
        screen.findViewById(R.id.actionbar_right).performClick();
        assertEquals("请将腹透方案填写完整", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(server.store.pdRecipes.isEmpty());
    }

    private static Activity openRecipe() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ExtranealRecipeActivity.start(chat, 0, 9, 66);
        Activity screen = Robolectric.buildActivity(ExtranealRecipeActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Waits for both the list and a non-empty total, since the total is filled only once the
        // screen has loaded, then lays the list out so its rows exist.
        Idle.until(() -> screen.findViewById(R.id.recycler_view) != null && text(screen, R.id.tv_total_volume).length() > 0);
        layout(screen.findViewById(R.id.recycler_view));
        return screen;
    }

    /** Types the count of exchanges and leaves the field, which applies it. */
    private static void setCount(Activity screen, String count) {
        EditText field = screen.findViewById(R.id.et_exchange_count);
        field.requestFocus();
        field.setText(count);
        field.clearFocus();
    }

    /** Lays the screen out (the fragment came after the first layout pass). */
    private static RecyclerView layout(RecyclerView view) {
        // Looks the list up again by id from the window, so the view passed in only serves to
        // reach the window.
        view = (RecyclerView) view.getRootView().findViewById(R.id.recycler_view);
        View decor = view.getRootView();
        // The window is laid out again at its own current size first, then the list on its own at
        // 480x800 so its rows are created.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /**
     * Returns a view's text as a String; each id passed here must name a TextView or an EditText.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

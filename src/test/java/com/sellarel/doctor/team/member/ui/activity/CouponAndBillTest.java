/*
 * Covers the coupon setting screen for admins and members, the coupon present screen opened from a
 * chat, and the bill page with its explanation link. The stub store entry for service 803 holds
 * two coupon scenarios, each with one item, built by scenario and item. After a save, tests read
 * that same map through scenarios and items to see what was sent. block and number fetch the data
 * bindings of outer scenario rows and inner item rows in nested RecyclerViews. Those rows exist
 * only once laid out, so every test waits for them before touching them.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityBillBinding;
import com.sellarel.doctor.kidney.binding.ActivityCouponPresentBinding;
import com.sellarel.doctor.kidney.binding.ActivityCouponSettingBinding;
import com.sellarel.doctor.kidney.binding.ItemCouponSettingBinding;
import com.sellarel.doctor.kidney.binding.ItemCouponSettingBlockBinding;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.member.TeamFixtures.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupons of a team service: setting them, presenting them to a patient; and the bill page.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponAndBillTest {

    /**
     * A new stub server is started in setUp before every test.
     */
    private StubServer server;
    /**
     * This is the live map stored under 803; its "coupons" list is what scenarios() returns.
     */
    private Map<String, Object> service;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        service = new LinkedHashMap<>();
        service.put("serviceid", 803);
        service.put("title", "CouponAndBillTest");
        service.put("admin", "13900000803");
        // Scenario 1 starts closed with a count of 0, and scenario 2 starts open with a count of
        // 1. Wrapping in ArrayList gives mutable lists, which a fixed-size Arrays.asList view
        // alone would not be.
        service.put("coupons", new ArrayList<>(Arrays.asList(
                scenario(1, "N", item(1, "图文咨询", 0L)),
                scenario(2, "Y", item(2, "周管理", 1L)))));
        server.store.teams.put(803, service);
        TeamFixtures.doctor(server.store, "13900000803", "王医生");
        TeamFixtures.login(server.store, "13900000803", 1);
    }

    @Test
    public void theAdminOpensAScenarioAndSavesItsNumber() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the setting screen for service 803 with the admin flag true; the launch is
        // recorded as one for a result.
        CouponSettingActivity.start(settings, 803, true, 101);
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        CouponSettingActivity screen = Robolectric.buildActivity(CouponSettingActivity.class, intent).setup().get();
        ActivityCouponSettingBinding page = binding(screen);
        // The outer list's second row and the first scenario's inner first row are waited for
        // separately, because the nested list lays out its rows on its own pass.
        Idle.until(() -> page.recyclerView.findViewHolderForAdapterPosition(1) != null
                && block(page, 0).recyclerView.findViewHolderForAdapterPosition(0) != null);

        assertEquals("图文咨询", number(block(page, 0).recyclerView, 0).nameText.getText().toString());
        // The count is set to 3 and scenario 1 is switched open; the title bar's right action then
        // saves both.
        number(block(page, 0).recyclerView, 0).quantityEditText.setText("3");
        block(page, 0).openSwitch.setChecked(true);
        page.titleBar.actionbarRight.performClick();

        Idle.until(screen::isFinishing);
        // Traced from setUp, scenario 1 becomes open with count 3 while scenario 2 keeps its count
        // of 1. The result extra "coupon" is "Y", the value ServiceSettingsTest feeds back to show
        // coupons as opened.
        assertEquals("Y", scenarios().get(0).get("is_open"));
        assertEquals(3L, items(scenarios().get(0)).get(0).get("num"));
        assertEquals(1L, items(scenarios().get(1)).get(0).get("num"));
        assertEquals("Y", shadowOf(screen).getResultIntent().getStringExtra("coupon"));
    }

    @Test
    public void aMemberSeesTheCouponsReadOnly() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        CouponSettingActivity.start(settings, 803, false, 101);
        CouponSettingActivity screen = Robolectric.buildActivity(CouponSettingActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        ActivityCouponSettingBinding page = binding(screen);
        Idle.until(() -> page.recyclerView.findViewHolderForAdapterPosition(1) != null
                && block(page, 0).recyclerView.findViewHolderForAdapterPosition(0) != null);

        // For a member, the save action is hidden and the count fields are disabled.
        assertEquals(View.GONE, page.titleBar.actionbarRight.getVisibility());
        assertFalse(number(block(page, 0).recyclerView, 0).quantityEditText.isEnabled());
    }

    @Test
    public void couponsOfTheOpenScenariosArePresentedToAPatient() {
        // Opening scenario 1 as well means items from both scenarios appear in the present list.
        scenarios().get(0).put("is_open", "Y");
        CouponPresentActivity screen = openPresent();
        ActivityCouponPresentBinding page = binding(screen);
        assertEquals("1", number(page.recyclerView, 0).quantityEditText.getText().toString());
        // The second row is set to 2 while the first keeps its loaded 1, so the presented record
        // must carry counts 1 and 2 in that order.
        number(page.recyclerView, 1).quantityEditText.setText("2");
        page.etRemark.setText("欢迎加入");
        page.titleBar.actionbarRight.performClick();

        Idle.until(screen::isFinishing);
        // Takes the newest record the stub stored; syncid 77 is the patient id passed to start in
        // openPresent.
        Map<String, Object> present = server.store.presentedCoupons.get(server.store.presentedCoupons.size() - 1);
        assertEquals(77L, present.get("syncid"));
        assertEquals("欢迎加入", present.get("remark"));
        assertEquals(1L, items(present).get(0).get("num"));
        assertEquals(2L, items(present).get(1).get("num"));
    }

    @Test
    public void nothingIsPresentedWhenEveryNumberIsZero() {
        // The count before the tap is recorded, so the check is that no record is added rather
        // than an absolute size.
        int presented = server.store.presentedCoupons.size();
        CouponPresentActivity screen = openPresent();
        ActivityCouponPresentBinding page = binding(screen);
        // In the setUp state only scenario 2 is open, and the test treats row 0 as the one count
        // to zero.
        number(page.recyclerView, 0).quantityEditText.setText("0");
        page.titleBar.actionbarRight.performClick();

        // The toast appears right on the tap, before any request: the screen stays open and the
        // record count is unchanged.
        assertEquals("赠送数量须大于0", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(presented, server.store.presentedCoupons.size());
    }

    @Test
    public void theBillPageFromTheTeamsInfoLoadsTheBillAndOpensItsExplanation() {
        TeamIntroduceActivity teamInfo = TeamFixtures.teamInfo(803);
        Idle.until(() -> "CouponAndBillTest".equals(((TextView) teamInfo.findViewById(R.id.tv_team_name)).getText().toString()));
        teamInfo.findViewById(R.id.ll_bill).performClick();
        // The bill screen is built from the intent the team info's bill entry started.
        BillActivity screen = Robolectric.buildActivity(BillActivity.class, shadowOf(teamInfo).getNextStartedActivity()).setup().get();
        ActivityBillBinding page = binding(screen);
        // The web view loads the stub server's service page for 803 with page=bill. The right
        // action then starts WebActivity with page=explain in the "type_url" extra.
        assertEquals(server.url() + "doctor/servicePage?serviceid=803&page=bill", shadowOf(page.webView).getLastLoadedUrl());

        page.titleBar.actionbarRight.performClick();
        Intent explain = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals(server.url() + "doctor/servicePage?serviceid=803&page=explain", explain.getStringExtra("type_url"));
    }

    /** Opens the present screen as a chat with patient 77 does, once its coupons have loaded. */
    private CouponPresentActivity openPresent() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        CouponPresentActivity.start(chat, 77, 803);
        CouponPresentActivity screen = Robolectric.buildActivity(CouponPresentActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ActivityCouponPresentBinding page = binding(screen);
        // The wait needs both a non-empty adapter and a bound first row, since a row can be
        // counted before it is laid out.
        Idle.until(() -> page.recyclerView.getAdapter().getItemCount() > 0 && page.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return screen;
    }

    /**
     * Returns the binding of the scenario row at position in the outer list. It throws a
     * NullPointerException if that row is not laid out yet, which is why callers wait first.
     */
    private static ItemCouponSettingBlockBinding block(ActivityCouponSettingBinding page, int position) {
        return DataBindingUtil.getBinding(page.recyclerView.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Returns the binding of an item row in any list; the present screen's list uses the same item
     * row binding.
     */
    private static ItemCouponSettingBinding number(RecyclerView list, int position) {
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> scenarios() {
        return (List<Map<String, Object>>) service.get("coupons");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> owner) {
        return (List<Map<String, Object>>) owner.get("list");
    }

    /**
     * Builds a scenario holding a single item and reuses that item's name as the scenario name.
     */
    private static Map<String, Object> scenario(long id, String open, Map<String, Object> item) {
        Map<String, Object> scenario = new LinkedHashMap<>();
        scenario.put("scenario", id);
        scenario.put("is_open", open);
        scenario.put("name", item.get("name"));
        scenario.put("list", new ArrayList<>(Arrays.asList(item)));
        return scenario;
    }

    /**
     * Counts are longs, so stored values compare equal to the 3L and 1L the assertions use. The
     * unit is the same for every item.
     */
    private static Map<String, Object> item(long type, String name, long num) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", type);
        item.put("name", name);
        item.put("num", num);
        item.put("unit", "次");
        return item;
    }


}

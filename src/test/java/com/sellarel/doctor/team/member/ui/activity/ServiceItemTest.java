/*
 * Exercises the service item editor for service 805, whose stub store "items" map holds two items
 * keyed by name, both open with a price. open starts ServiceItemActivity with the key as both the
 * service and item name, and waits for the editor fragment in R.id.fragment to have a view. The
 * key "face_consult" leads to the face-to-face form and "item_1" to the price form. Tests edit the
 * fragment binding, tap save, and then read the stored item through stored.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.sellarel.doctor.bean.ServiceInfo;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.doctor.kidney.binding.FragmentFaceItemBinding;
import com.sellarel.doctor.kidney.binding.FragmentManageItemBinding;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Editing a service item: its open state and price, or for a face-to-face item its doctor and
 * weekly time table.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceItemTest {

    /**
     * A new stub server is started in setUp before every test.
     */
    private StubServer server;
    /**
     * This is the same map the store holds under the service's "items", so saves show up here.
     */
    private Map<String, Object> items;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        items = new HashMap<>();
        items.put("item_1", item("图文咨询", "30"));
        items.put("face_consult", item("面诊", "200"));
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("serviceid", 805);
        service.put("title", "ServiceItemTest");
        service.put("admin", "13900000805");
        service.put("items", items);
        server.store.teams.put(805, service);
        TeamFixtures.doctor(server.store, "13900000805", "王医生");
        TeamFixtures.login(server.store, "13900000805", 1);
    }

    @Test
    public void theAdminChangesAnItemsPrice() {
        ServiceItemActivity screen = open("item_1");
        FragmentManageItemBinding form = DataBindingUtil.getBinding(fragment(screen).getView());
        assertEquals("30", form.price.getText().toString());
        form.price.setText("50");
        form.save.performClick();

        // The price is stored as the string "50", and the item stays open.
        Idle.until(screen::isFinishing);
        assertEquals("50", stored("item_1").get("price"));
        assertEquals("Y", stored("item_1").get("isopen"));
    }

    @Test
    public void anOpenItemNeedsAPriceBelow10000AndAClosedOneNone() {
        ServiceItemActivity screen = open("item_1");
        FragmentManageItemBinding form = DataBindingUtil.getBinding(fragment(screen).getView());
        // Validation runs in order: an empty price gives one toast, and 10000 gives the range
        // toast. Neither closes the screen.
        form.price.setText("");
        form.save.performClick();
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
        form.price.setText("10000");
        form.save.performClick();
        assertEquals("请输入0-9999之间的整数", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Closing the switch disables the price field and leaves 30 in it. Save then passes,
        // storing "N" with the old price.
        form.openSwitch.performClick();
        assertEquals("30", form.price.getText().toString());
        assertFalse(form.price.isEnabled());
        form.save.performClick();
        Idle.until(screen::isFinishing);
        assertEquals("N", stored("item_1").get("isopen"));
        assertEquals("30", stored("item_1").get("price"));
    }

    @Test
    public void theFaceToFaceItemGetsItsDoctorAndTimeTable() {
        ServiceItemActivity screen = open("face_consult");
        FragmentFaceItemBinding form = DataBindingUtil.getBinding(fragment(screen).getView());
        // Row 9 of the time table must be bound because a cell in it is tapped below.
        Idle.until(() -> form.timeTable.findViewHolderForAdapterPosition(9) != null);
        // An empty face doctor is rejected by a toast before anything is sent.
        form.faceDoctor.setText("");
        form.save.performClick();
        assertEquals("面诊医生不能为空", ShadowToast.getTextOfLatestToast());

        form.faceDoctor.setText("张医生");
        form.timeTable.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.ll_1).performClick();
        form.save.performClick();

        Idle.until(screen::isFinishing);
        assertEquals("张医生", stored("face_consult").get("face_doctor"));
        // Column 1 of the first row is tomorrow morning.
        int tomorrow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1;
        Map<String, Object> slot = new LinkedHashMap<>();
        slot.put("week", (long) tomorrow);
        slot.put("duration", 1L);
        List<Object> schedule = new ArrayList<>();
        schedule.add(slot);
        // Exactly one slot is stored, with week and duration as longs and no type key.
        assertEquals(schedule, stored("face_consult").get("schedule"));
    }

    /** Opens an item as the service's item list does, once the item has loaded. */
    private ServiceItemActivity open(String name) {
        // The item key doubles as service and item name, and the item opens as open and enabled.
        ServiceInfo.ServiceItemInfo info = new ServiceInfo.ServiceItemInfo();
        info.serviceId = 805;
        info.serviceName = name;
        info.itemName = name;
        info.open = "Y";
        info.enabled = true;
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceItemActivity.start(list, info);
        ServiceItemActivity screen = Robolectric.buildActivity(ServiceItemActivity.class,
                org.robolectric.Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        // Both checks are needed: the fragment is attached first and gets its view later.
        Idle.until(() -> fragment(screen) != null && fragment(screen).getView() != null);
        return screen;
    }

    private static Fragment fragment(ServiceItemActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> stored(String name) {
        return (Map<String, Object>) items.get(name);
    }

    /**
     * Every item starts open with a face doctor, a fixed unit and serviceid 805 as an int.
     */
    private static Map<String, Object> item(String title, String price) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("item", title);
        item.put("isopen", "Y");
        item.put("price", price);
        item.put("face_doctor", "李医生");
        item.put("unit", "元/次");
        item.put("serviceid", 805);
        return item;
    }
}

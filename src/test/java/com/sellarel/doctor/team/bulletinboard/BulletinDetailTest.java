/*
 * Seeds one notice in the stub store and opens its detail screen with the same service and notice
 * ids. It then checks that the content and time shown come from the server. The detail screen is
 * built from the intent that BulletinDetailActivity.start records on a bare launcher activity.
 */
package com.sellarel.doctor.team.bulletinboard;

import android.app.Activity;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A notice of a service's bulletin board opens in its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BulletinDetailTest {

    @Test
    public void aNoticeIsShownFromTheServer() throws Exception {
        StubServer server = StubServer.start();
        Patients.logIn(server, 801, "公告医生");
        Map<String, Object> notice = new HashMap<>();
        notice.put("noticeid", 12);
        notice.put("serviceid", 9);
        notice.put("content", "本周六义诊");
        notice.put("showtime", "昨天");
        server.store.notices.add(notice);

        Activity board = Robolectric.buildActivity(Activity.class).setup().get();
        // The 9 and 12 match the seeded notice's serviceid and noticeid, so the seeded notice is
        // the one requested.
        BulletinDetailActivity.start(board, 9, 12, false, null);
        Activity detail = Robolectric.buildActivity(BulletinDetailActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
        // The content appears only after the asynchronous load, so the test waits for it; the time
        // is then checked directly.
        Idle.until(() -> "本周六义诊".equals(((TextView) detail.findViewById(R.id.tv_content)).getText().toString()));
        // The showtime string is shown exactly as stored.
        assertEquals("昨天", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
    }
}

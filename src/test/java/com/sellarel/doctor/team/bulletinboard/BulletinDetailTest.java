package com.sellarel.doctor.team.bulletinboard;

import android.app.Activity;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.testing.Idle;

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
        server.store.tokens.put("token-bb", "13800000801");
        Account account = new Account();
        account.setAccessToken("token-bb");
        AccountProxy.getInstance().login(account);
        Map<String, Object> notice = new HashMap<>();
        notice.put("noticeid", 12);
        notice.put("serviceid", 9);
        notice.put("content", "本周六义诊");
        notice.put("showtime", "昨天");
        server.store.notices.add(notice);

        Activity board = Robolectric.buildActivity(Activity.class).setup().get();
        BulletinDetailActivity.start(board, 9, 12, false, null);
        Activity detail = Robolectric.buildActivity(BulletinDetailActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
        Idle.until(() -> "本周六义诊".equals(((TextView) detail.findViewById(R.id.tv_content)).getText().toString()));
        assertEquals("昨天", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
    }
}

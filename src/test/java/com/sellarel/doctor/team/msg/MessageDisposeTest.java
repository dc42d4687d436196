/*
 * Checks the pages of the message handling screen when it is opened with a whole TeamMessageBase
 * rather than with separate fields. Setup stores one message of service 96 with sync id 8 and some
 * content, then fills the base with the same ids. open starts the screen through startWithMessage
 * from a blank activity and builds it from the started intent. The first page titles are read
 * straight after setup, while the content and any article page arrive from the stub server, so the
 * tests wait for those.
 */
package com.sellarel.doctor.team.msg;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.message;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Handling a patient's message from a list: the message itself, and the patient's pages and the
 * service's articles beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDisposeTest {

    private StubServer server;
    /**
     * Mirrors the stored message, and tests may change fields such as messageType before they call
     * open.
     */
    private TeamMessageBase base;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000139");
        Map<String, Object> message = message(server, 96, 9, 0);
        message.put("syncid", 8);
        message.put("content", "想预约面诊");
        server.store.serviceMessages.add(message);
        base = new TeamMessageBase();
        // The base must carry the stored id, or the screen would not find this message's content
        // in the store.
        base.messageId = (Integer) message.get("msgid");
        base.serviceId = 96;
        base.patientId = 8;
        base.serviceType = 9;
        base.title = "面诊预约";
    }

    private MessageDisposeActivity open() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDisposeActivity.startWithMessage(launcher, base);
        return Robolectric.buildActivity(MessageDisposeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theMessageIsShownBesideThePatientsRecordAndTheServicesArticles() {
        // An article tied to service 96 is expected to add a third page, titled with the article's
        // title.
        Map<String, Object> article = new HashMap<>();
        article.put("serviceid", 96);
        article.put("title", "透析饮食");
        article.put("url", "about:blank");
        server.store.articles.add(article);
        MessageDisposeActivity screen = open();
        ViewPager pages = screen.findViewById(R.id.viewpager);
        // The first page takes its title from the base, and the second is the patient record page.
        assertEquals("面诊预约", pages.getAdapter().getPageTitle(0));
        assertEquals("患者病历", pages.getAdapter().getPageTitle(1));
        Idle.until(() -> screen.findViewById(R.id.tv_content) != null
                && "想预约面诊".equals(((TextView) screen.findViewById(R.id.tv_content)).getText().toString()));
        // The page count is waited for rather than read once, because the article page depends on
        // the server's answer.
        Idle.until(() -> pages.getAdapter().getCount() == 3);
        assertEquals("透析饮食", pages.getAdapter().getPageTitle(2));
        // Taken out again after the check so that later tests do not find the article in the
        // store.
        server.store.articles.remove(article);
    }

    @Test
    public void aConsultationMessageAlsoShowsTheConsultationHistory() {
        // Message type 1 puts a consultation history page second, giving three pages with no
        // article stored.
        base.messageType = 1;
        ViewPager pages = open().findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("历史咨询", pages.getAdapter().getPageTitle(1));
    }
}

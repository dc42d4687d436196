/*
 * Robolectric tests of the two web page activities, each started from a plain launcher activity
 * and built from the intent it started. They check that the title shows the link's name, that the
 * WebView loads the given address, that the left action bar button finishes the page, and that the
 * landscape page is declared landscape.
 */
package com.sellarel.doctor.team.msg.fragment.message;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A link of a message opens its page, with the link's name as the title; a wave form opens in
 * the landscape page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private StubServer server;
    private Activity launcher;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // A plain activity to start the pages from and to read their started intents back.
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aWebPageLoadsItsAddressUnderItsNameAndCloses() throws Exception {
        // The name is passed with a leading "#", and the title below shows it without that
        // character.
        WebActivity.start(launcher, "#检查说明", server.url() + "check");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals("检查说明", ((TextView) page.findViewById(R.id.actionbar_title)).getText().toString());
        // The shadow WebView records the last address loaded, since nothing is fetched in
        // Robolectric.
        assertEquals(server.url() + "check", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.actionbar_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLandscapePageLoadsItsAddressAcross() throws Exception {
        LandscapeWebActivity.start(launcher, "波形图", server.url() + "ecg");
        LandscapeWebActivity page = Robolectric.buildActivity(LandscapeWebActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals("波形图", ((TextView) page.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals(server.url() + "ecg", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Orientation is read from the activity's manifest entry, so it is checked without any
        // rotation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                page.getPackageManager().getActivityInfo(page.getComponentName(), 0).screenOrientation);
    }
}

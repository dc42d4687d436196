/*
 * Tests that host a service's message fragments for service 91 through
 * MsgTesting.openServiceMessages. The seeded messages split by status into a new tab (0) and an
 * in-progress tab (1). A message of service 92 must appear in neither tab. The second test posts a
 * SuspendInfo on the default EventBus and checks both the notice and the TeamReferBean passed in.
 */
package com.sellarel.doctor.team.msg.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.result.SuspendInfo;
import com.sellarel.doctor.team.msg.AllMsgActivity;
import com.sellarel.doctor.team.msg.adapter.FragmentListPagerAdapter;
import com.sellarel.testing.Idle;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.message;
import static com.sellarel.doctor.team.msg.MsgTesting.openServiceMessages;
import static com.sellarel.doctor.team.msg.MsgTesting.rows;
import static com.sellarel.doctor.team.msg.MsgTesting.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A service's messages in two tabs, new and in progress, with the way to all of them and the
 * service's suspend notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceMsgCategoryTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000128");
        server.store.serviceMessages.clear();
        // Service 91 gets one status-0 and one status-1 message. The service-92 message keeps each
        // expected tab count at 1 only if it is left out.
        server.store.serviceMessages.add(message(server, 91, 4, 0, "头晕"));
        server.store.serviceMessages.add(message(server, 91, 4, 1, "复诊预约"));
        server.store.serviceMessages.add(message(server, 92, 4, 0, "别的服务"));
    }

    @Test
    public void newAndOngoingMessagesAreInTheirTabsAndAllMessagesAreOneClickAway() {
        FragmentActivity host = host(new TeamReferBean());
        ViewPager pager = host.findViewById(R.id.viewpager_enable);
        FragmentListPagerAdapter pages = (FragmentListPagerAdapter) pager.getAdapter();
        RecyclerView fresh = pages.getItem(0).getView().findViewById(R.id.rlv);
        RecyclerView ongoing = pages.getItem(1).getView().findViewById(R.id.rlv);
        Idle.until(() -> fresh.getAdapter().getItemCount() == 1 && ongoing.getAdapter().getItemCount() == 1);
        assertEquals("头晕", text(rows(fresh).get(0), R.id.title_text));
        assertEquals("复诊预约", text(rows(ongoing).get(0), R.id.title_text));

        // Switching to the in-progress tab, after which the action bar's right text is expected to
        // read the all-messages string and open AllMsgActivity.
        host.findViewById(R.id.ll_my_msg).performClick();
        assertEquals(1, pager.getCurrentItem());
        TextView allMessages = host.findViewById(R.id.actionbar_right_text);
        assertEquals(host.getString(R.string.all_msg), allMessages.getText().toString());
        allMessages.performClick();
        assertEquals(AllMsgActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSuspendNoticeFollowsTheService() {
        TeamReferBean team = new TeamReferBean();
        // With suspend "N" the notice starts hidden.
        team.suspend = "N";
        FragmentActivity host = host(team);
        TextView notice = host.findViewById(R.id.tv_suspend_hint);
        assertEquals(View.GONE, notice.getVisibility());

        // The description holds a newline. The notice is expected to show "暂停营业公告：外出学习 一周", with
        // the newline turned into a space.
        EventBus.getDefault().post(new Gson().fromJson("{\"suspend\":\"Y\",\"suspend_desc\":\"外出学习\\n一周\"}", SuspendInfo.class));
        // Runs whatever the post queued on the main looper before the notice is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("暂停营业公告：外出学习 一周", notice.getText().toString());
        // The same TeamReferBean instance given to the host is updated to "Y".
        assertEquals("Y", team.suspend);
    }

    /**
     * Sets serviceId 91 on the given bean, and idles the main looper after opening so queued view
     * work has run before the tabs are read.
     */
    private static FragmentActivity host(TeamReferBean team) {
        team.serviceId = 91;
        FragmentActivity host = openServiceMessages(team);
        ShadowLooper.idleMainLooper();
        return host;
    }
}

package com.sellarel.doctor.team.msg;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenliu.badgeview.BadgeView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.testing.Idle;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the message tests share: a logged-in doctor and the rows a list shows.
 */
public final class MsgTesting {

    private MsgTesting() {
    }

    /** Puts a doctor with a token into the store and logs him in as the app saves an account. */
    public static String login(StubServer server, String phone) {
        return login(server, phone, 1);
    }

    public static String login(StubServer server, String phone, int authenticated) {
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("phone", phone);
        doctor.put("name", "王医生");
        doctor.put("authenticated", authenticated);
        server.store.doctors.put(phone, doctor);
        server.store.tokens.put("token-" + phone, phone);
        Account account = new Account();
        Account.parse(new JSONObject(doctor), account);
        account.setAccessToken("token-" + phone);
        AccountProxy.getInstance().login(account);
        return phone;
    }

    /** A message of a service, as the store keeps it, with a new id. */
    public static Map<String, Object> message(StubServer server, int serviceId, int type, int status, String title) {
        Map<String, Object> message = message(server, serviceId, type, status);
        message.put("title", title);
        return message;
    }

    /** A message of a service without a title, as the store keeps it, with a new id. */
    public static Map<String, Object> message(StubServer server, int serviceId, int type, int status) {
        Map<String, Object> message = new HashMap<>();
        message.put("msgid", server.store.nextId.incrementAndGet());
        message.put("serviceid", serviceId);
        message.put("msgtype", type);
        message.put("status", status);
        return message;
    }

    /** Opens a message's page from a blank activity as the message lists do. */
    public static MessageDisposeActivity openMessage(int serviceId, int messageId, int syncId, String typeName) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDisposeActivity.startWithFields(launcher, serviceId, messageId, syncId, typeName);
        return Robolectric.buildActivity(MessageDisposeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** Lays the list out and gives its rows' views. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** The badge shown over target, or null. */
    public static BadgeView badgeOf(View target) {
        ViewGroup container = (ViewGroup) target.getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) container.getChildAt(i);
            }
        }
        return null;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the team's home page as the team list does, taps the entry of its header and gives what that starts. */
    public static Intent tapOnHomePage(TeamReferBean team, int entry) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        TeamHomePageActivity.launch(launcher, team);
        TeamHomePageActivity home = Robolectric.buildActivity(TeamHomePageActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = ((EasyRecyclerView) home.findViewById(R.id.rv_list)).getRecyclerView();
        Idle.until(() -> list.getAdapter().getItemCount() > 0);
        rows(list).get(0).findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The service message tabs of the team, opened from its home page. */
    public static ServiceMsgActivity openServiceMessages(TeamReferBean team) {
        return Robolectric.buildActivity(ServiceMsgActivity.class, tapOnHomePage(team, R.id.service_msg_text)).setup().get();
    }
}

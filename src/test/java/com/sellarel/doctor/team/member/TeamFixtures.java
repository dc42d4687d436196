/*
 * Seeds a StubServer Store with doctors keyed by phone and teams keyed by id, and drives
 * Robolectric screens for the team tests. doctor and team both draw ids from the store's shared
 * nextId counter, so within one store every doctor and team gets a distinct id. login needs doctor
 * to have run first for the same phone: it registers a token for that phone and logs a parsed
 * Account into AccountProxy. teamInfo launches a screen through its own start method and rebuilds
 * it from the recorded intent, and binding fetches the data binding behind any screen's content
 * view.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.team.member.ui.activity.TeamIntroduceActivity;
import com.sellarel.framework.data.bean.Account;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

/**
 * Doctors, logins and teams put into the stand-in server's store, as the team tests need them.
 */
public final class TeamFixtures {

    private TeamFixtures() {
    }

    /**
     * Returns the same map that is stored in store.doctors, so callers can put extra fields such
     * as hospital or title afterwards and the server reads them. Calling it twice with one phone
     * replaces the earlier entry with a new id.
     */
    public static Map<String, Object> doctor(Store store, String phone, String name) {
        Map<String, Object> doctor = new LinkedHashMap<>();
        doctor.put("doctorid", store.nextId.incrementAndGet());
        doctor.put("phone", phone);
        doctor.put("name", name);
        store.doctors.put(phone, doctor);
        return doctor;
    }

    /** Logs the doctor in as the app keeps a login: the token and the account's keys. */
    public static Account login(Store store, String phone, int authenticated) throws Exception {
        // Relies on doctor having stored this phone; if it has not, doctor is null and the get
        // calls below throw NullPointerException.
        Map<String, Object> doctor = store.doctors.get(phone);
        // The token "token-" + phone maps back to the phone and matches the access_token put into
        // the Account, so requests made with this login resolve to this doctor.
        store.tokens.put("token-" + phone, phone);
        Account account = new Account();
        Account.parse(new JSONObject().put("access_token", "token-" + phone).put("phone", phone)
                .put("doctorid", doctor.get("doctorid")).put("realname", doctor.get("name"))
                .put("authenticated", authenticated), account);
        AccountProxy.getInstance().login(account);
        return account;
    }

    /**
     * Stores a team whose admin is owner and whose members list starts with owner, for example
     * team(store, "T", "A", "B") gives members [A, B], admin A and a description made of the title
     * plus a fixed suffix; the returned id comes from the same counter as doctor ids.
     */
    public static int team(Store store, String title, String owner, String... others) {
        int id = store.nextId.incrementAndGet();
        Map<String, Object> team = new LinkedHashMap<>();
        team.put("serviceid", id);
        team.put("title", title);
        team.put("description", title + "的介绍");
        team.put("admin", owner);
        // Copied into an ArrayList because Arrays.asList is fixed-size, so the add at index 0
        // would otherwise throw UnsupportedOperationException.
        ArrayList<String> members = new ArrayList<>(Arrays.asList(others));
        members.add(0, owner);
        team.put("members", members);
        store.teams.put(id, team);
        return id;
    }

    /** Opens a team's info page as the doctor's screens open it. */
    public static TeamIntroduceActivity teamInfo(int serviceId) {
        TeamReferBean team = new TeamReferBean();
        team.serviceId = serviceId;
        // A plain Activity serves only as the caller for start; its shadow records the intent, and
        // getNextStartedActivity consumes it to build the real screen.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        TeamIntroduceActivity.start(me, team);
        return Robolectric.buildActivity(TeamIntroduceActivity.class, Shadows.shadowOf(me).getNextStartedActivity()).setup().get();
    }

    /**
     * Expects the screen's layout to be inflated through data binding as the first child of
     * android.R.id.content; the type T is not checked, so a wrong binding class fails at the
     * caller's assignment.
     */
    public static <T extends ViewDataBinding> T binding(Activity screen) {
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }
}

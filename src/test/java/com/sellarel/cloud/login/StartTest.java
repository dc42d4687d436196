/*
 * Drives the app's launch path in Robolectric against a stub server that is started fresh before
 * each test. Depending on the saved state, the splash screen opens the intro pager, the login page
 * or the team home page. Each test follows the chain one hop at a time: nextScreen polls the
 * current activity's shadow for the next started intent that names a component, and follow checks
 * that intent's class and builds that activity from it. putDoctor and openLogin seed the server
 * store and reach the login form. One test removes the network through the ConnectivityManager
 * shadow.
 */
package com.sellarel.cloud.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.login.controller.LoginManager;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityLoginBinding;
import com.sellarel.doctor.team.msg.MsgCenterActivity;
import com.sellarel.doctor.team.msg.TeamHomePageActivity;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.util.EncryptUtils;
import com.sellarel.framework.view.viewpager.CirclePageIndicator;
import com.sellarel.mcloud.defender.CloudPush;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start from the launcher: the splash, the intro on a first start, the login page, the login
 * that the next start repeats by itself, the push that launched the app, and no network.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server; putDoctor and the token assertions read and write its
        // store.
        server = StubServer.start();
        AccountProxy.getInstance().login(new Account());
        // openLogin repeats this call after LoginManager.init and then reaches the login page,
        // while the first test skips init and still sees the intro.
        LoginManager.getInstance().setShowingWelcome(false);
    }

    @Test
    public void aFirstStartShowsTheIntroWhoseLastPageOpensLogin() {
        // setup() takes the splash through create, start, resume and visible, so the work it posts
        // is queued before follow starts polling.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        WelcomeActivity welcome = (WelcomeActivity) follow(splash, WelcomeActivity.class);
        // The pager and indicator are found by position: the content root's first child is the
        // layout frame, which holds the pager at index 0 and the indicator at index 1, so
        // reordering that layout breaks these casts.
        ViewGroup root = (ViewGroup) welcome.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        ViewPager pager = (ViewPager) frame.getChildAt(0);
        assertTrue(frame.getChildAt(1) instanceof CirclePageIndicator);
        // Three pages, so index 2 is the last one.
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        // Which pager child holds the last page is not fixed by index, so every child that has a
        // click listener is clicked; the assertions expect the clicks to finish the intro and
        // start LoginActivity.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertTrue(welcome.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoginManager.getInstance().isAvailable());
    }

    @Test
    public void aLoginIsSavedSoTheNextStartLogsInByItself() {
        // The password is stored under the phone only in EncryptUtils-encrypted form.
        putDoctor("13800000041", "secret1");
        LoginActivity login = openLogin();
        // The form's binding is recovered from any view it inflated; here the phone field is used
        // to find it.
        ActivityLoginBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.et_phone));
        form.etPhone.setText("13800000041");
        form.etPassword.setText("wrong1");
        form.btnLogin.performClick();
        // The wait ends as soon as any toast exists, so the wrong-password toast must be the first
        // one this test shows.
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountProxy.getInstance().isLoggedIn());

        form.etPassword.setText("secret1");
        form.btnLogin.performClick();
        // A successful login goes straight to the home page, without passing back through the
        // splash.
        follow(login, TeamHomePageActivity.class);
        assertTrue(login.isFinishing());
        String token = AccountProxy.getInstance().getAccount().getAccessToken();
        // The client's saved token must be one that the stub issued for this phone, which links
        // the client account to the server session.
        assertEquals("13800000041", server.store.phoneOf(token));

        // A second launch finds the saved login and skips the login page.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        follow(splash, TeamHomePageActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theRegisterEntryOpensTheProtocolPage() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterProtocolActivity.class.getName(), next.getComponent().getClassName());
        // The protocol page gets its title through the "type_name" extra.
        assertEquals("用户协议", next.getStringExtra("type_name"));
    }

    @Test
    public void aPushThatLaunchedTheAppIsHandledOnTheHomePage() {
        Patients.logIn(server, 42, "吴医生");
        Bundle push = new Bundle();
        // The push payload is a JSON string under CloudPush.KEY_EXTRAS, inside a Bundle that
        // travels as the launch intent's CloudPush.tag extra.
        push.putString(CloudPush.KEY_EXTRAS, "{\"action\":264}");
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class).putExtra(CloudPush.tag, push);

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Activity home = follow(splash, TeamHomePageActivity.class);
        // The splash passes the push on, and it is the home page that then opens the message
        // center.
        assertEquals(MsgCenterActivity.class.getName(), nextScreen(home).getComponent().getClassName());
    }

    @Test
    public void withNoNetworkTheSplashShowsTheErrorAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs the main-looper tasks that fall due within the next two seconds, so delayed splash
        // work gets its chance to start a screen before the asserts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("当前网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    private void putDoctor(String phone, String password) {
        Map<String, Object> doctor = new HashMap<>();
        // Ids come from the store's shared counter, so several seeded doctors never share an id.
        doctor.put("doctorid", server.store.nextId.incrementAndGet());
        doctor.put("phone", phone);
        doctor.put("name", "吴医生");
        server.store.doctors.put(phone, doctor);
        server.store.passwords.put(phone, EncryptUtils.encrypt(password));
    }

    /** The intro was seen on an earlier start, so the splash opens the login page. */
    private LoginActivity openLogin() {
        LoginManager.init(RuntimeEnvironment.getApplication());
        LoginManager.getInstance().setShowingWelcome(false);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return (LoginActivity) follow(splash, LoginActivity.class);
    }

    /** Waits until from opens a screen (permission requests aside), checks that it is the expected one and starts it. */
    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        // nextScreen blocks until a component intent appears; if none comes, no assertion here is
        // reached.
        Intent next = nextScreen(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static Intent nextScreen(Activity from) {
        // A one-element array lets the lambda hand the intent out, because a lambda cannot assign
        // a local variable.
        Intent[] next = new Intent[1];
        Idle.until(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity consumes each intent, so intents without a component, such as
            // permission requests, are dropped and polling goes on to the next one.
            if (started != null && started.getComponent() != null) {
                next[0] = started;
            }
            return next[0] != null;
        });
        return next[0];
    }
}

/*
 * Runs the app from its manifest's launcher activity against a local StubServer, follows the
 * activities it starts for up to six hops, and prints the screen it ends on as an indented view
 * tree. A doctor with a known phone and password is put into the store before launch. Between hops
 * the main looper runs in real time so background work can finish. On the intro pager and the
 * login form the runner taps and types as a user would. If the launcher class cannot be loaded, it
 * prints a note and returns without failing.
 */
package com.sellarel.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.cloud.login.LoginActivity;
import com.sellarel.cloud.login.WelcomeActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.framework.util.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import stubserver.StubServer;

/**
 * The start command (README): starts the stand-in API server, then the app as Android starts it,
 * from the launcher activity that the manifest declares, follows the screens it opens and prints
 * where it lands and what that screen shows. A doctor is put into the stand-in store first and the
 * runner acts as a user where the app waits for one: it taps the intro's last page and logs in on
 * the login page. Surefire's default patterns skip this class; run it
 * with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret1";

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        System.out.println("stand-in API server: " + server.url());
        String launcher = launcherActivity();
        Class<? extends Activity> type;
        try {
            // The manifest name is loaded exactly as written, so it must be a fully qualified
            // class name.
            type = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher activity " + launcher
                    + " is not in the build yet (README: what is still out), so the app cannot start.");
            return;
        }
        Map<String, Object> doctor = new HashMap<>();
        // incrementAndGet reserves a fresh id from the store's counter, so later ids from that
        // counter differ from it.
        doctor.put("doctorid", server.store.nextId.incrementAndGet());
        doctor.put("phone", PHONE);
        doctor.put("name", "王医生");
        doctor.put("hospital", "第一医院");
        server.store.doctors.put(PHONE, doctor);
        // The store keeps the password in the form EncryptUtils.encrypt produces, while the login
        // form is given the plain text.
        server.store.passwords.put(PHONE, EncryptUtils.encrypt(PASSWORD));
        System.out.println("stand-in store: doctor " + PHONE + " with password " + PASSWORD);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // The hop limit of six stops screens that keep opening one another from looping forever.
        for (int hop = 0; hop < 6; hop++) {
            // The looper is idled before acting so the screen has settled, and again afterwards so
            // results of the action, such as a started activity, get recorded.
            idle(3000);
            actAsUser(activity);
            idle(3000);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // Intents without a component name no activity to build, so they are skipped.
            while (next != null && next.getComponent() == null) {
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            System.out.println(activity.getClass().getName() + " opened " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        System.out.println("landed on: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    /** On the intro, taps its last page; on the login page, logs in with the doctor put into the store. */
    private static void actAsUser(Activity activity) {
        // On the intro, a ViewPager must be in the view tree, because findPager returns null
        // otherwise.
        View root = activity.getWindow().getDecorView();
        if (activity instanceof WelcomeActivity) {
            ViewPager pager = findPager(root);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            // Every pager child with a click listener is tapped, which can include pages other
            // than the last one when the pager keeps neighbours attached.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).hasOnClickListeners()) {
                    System.out.println("on the intro: tapping its last page");
                    pager.getChildAt(i).performClick();
                }
            }
        } else if (activity instanceof LoginActivity) {
            System.out.println("on the login page: logging in as " + PHONE);
            ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
            ((EditText) activity.findViewById(R.id.et_password)).setText(PASSWORD);
            activity.findViewById(R.id.btn_login).performClick();
        }
    }

    /**
     * Depth-first search that returns the first ViewPager in the tree, or null when there is none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    /**
     * Parses the manifest at a path relative to the working directory and returns the name of the
     * first activity with a LAUNCHER category, throwing when no activity has one.
     */
    private static String launcherActivity() throws Exception {
        NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            NodeList categories = activity.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    return activity.getAttribute("android:name");
                }
            }
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }

    /**
     * Advances the main looper in 100 ms steps until the given real time has passed, sleeping
     * briefly between steps so other threads can make progress.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = "";
        try {
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException noName) {
            // an id made at run time has no resource name
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

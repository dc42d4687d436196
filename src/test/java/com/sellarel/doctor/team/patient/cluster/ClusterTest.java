/*
 * Checks patient clusters against a stub server: creating a named cluster and choosing its
 * members, validating the name, putting one patient into clusters, and the cluster manager listing
 * again after a create. The cluster helper seeds clusters straight into the store's labels, and
 * members and clusterNamed read them back. Each test lays a list out at a fixed size before
 * reading its children by index.
 */
package com.sellarel.doctor.team.patient.cluster;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamReferBean;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.TeamPatientActivity;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.testing.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clusters of patients: a new cluster of chosen patients, and a patient put into clusters.
 */
@RunWith(RobolectricTestRunner.class)
public class ClusterTest {

    private StubServer server;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 93, "郑医生");
    }

    @Test
    public void aClusterIsMadeOfTheChosenPatients() {
        Patients.add(server, 9301, "张三", "13900009301", 930, "Y");
        Patients.add(server, 9302, "李四", "13900009302", 930, "Y");
        Patients.add(server, 9303, "Amy", "13900009303", 930, "Y");
        Activity manager = Robolectric.buildActivity(Activity.class).setup().get();
        // Create is started for a result, so its intent is read with
        // getNextStartedActivityForResult. The second argument, 1, is passed as it stands.
        ClusterCreateActivity.start(manager, 930, 1);
        ClusterCreateActivity create = Robolectric.buildActivity(ClusterCreateActivity.class,
                shadowOf(manager).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) create.findViewById(R.id.name_input)).setText("透析组");
        create.findViewById(R.id.actionbar_right).performClick();

        // Confirming a name opens the patient chooser, again for a result.
        Intent choose = shadowOf(create).getNextStartedActivityForResult().intent;
        ChoosePatientActivity chooser = Robolectric.buildActivity(ChoosePatientActivity.class, choose).setup().get();
        RecyclerView list = patientRows(chooser);
        // Both the adapter being set and the count of the three seeded patients are awaited.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);
        // Rows are ordered by initial, Amy (A), 李四 (L), 张三 (Z), not by the order in which they
        // were added.
        assertEquals("Amy", label(list, 0));
        assertEquals("李四", label(list, 1));
        assertEquals("张三", label(list, 2));
        // Checking 李四 and then 张三 is expected to store the members as 9302, 9301, in that order.
        list.getChildAt(1).findViewById(R.id.cb_patient).performClick();
        list.getChildAt(2).findViewById(R.id.cb_patient).performClick();
        chooser.findViewById(R.id.actionbar_right).performClick();

        Idle.until(chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Map<String, Object> cluster = clusterNamed("透析组");
        // Members are stored as Integer sync ids in list order, and the service id as the string
        // 930.
        assertEquals(Arrays.asList(9302, 9301), cluster.get("members"));
        assertEquals("930", cluster.get("serviceid"));
    }

    @Test
    public void aClusterNameMustBeGivenAndShort() {
        Activity manager = Robolectric.buildActivity(Activity.class).setup().get();
        ClusterCreateActivity.start(manager, 931, 1);
        ClusterCreateActivity create = Robolectric.buildActivity(ClusterCreateActivity.class,
                shadowOf(manager).getNextStartedActivityForResult().intent).setup().get();
        // An empty name must give a toast and start nothing.
        create.findViewById(R.id.actionbar_right).performClick();
        assertEquals("分组名称不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.name_input)).setText("一二三四五六七八九");
        create.findViewById(R.id.actionbar_right).performClick();
        assertEquals("分组名长度不能大于16个英文或8个汉字", ShadowToast.getTextOfLatestToast());
        // Neither attempt may start the chooser.
        assertNull(shadowOf(create).getNextStartedActivityForResult());
    }

    @Test
    public void aPatientIsPutIntoClusters() {
        Patients.add(server, 9401, "王五", "13900009401", 940, "Y");
        // renal already holds 9401 and diet is empty, so the screen must show the first checked
        // and the second not.
        int renal = cluster(940, "肾病组", 9401);
        int diet = cluster(940, "饮食组");
        Activity patientPage = Robolectric.buildActivity(Activity.class).setup().get();
        ClusterChooseActivity.start(patientPage, 940, 9401);
        ClusterChooseActivity choose = Robolectric.buildActivity(ClusterChooseActivity.class,
                shadowOf(patientPage).getNextStartedActivity()).setup().get();
        RecyclerView list = choose.findViewById(R.id.cluster_list);
        Idle.until(() -> list.getAdapter() != null);
        layout(list);
        CheckBox first = list.getChildAt(0).findViewById(R.id.cb_cluster);
        CheckBox second = list.getChildAt(1).findViewById(R.id.cb_cluster);
        assertEquals("肾病组", first.getText().toString());
        assertTrue(first.isChecked());
        assertFalse(second.isChecked());
        // Checking diet and confirming must add 9401 to it while keeping it in renal.
        second.performClick();
        choose.findViewById(R.id.actionbar_right).performClick();

        Idle.until(choose::isFinishing);
        assertTrue(members(renal).contains(9401));
        assertTrue(members(diet).contains(9401));
    }

    @Test
    public void theClusterManagerListsTheGroupsAndListsAgainWhenOneIsMade() {
        Patients.add(server, 9501, "赵六", "13900009501", 950, "Y");
        cluster(950, "肾病组", 9501);
        TeamReferBean team = new TeamReferBean();
        team.serviceId = 950;
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        TeamPatientActivity.start(launcher, team);
        TeamPatientActivity patients = Robolectric.buildActivity(TeamPatientActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The cluster entry on the team patient screen opens the manager.
        patients.findViewById(R.id.ll_cluster).performClick();
        ClusterManagerActivity manager = Robolectric.buildActivity(ClusterManagerActivity.class, nextScreen(patients)).setup().get();
        LinearLayout rows = manager.findViewById(R.id.ll_clusters);
        // With one cluster seeded, the layout holds two children, with the cluster at index 1,
        // labelled with its size in people.
        Idle.until(() -> rows.getChildCount() == 2);
        assertEquals("肾病组（1人）", ((TextView) rows.getChildAt(1)).getText().toString());

        manager.findViewById(R.id.tv_create_cluster).performClick();
        // The create screen is started for a result. Its intent must carry service id 950 under
        // serviceId, and -1 marks a missing extra.
        Intent create = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(950, create.getIntExtra("serviceId", -1));
        // The cluster the create screen would have made is seeded directly. RESULT_OK is then
        // delivered as if that screen had finished, which must make the manager list again and
        // show the new, empty cluster at index 2.
        cluster(950, "饮食组");
        shadowOf(manager).receiveResult(create, Activity.RESULT_OK, null);
        Idle.until(() -> rows.getChildCount() == 3);
        assertEquals("饮食组（0人）", ((TextView) rows.getChildAt(2)).getText().toString());
    }

    /**
     * Seeds a label in the store using the next id from the store's shared counter, with the
     * service id as a string and the members in a mutable list. Arrays.asList alone is fixed-size,
     * so adding a member to it would throw.
     */
    private int cluster(int serviceId, String text, Integer... members) {
        int id = server.store.nextId.incrementAndGet();
        Map<String, Object> label = new LinkedHashMap<>();
        label.put("id", id);
        label.put("text", text);
        label.put("serviceid", String.valueOf(serviceId));
        label.put("members", new ArrayList<>(Arrays.asList(members)));
        server.store.labels.put(id, label);
        return id;
    }

    @SuppressWarnings("unchecked")
    private List<Integer> members(int cluster) {
        return (List<Integer>) server.store.labels.get(cluster).get("members");
    }

    /**
     * Returns the first stored cluster with that name, failing the test if none exists.
     */
    private Map<String, Object> clusterNamed(String text) {
        for (Map<String, Object> label : server.store.labels.values()) {
            if (text.equals(label.get("text"))) {
                return label;
            }
        }
        throw new AssertionError("no cluster " + text);
    }

    private static RecyclerView patientRows(ChoosePatientActivity chooser) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshRecyclerView) chooser.findViewById(R.id.patient_list)).getRefreshableView();
    }

    /**
     * The patient's name is the text of the row's checkbox.
     */
    private static String label(RecyclerView list, int row) {
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.cb_patient)).getText().toString();
    }

    /**
     * Measures and lays out the list at 480 by 1600 so that its rows are attached as children and
     * can be read with getChildAt.
     */
    private static void layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
    }
}

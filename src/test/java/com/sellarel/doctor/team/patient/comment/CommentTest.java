/*
 * Checks the patient comment screen, opened from a patient's data page, against a stub server. A
 * seeded remark is listed, and a new one is sent, stored with the patient's sync id and shown
 * first with the doctor's name. A 301-character comment is refused without reaching the store.
 */
package com.sellarel.doctor.team.patient.comment;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments on a patient: the earlier ones are listed, a new one is written and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private StubServer server;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 95, "冯医生");
    }

    @Test
    public void aDoctorReadsAndWritesCommentsOnAPatient() {
        // Stored remarks hold the sync and service ids as strings. This one belongs to patient
        // 9501 in service 950, so it is the single row expected on open.
        Map<String, Object> earlier = new LinkedHashMap<>();
        earlier.put("id", 1);
        earlier.put("syncid", "9501");
        earlier.put("serviceid", "950");
        earlier.put("content", "血压偏高");
        earlier.put("createtime", 1500000000L);
        server.store.remarks.add(earlier);
        CommentActivity screen = open(9501, 950);
        // Opening the screen must request the camera permission first.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.fpc_rv_patient_comment)).getRefreshableView();
        Idle.until(() -> list.getAdapter().getItemCount() == 1);

        ((EditText) screen.findViewById(R.id.et_fpc_comment)).setText("按时服药");
        screen.findViewById(R.id.btn_fpc_send).performClick();

        // The send is complete when the list reaches two rows, and the last stored remark is the
        // one just written.
        Idle.until(() -> list.getAdapter().getItemCount() == 2);
        Map<String, Object> written = server.store.remarks.get(server.store.remarks.size() - 1);
        assertEquals("按时服药", written.get("content"));
        assertEquals("9501", written.get("syncid"));
        // The input must be cleared after the send.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_fpc_comment)).getText().toString());
        // The list is laid out so its rows become children. Child 0 must be the new comment, so
        // the newest is shown first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals("按时服药", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());
        // The author line begins with the logged-in doctor's name, 冯医生.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_doctor)).getText().toString().startsWith("冯医生"));
    }

    @Test
    public void aCommentLongerThan300CharactersIsRefused() {
        CommentActivity screen = open(9502, 950);
        StringBuilder text = new StringBuilder();
        // 301 characters, one over the limit of 300.
        for (int i = 0; i < 301; i++) {
            text.append('好');
        }
        ((EditText) screen.findViewById(R.id.et_fpc_comment)).setText(text);
        // The store size taken before the click proves that nothing was sent.
        int before = server.store.remarks.size();
        screen.findViewById(R.id.btn_fpc_send).performClick();
        assertEquals(screen.getString(R.string.sdpc_patient_comment_count_300), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store.remarks.size());
    }

    /**
     * Opens the data page of a patient named 病人 plus the sync id, clicks its comment entry, and
     * builds the comment screen from the started intent.
     */
    private CommentActivity open(int syncId, int serviceId) {
        Activity page = Patients.openPage(server, syncId, "病人" + syncId, serviceId);
        page.findViewById(R.id.rl_patient_comment).performClick();
        return Robolectric.buildActivity(CommentActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }
}

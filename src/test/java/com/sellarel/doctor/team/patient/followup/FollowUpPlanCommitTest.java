/*
 * Reaches the custom-plan screen through the new-plan screen, enters text, taps the action bar
 * button and confirms the dialog that follows. With text, the screen finishes and the server
 * records a mail whose body starts with that text followed by the sender's account details. With
 * no text, nothing is mailed and the screen stays open.
 */
package com.sellarel.doctor.team.patient.followup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A custom plan is asked for by mail from the new-plan screen; empty text sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpPlanCommitTest {

    private StubServer server;

    @Before
    public void login() throws Exception {
        server = StubServer.start();
        // Cleared so that the mail this test causes is the only one and sits at index 0.
        server.store.sentMails.clear();
        Patients.logIn(server, 53, "随访医生");
    }

    @Test
    public void aCustomPlanRequestIsMailedWithTheSendersAccount() {
        FollowUpPlanCommitActivity commit = open();
        ((EditText) commit.findViewById(R.id.et_content)).setText("每周复查血压");
        commit.findViewById(R.id.actionbar_right).performClick();
        confirm();

        Idle.until(commit::isFinishing);
        Map<String, Object> mail = server.store.sentMails.get(0);
        assertEquals("自定义随访计划方案", mail.get("subject"));
        // After a newline, the body continues with a user-information label; the prefix check
        // covers the label without fixing the account details that follow it.
        assertTrue(mail.get("body").toString().startsWith("每周复查血压\n用户信息："));
    }

    @Test
    public void emptyTextOnlyShowsANotice() {
        FollowUpPlanCommitActivity commit = open();
        commit.findViewById(R.id.actionbar_right).performClick();
        confirm();

        // When nothing is sent there is no event to wait for, so the test lets half a second of
        // real time pass, processing queued work, before checking.
        long end = System.currentTimeMillis() + 500;
        Idle.until(() -> System.currentTimeMillis() > end);
        assertFalse(commit.isFinishing());
        assertTrue(server.store.sentMails.isEmpty());
    }

    /**
     * Uses a blank activity to call FollowUpPlanCreateActivity.start with service 7 and sync 8,
     * then follows the custom-plan link into the commit screen.
     */
    private static FollowUpPlanCommitActivity open() {
        Activity patientPage = Robolectric.buildActivity(Activity.class).setup().get();
        FollowUpPlanCreateActivity.start(patientPage, 7, 8);
        FollowUpPlanCreateActivity create = Robolectric.buildActivity(FollowUpPlanCreateActivity.class,
                shadowOf(patientPage).getNextStartedActivity()).setup().get();
        create.findViewById(R.id.tv_custom_follow_plan_create).performClick();
        return Robolectric.buildActivity(FollowUpPlanCommitActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
    }

    /**
     * Presses the positive button of the newest dialog, which is the one the action bar button
     * opens.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}

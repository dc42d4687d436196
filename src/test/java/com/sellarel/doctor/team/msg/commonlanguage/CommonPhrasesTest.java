/*
 * Tests for the common-phrase list and its add screen, against a per-phone phrase list in the
 * server store seeded with one phrase. open passes msg_id 7. The list forwards that id to the add
 * screen, and a phrase picked from the list is returned to the caller as a result. One test
 * restarts the list through its controller so it reloads after a phrase is added.
 */
package com.sellarel.doctor.team.msg.commonlanguage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.rows;
import static com.sellarel.doctor.team.msg.MsgTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Common phrases: the list of the doctor's phrases, adding one, picking one for a reply,
 * deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPhrasesTest {

    private StubServer server;
    /**
     * The phone returned by login, used as the key of this doctor's phrase list.
     */
    private String phone;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        phone = login(server, "13800000121");
        // A CopyOnWriteArrayList lets the test iterate the list while another thread adds or
        // removes entries, without ConcurrentModificationException.
        server.store.phrases.put(phone, new CopyOnWriteArrayList<>());
        server.store.phrases.get(phone).add(phrase(1, "按时服药"));
    }

    @Test
    public void phrasesAreListedAddedInOrderAndPicked() {
        // The controller is kept so the list's lifecycle can be driven again after the add screen
        // closes.
        ActivityController<CommonStatementActivity> controller = open();
        CommonStatementActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.rlv);
        Idle.until(() -> rows.getAdapter().getItemCount() == 1);

        list.findViewById(R.id.actionbar_right).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        // The list passes its msg_id of 7 on to the add screen.
        assertEquals(7, addIntent.getIntExtra("msg_id", -1));
        AddCommActivity add = Robolectric.buildActivity(AddCommActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.et_input_content)).setText("多喝水");
        add.findViewById(R.id.actionbar_right).performClick();
        Idle.until(add::isFinishing);
        // Index 1: the new phrase is appended after the seeded one.
        assertEquals("多喝水", server.store.phrases.get(phone).get(1).get("content"));
        assertEquals(7, server.store.phrases.get(phone).get(1).get("messageid"));

        // Pausing, stopping and restarting the list is what brings it to show the second phrase,
        // awaited on the next line.
        controller.pause().stop().restart();
        Idle.until(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("按时服药", text(rows(rows).get(0), R.id.tv));
        assertEquals("多喝水", text(rows(rows).get(1), R.id.tv));

        // Picking a row finishes the list with RESULT_OK and returns the phrase text in the "rid"
        // extra.
        rows(rows).get(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("多喝水", shadowOf(list).getResultIntent().getStringExtra("rid"));
    }

    @Test
    public void aLongPressDeletesThePhraseAfterConfirmation() {
        CommonStatementActivity list = open().get();
        RecyclerView rows = list.findViewById(R.id.rlv);
        Idle.until(() -> rows.getAdapter().getItemCount() == 1);

        rows(rows).get(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the server's list and the adapter must be empty, so removal from the store and from
        // the screen are both checked.
        Idle.until(() -> server.store.phrases.get(phone).isEmpty() && rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void noMessageMeansNoListAndAnEmptyPhraseIsNotSent() {
        Intent noMessage = new Intent(RuntimeEnvironment.getApplication(), CommonStatementActivity.class);
        // Without a msg_id the list finishes already during create.
        assertTrue(Robolectric.buildActivity(CommonStatementActivity.class, noMessage).create().get().isFinishing());

        Intent addIntent = new Intent(RuntimeEnvironment.getApplication(), AddCommActivity.class).putExtra("msg_id", 7);
        AddCommActivity add = Robolectric.buildActivity(AddCommActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.et_input_content)).setText("   ");
        add.findViewById(R.id.actionbar_right).performClick();
        assertEquals("常用语内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(1, server.store.phrases.get(phone).size());
    }

    private ActivityController<CommonStatementActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonStatementActivity.class).putExtra("msg_id", 7);
        return Robolectric.buildActivity(CommonStatementActivity.class, intent).setup();
    }

    private static Map<String, Object> phrase(int id, String content) {
        Map<String, Object> phrase = new HashMap<>();
        phrase.put("id", id);
        phrase.put("content", content);
        return phrase;
    }
}

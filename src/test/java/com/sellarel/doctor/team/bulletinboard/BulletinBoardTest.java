/*
 * Drives the bulletin board against a stub server whose store holds notices as plain maps. The
 * first test seeds one notice, writes a comment through the row's reply button and then a reply by
 * tapping that comment. It reads both back from the very maps in the store. The second test posts
 * a notice from the list's header and deletes it through a confirmation dialog. Both tests open
 * the board through open() and find the comment dialog as a fragment tagged "comment".
 */
package com.sellarel.doctor.team.bulletinboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.MsgTesting;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bulletin board: its notices and their comments are read, a comment and a reply are written,
 * a notice is posted and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class BulletinBoardTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aNoticeIsCommentedAndTheCommentAnswered() throws Exception {
        StubServer server = StubServer.start();
        Patients.logIn(server, 81, "郑医生");
        // The notice gets an empty mutable comments list, and the test later waits on this same
        // list object to grow.
        Map<String, Object> notice = new HashMap<>();
        notice.put("noticeid", 31);
        notice.put("serviceid", 810);
        notice.put("type", 1);
        notice.put("content", "下周一停诊");
        notice.put("comments", new ArrayList<>());
        server.store.notices.add(notice);
        BulletinBoardActivity board = open(810);
        RecyclerView list = list(board);
        Idle.until(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 1);
        // Row 0 of the list is the header with the publish form, so the first notice is row 1.
        View row = MsgTesting.rows(list).get(1);
        assertEquals("下周一停诊", ((TextView) row.findViewById(R.id.content_text)).getText().toString());

        // The reply button opens the comment dialog; send() waits for it and submits the text.
        row.findViewById(R.id.reply_button).performClick();
        send(board, "好的");
        List<Map<String, Object>> comments = (List<Map<String, Object>>) notice.get("comments");
        Idle.until(() -> comments.size() == 1);
        // The comment is stored under the name given to Patients.logIn.
        assertEquals("郑医生", comments.get(0).get("username"));

        // The board reloads after the comment, so the row and its nested comment list are looked
        // up afresh on each check rather than kept from before.
        Idle.until(() -> ((RecyclerView) MsgTesting.rows(list).get(1).findViewById(R.id.comment_list)).getAdapter().getItemCount() == 1);
        RecyclerView commentList = MsgTesting.rows(list).get(1).findViewById(R.id.comment_list);
        // Tapping an existing comment's text starts a reply to that comment, and the reply ends up
        // in the comment's at_comments list.
        MsgTesting.rows(commentList).get(0).findViewById(R.id.comment_text).performClick();
        send(board, "收到");
        List<Map<String, Object>> replies = (List<Map<String, Object>>) comments.get(0).get("at_comments");
        Idle.until(() -> replies.size() == 1);
        assertEquals("收到", replies.get(0).get("content"));
    }

    @Test
    public void aPostedNoticeIsListedAndDeleted() throws Exception {
        StubServer server = StubServer.start();
        Patients.logIn(server, 82, "钱医生");
        RecyclerView list = list(open(820));
        // A fresh board has no notices, so row 0 is only the header with its edit field and
        // publish button.
        View header = MsgTesting.rows(list).get(0);
        ((EditText) header.findViewById(R.id.content_edit)).setText("周五下午停诊");
        header.findViewById(R.id.publish_button).performClick();
        Idle.until(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 1);
        View row = MsgTesting.rows(list).get(1);
        assertEquals("周五下午停诊", ((TextView) row.findViewById(R.id.content_text)).getText().toString());

        row.findViewById(R.id.comment_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 0);
    }

    /** Opens the board as the team's home page does; its list is laid out (its header made) before the server's answer is let in, as on a device. */
    private static BulletinBoardActivity open(int serviceId) {
        TeamReferBean team = new TeamReferBean();
        team.serviceId = serviceId;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BulletinBoardActivity.start(home, team);
        ActivityController<BulletinBoardActivity> controller = Robolectric.buildActivity(BulletinBoardActivity.class, shadowOf(home).getNextStartedActivity()).create();
        MsgTesting.rows(list(controller.get()));
        return controller.start().resume().visible().get();
    }

    /**
     * The board's list is an EasyRecyclerView; the tests work on the RecyclerView inside it.
     */
    private static RecyclerView list(BulletinBoardActivity board) {
        return ((com.jude.easyrecyclerview.EasyRecyclerView) board.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    private static void send(BulletinBoardActivity board, String text) {
        // The comment dialog is added through the fragment manager after the click, so it may not
        // exist yet when send is called.
        Idle.until(() -> board.getSupportFragmentManager().findFragmentByTag("comment") != null);
        View dialog = board.getSupportFragmentManager().findFragmentByTag("comment").getView();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.bt_send_comment).performClick();
    }
}

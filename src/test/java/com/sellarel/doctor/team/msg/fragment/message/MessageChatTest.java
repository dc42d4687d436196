/*
 * Robolectric tests of the screen that handles one chat message with a patient. The stub server
 * holds the message with one patient reply already in it. Each test opens the screen and acts
 * through its views: it sends a text, a common phrase, an album photo or a recorded voice, or it
 * closes the message. Sending is asynchronous, so each test waits with Idle.until: first for the
 * server-side `replies` list to grow, then for the reply list's adapter to catch up.
 */
package com.sellarel.doctor.team.msg.fragment.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.cloud.widget.VoiceRecordDialog;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.doctor.team.msg.MsgTesting;
import com.sellarel.doctor.team.msg.commonlanguage.CommonStatementActivity;
import com.sellarel.doctor.util.PermissionUtil;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.message;
import static com.sellarel.doctor.team.msg.MsgTesting.openMessage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chatting with a patient about one message: the conversation is read and a reply, an image or a voice sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageChatTest {

    private StubServer server;
    /**
     * The same map that is added to `server.store.serviceMessages`, so replies and the `finished`
     * flag the server writes can be polled from here.
     */
    private Map<String, Object> message;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000133");
        // The last argument is the message title, which later appears in the closed text
        // "血压咨询已结束".
        message = message(server, 71, 9, 0, "血压咨询");
        message.put("syncid", 7);
        message.put("name", "李患者");
        message.put("content", "最近血压偏高");
        List<Map<String, Object>> replies = new ArrayList<>();
        Map<String, Object> reply = new HashMap<>();
        reply.put("message", "今天150/95");
        reply.put("sender_type", 2);
        reply.put("type", "text");
        replies.add(reply);
        message.put("replies", replies);
        server.store.serviceMessages.add(message);
    }

    private MessageDisposeActivity open() {
        // Service 71, this message's id and sync id 7 must match what setUp stored, or the screen
        // loads nothing.
        return openMessage(71, (Integer) message.get("msgid"), 7, "咨询");
    }

    @Test
    public void theConversationIsShownAndATextReplyIsSaved() {
        MessageDisposeActivity screen = open();
        // The fragment is added asynchronously, so the wait first checks that the list exists and
        // then that it holds the one stored reply.
        Idle.until(() -> screen.findViewById(R.id.rlv_replay) != null
                && ((RecyclerView) screen.findViewById(R.id.rlv_replay)).getAdapter().getItemCount() == 1);
        assertEquals("最近血压偏高", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_doctor_suggest)).setText("按时服药");
        screen.findViewById(R.id.btn_send).performClick();
        List<?> replies = (List<?>) message.get("replies");
        // Polls the server's list, since the send completes off the click.
        Idle.until(() -> replies.size() == 2);
        assertEquals("按时服药", ((Map<?, ?>) replies.get(1)).get("message"));
        RecyclerView list = screen.findViewById(R.id.rlv_replay);
        Idle.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("今天150/95", MsgTesting.text(MsgTesting.rows(list).get(0), R.id.tv_replay_msg));
        assertEquals("按时服药", MsgTesting.text(MsgTesting.rows(list).get(1), R.id.tv_replay_msg));
        // The doctor's row is named from the logged-in doctor's details and not from the message.
        assertEquals("王医生", MsgTesting.text(MsgTesting.rows(list).get(1), R.id.tv_replay_name));
    }

    @Test
    public void aCommonPhraseIsPutIntoTheReplyAndSent() {
        MessageDisposeActivity screen = open();
        Idle.until(() -> screen.findViewById(R.id.rlv_msg_item_more) != null);
        screen.findViewById(R.id.iv_fn_more).performClick();
        RecyclerView menu = screen.findViewById(R.id.rlv_msg_item_more);
        // Row 0 of the more menu opens the common phrases screen.
        MsgTesting.rows(menu).get(0).performClick();
        Intent phrases = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonStatementActivity.class.getName(), phrases.getComponent().getClassName());
        // The chosen phrase comes back in the `rid` extra, and the screen copies it into the reply
        // field.
        shadowOf(screen).receiveResult(phrases, Activity.RESULT_OK, new Intent().putExtra("rid", "请按时服药"));
        assertEquals("请按时服药", ((EditText) screen.findViewById(R.id.et_doctor_suggest)).getText().toString());

        screen.findViewById(R.id.btn_send).performClick();
        List<?> replies = (List<?>) message.get("replies");
        Idle.until(() -> replies.size() == 2);
        assertEquals("请按时服药", ((Map<?, ?>) replies.get(1)).get("message"));
    }

    @Test
    public void anEmptyReplyIsNotSentAndClosingMarksTheMessageClosed() {
        MessageDisposeActivity screen = open();
        Idle.until(() -> screen.findViewById(R.id.btn_send) != null);
        screen.findViewById(R.id.btn_send).performClick();
        // With an empty field the send click adds nothing, so only the patient's reply remains.
        assertEquals(1, ((List<?>) message.get("replies")).size());

        screen.findViewById(R.id.tv_close_msg).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The server marks the message finished; the banner then shows the title with "已结束" and
        // the send button is relabelled "补充".
        Idle.until(() -> Boolean.TRUE.equals(message.get("finished")));
        Idle.until(() -> "血压咨询已结束".equals(((TextView) screen.findViewById(R.id.tv_msg_disposed)).getText().toString()));
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.rl_msg_disposed).getVisibility());
        assertEquals("补充", ((TextView) screen.findViewById(R.id.btn_send)).getText().toString());
    }

    /** The file a reply's url points at, as the server keeps it. */
    private byte[] served(String url) {
        return server.store.files.get(url.substring(server.url().length() - 1));
    }

    @Test
    public void aPhotoFromTheAlbumIsUploadedAndSentAsAnImageReply() throws Exception {
        // Storage permission is granted up front so picking from the album is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg");
        // A real 40×30 JPEG, so the screen has a decodable image to upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        MessageDisposeActivity screen = open();
        Idle.until(() -> screen.findViewById(R.id.rlv_msg_item_more) != null);
        screen.findViewById(R.id.iv_fn_more).performClick();
        // Row 3 of the more menu opens the dialog with the album choice.
        MsgTesting.rows(screen.findViewById(R.id.rlv_msg_item_more)).get(3).performClick();
        // Runs the main looper so that the dialog is shown before it is looked up.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_photo_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Answers the album request with the file's uri, as a picker would.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        List<?> replies = (List<?>) message.get("replies");
        Idle.until(() -> replies.size() == 2);
        String url = (String) ((Map<?, ?>) replies.get(1)).get("attachment");
        assertTrue(served(url).length > 0);
        RecyclerView list = screen.findViewById(R.id.rlv_replay);
        Idle.until(() -> list.getAdapter().getItemCount() == 2);
        // The image reply's row lists exactly one picture.
        assertEquals(1, ((RecyclerView) MsgTesting.rows(list).get(1).findViewById(R.id.rlv_check_list)).getAdapter().getItemCount());
    }

    @Test
    public void aRecordedVoiceIsUploadedAndSentAsAVoiceReply() throws Exception {
        // Recording needs RECORD_AUDIO; without it the voice button would not get to the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MessageDisposeActivity screen = open();
        Idle.until(() -> screen.findViewById(R.id.iv_voice) != null);
        screen.findViewById(R.id.iv_voice).performClick();
        ShadowLooper.idleMainLooper();
        // The chat fragment is the first child of the activity's first fragment, and it hosts the
        // voice dialog under the tag below.
        Fragment chat = screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        VoiceRecordDialog recorder = (VoiceRecordDialog) chat.getChildFragmentManager().findFragmentByTag("VoiceDialogFragment");
        ViewGroup dialog = (ViewGroup) recorder.getView();
        // The dialog's third child starts recording here and stops it on the second click below.
        dialog.getChildAt(2).performClick();
        byte[] voice = {1, 2, 3, 4};
        // Writes four known bytes to the file the dialog was told to record into, so the upload
        // can be compared byte for byte.
        Files.write(new File(screen.getExternalCacheDir(), recorder.getArguments().getString("file_name")).toPath(), voice);
        // Advancing the looper clock by 3 seconds sets the recorded length that is checked below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        dialog.getChildAt(2).performClick();

        List<?> replies = (List<?>) message.get("replies");
        Idle.until(() -> replies.size() == 2);
        Map<?, ?> sent = (Map<?, ?>) ((List<?>) ((Map<?, ?>) replies.get(1)).get("voices")).get(0);
        assertArrayEquals(voice, served((String) sent.get("url")));
        // 3 seconds gives 3000 ms, and the server keeps the number as a Double, hence 3000.0.
        assertEquals(3000.0, sent.get("length"));
        RecyclerView list = screen.findViewById(R.id.rlv_replay);
        Idle.until(() -> list.getAdapter().getItemCount() == 2);
        // The voice reply's row lists one voice.
        assertEquals(1, ((RecyclerView) MsgTesting.rows(list).get(1).findViewById(R.id.frv_voice)).getAdapter().getItemCount());
    }
}

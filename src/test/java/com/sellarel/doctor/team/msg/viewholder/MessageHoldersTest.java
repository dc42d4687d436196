/*
 * Robolectric tests of the chat list's view holders and of the reply adapter. The first test
 * stores four kinds of message on the stub server, fetches them over HTTP and parses them with the
 * chat list's MessageFactory. It then binds each message to its holder, inflated with the layout
 * the list uses, and checks the text and what the link clicks start. The second test feeds five
 * replies to ReplayAdapter, checks which holder each view type gets and which reply is marked as
 * the last voice.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.TeamMessageContainer.ReplyMessage;
import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.adapter.ReplayAdapter;
import com.sellarel.doctor.team.msg.fragment.message.LandscapeWebActivity;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.doctor.util.VoicePlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.rows;
import static com.sellarel.doctor.team.msg.MsgTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each kind of message that the server holds is drawn by its holder (with the layouts the chat
 * list gives them), and each kind of reply gets its own holder.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHoldersTest {

    private StubServer server;
    /**
     * Serves both as the context for inflating and as the activity whose started intents link
     * clicks are read from.
     */
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000124");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void eachKindOfMessageIsDrawnByItsHolder() throws Exception {
        // Cleared so the fetch returns only the four messages added here, making indices 0 to 3
        // follow the order they are added in.
        server.store.serviceMessages.clear();
        server.store.serviceMessages.add(message(4, "content", "今天感觉好多了"));
        Map<String, Object> rich = message(1, "content", "请看检查说明");
        // The link with subtype "segment" opens the landscape page and the one with an empty
        // subtype opens the plain web page, as the clicks below check.
        rich.put("links", Arrays.asList(map("name", "#心电波形", "url", server.url() + "ecg", "subtype", "segment"),
                map("name", "检查说明", "url", server.url() + "check", "subtype", "")));
        server.store.serviceMessages.add(rich);
        // The result is markup; the holder shows "偏高" without the tags.
        server.store.serviceMessages.add(message(2, "items", Arrays.asList(map("name", "肌酐", "result", "<b>偏高</b>"))));
        server.store.serviceMessages.add(message(3, "items", Arrays.asList(
                map("title", "血压预警", "item_name", "收缩压", "value", "160", "unit", "mmHg", "suggest", "复查"),
                map("title", "血压预警", "item_name", "舒张压", "value", "100", "unit", "mmHg", "suggest", "复查"))));
        List<TeamMessageBase> messages = fetchMessages();
        // The rich holder needs a player for voice content, so one is made even though none is
        // played here.
        VoicePlayer player = new VoicePlayer(activity, null);

        MsgViewHolder text = bind(new TextMsgHolder(View.inflate(activity, R.layout.consult_data_item, null)), messages.get(0), 0);
        assertEquals("今天感觉好多了", text(text.itemView, R.id.tv_data));

        MsgViewHolder richHolder = bind(new RichMsgHolder(View.inflate(activity, R.layout.consult_data_item, null), player), messages.get(1), 0);
        assertEquals("请看检查说明", text(richHolder.itemView, R.id.tv_data));
        List<View> links = rows((RecyclerView) richHolder.itemView.findViewById(R.id.rlv_url));
        assertEquals("检查说明", text(links.get(1), R.id.tv_url));
        links.get(0).findViewById(R.id.ll_url).performClick();
        assertEquals(LandscapeWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        links.get(1).findViewById(R.id.ll_url).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MsgViewHolder result = bind(new ResultMsgHolder(View.inflate(activity, R.layout.week_news_data_item, null)), messages.get(2), 0);
        assertEquals("肌酐", text(result.itemView, R.id.tv_name));
        assertEquals("偏高", text(result.itemView, R.id.tv_result));

        // One message with two items is bound at positions 0 and 1, one row each; only the first
        // row shows the header, and the second hides it.
        MsgViewHolder first = bind(new ItemListMsgHolder(View.inflate(activity, R.layout.early_warning_data_item, null)), messages.get(3), 0);
        MsgViewHolder second = bind(new ItemListMsgHolder(View.inflate(activity, R.layout.early_warning_data_item, null)), messages.get(3), 1);
        assertEquals("血压预警", text(first.itemView, R.id.tv_head));
        assertEquals("收缩压", text(first.itemView, R.id.tv_item_name));
        assertEquals(View.GONE, second.itemView.findViewById(R.id.tv_head).getVisibility());
        assertEquals("100", text(second.itemView, R.id.tv_item_value));
        assertEquals(2, messages.get(3).getItemCount());
    }

    @Test
    public void eachKindOfReplyGetsItsHolderAndOnlyTheLatestVoiceIsMarked() {
        ReplayAdapter adapter = new ReplayAdapter(activity);
        // Of the two replies with mediatype 1, at 0 and 3, only the later one, at 3, is marked as
        // the last voice.
        List<ReplyMessage> replies = Arrays.asList(reply("text", 1), reply("gift_flower", 0), reply("like", 0), reply("text", 1), reply("text", 0));
        adapter.setData(replies);
        FrameLayout parent = new FrameLayout(activity);
        // "gift_flower" and "like" each get their own holder; all "text" replies share
        // ReplyMsgHolder whatever their mediatype.
        Class<?>[] expected = {ReplyMsgHolder.class, RifMsgHolder.class, RilMsgHolder.class, ReplyMsgHolder.class, ReplyMsgHolder.class};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)).getClass());
        }
        // The marks are set by setData, before any view is created.
        assertFalse(replies.get(0).lastVoice);
        assertTrue(replies.get(3).lastVoice);
        assertFalse(replies.get(4).lastVoice);
    }

    /**
     * Binds and returns the holder so a test can read its itemView in one expression.
     */
    private static MsgViewHolder bind(MsgViewHolder holder, Object message, int position) {
        holder.bind(message, position);
        return holder;
    }

    /** The messages of the service as the chat list parses the server's answer: each of its kind. */
    private List<TeamMessageBase> fetchMessages() throws Exception {
        // The token matches the phone number logged in at setUp, and service 61 matches the
        // messages stored by `message`.
        FormBody form = new FormBody.Builder().add("access_token", "token-13800000124").add("serviceid", "61").add("filter", "2").build();
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "doctor/serviceMessage2").post(form).build())
                .execute().body().string();
        // Only the `data` object of the answer is handed to the factory.
        return TeamMessageContainer.MessageFactory.parseMessages(new JSONObject(body).getJSONObject("data"));
    }

    private Map<String, Object> message(int type, String key, Object value) {
        Map<String, Object> message = map("serviceid", 61, "msgtype", type, "status", 0, key, value);
        // Ids come from the server's counter, so each message gets a new one.
        message.put("msgid", server.store.nextId.incrementAndGet());
        return message;
    }

    private static ReplyMessage reply(String type, int mediaType) {
        // Round-tripping through Gson fills ReplyMessage by its serialized field names, as it is
        // filled from a real answer.
        return new Gson().fromJson(new Gson().toJson(map("type", type, "mediatype", mediaType, "content", type)), ReplyMessage.class);
    }

    /**
     * Takes keys and values in turn; an odd count throws ArrayIndexOutOfBoundsException and a
     * non-String key throws ClassCastException.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

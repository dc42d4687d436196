package com.sellarel.doctor.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.bulletinboard.model.Voice;
import com.sellarel.framework.task.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a team: the kinds of message (chosen by "msgtype"), their replies, the message
 * counters of the menu and the result of a message list load.
 */
public class TeamMessageContainer implements Serializable {

    /**
     * The message kind for a "msgtype": 1 and 8 rich text, 2 and 10 results, 3 an item list,
     * 4 plain text, 6 images and voices, 9 a face-to-face consultation, 13 a telephone
     * consultation, 14 a group consultation, 17 a follow-up; anything else rich text.
     */
    public static TeamMessageBase createMessage(int type) {
        switch (type) {
            case 2:
            case 10:
                return new ResultMessage();
            case 3:
                return new ItemsMessage();
            case 4:
                return new SimpleMessage();
            case 6:
                return new ItemListMessage();
            case 9:
                return new FaceMessage();
            case 13:
                return new TelMessage();
            case 14:
                return new GroupConsultResult();
            case 17:
                return new FollowUpItem();
            default:
                return new TextMessage();
        }
    }

    /**
     * The "team" object of a message list response, or null.
     */
    public static JSONObject parseTeamInfo(JSONObject response) {
        return response == null ? null : response.optJSONObject("team");
    }

    /**
     * The "order" object of a message list response, or null.
     */
    public static JSONObject parseOrderInfo(JSONObject response) {
        return response == null ? null : response.optJSONObject("order");
    }

    /**
     * The common part of every message. Several screens read the same value under different
     * names (messageId, id, msgId; type, messageType, msgType, serviceType; status, state;
     * avatar, avatarUrl; name, nickName; patientId, userId, syncId; finished, closed, disposed),
     * so parsing fills each of those from whichever key the server sent.
     */
    public static class TeamMessageBase implements Serializable {
        public static final String TAG = TeamMessageBase.class.getSimpleName();

        @SerializedName("msgid")
        public int messageId;
        @SerializedName("id")
        public int id;
        @SerializedName("msg_id")
        public int msgId;
        @SerializedName("msgtype")
        public int type;
        @SerializedName("message_type")
        public int messageType;
        @SerializedName("msg_type")
        public int msgType;
        @SerializedName("servicetype")
        public int serviceType;
        @SerializedName("typename")
        public String typeName;
        @SerializedName("itemtype")
        public int itemType;
        @SerializedName("status")
        public int status;
        @SerializedName("state")
        public int state;
        @SerializedName("readstate")
        public Integer readState;
        @SerializedName("serviceid")
        public int serviceId;
        @SerializedName("servicename")
        public String serviceName;
        @SerializedName("syncid")
        public int patientId;
        @SerializedName("userid")
        public int userId;
        @SerializedName("sync_id")
        public int syncId;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("avatar_url")
        public String avatarUrl;
        @SerializedName("name")
        public String name;
        @SerializedName("nickname")
        public String nickName;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("html_content")
        public String htmlContent;
        @SerializedName("summary")
        public String summary;
        @SerializedName("url")
        public String url;
        @SerializedName("remark")
        public String remark;
        @SerializedName("sender")
        public Doctor sender;
        @SerializedName("badge")
        public String badgeFlag;
        @SerializedName("group")
        public String groupFlag;
        @SerializedName("images")
        public ArrayList<String> images;
        @SerializedName("voices")
        public List<Voice> voices;
        @SerializedName("replies")
        public List<ReplyMessage> replies;
        @SerializedName("last_reply_time")
        public String lastReplyTime;
        @SerializedName("remaining_seconds")
        public int remainingSeconds;
        @SerializedName("can_dispose")
        public boolean canDispose;
        @SerializedName("finished")
        public boolean finished;
        @SerializedName("closed")
        public boolean closed;
        @SerializedName("disposed")
        public boolean disposed;
        @SerializedName("module_list")
        public boolean moduleList;
        @SerializedName("module_extra")
        public boolean moduleExtra;

        private boolean handled;

        /**
         * Reads json into a new message of the same kind as mb.
         */
        public TeamMessageBase parse(TeamMessageBase mb, JSONObject json) {
            TeamMessageBase parsed = new Gson().fromJson(json.toString(), mb.getClass());
            parsed.fillAliases();
            return parsed;
        }

        void fillAliases() {
            messageId = firstSet(messageId, id, msgId);
            id = messageId;
            msgId = messageId;
            type = firstSet(type, messageType, msgType, serviceType);
            messageType = firstSet(messageType, type);
            msgType = firstSet(msgType, type);
            serviceType = firstSet(serviceType, type);
            status = firstSet(status, state);
            state = status;
            patientId = firstSet(patientId, userId, syncId);
            userId = patientId;
            syncId = patientId;
            avatar = TextUtils.isEmpty(avatar) ? avatarUrl : avatar;
            avatarUrl = TextUtils.isEmpty(avatarUrl) ? avatar : avatarUrl;
            name = TextUtils.isEmpty(name) ? nickName : name;
            nickName = TextUtils.isEmpty(nickName) ? name : nickName;
            finished = finished || closed || disposed;
            closed = finished;
            disposed = finished;
            if (replies == null) {
                replies = new ArrayList<>();
            }
        }

        private static int firstSet(int... values) {
            for (int value : values) {
                if (value != 0) {
                    return value;
                }
            }
            return 0;
        }

        /**
         * Takes over the list values of a freshly loaded copy of this message.
         */
        public void copyFrom(TeamMessageBase other) {
            if (other == null) {
                return;
            }
            status = other.status;
            state = other.state;
            readState = other.readState;
            title = other.title;
            content = other.content;
            htmlContent = other.htmlContent;
            summary = other.summary;
            sender = other.sender;
            badgeFlag = other.badgeFlag;
            groupFlag = other.groupFlag;
            avatar = other.avatar;
            avatarUrl = other.avatarUrl;
            remark = other.remark;
            lastReplyTime = other.lastReplyTime;
            finished = other.finished;
            closed = other.closed;
            disposed = other.disposed;
        }

        /**
         * The rows that the message's holder shows.
         */
        public int getItemCount() {
            return 1;
        }

        public boolean isHandled() {
            return handled;
        }

        public void setHandled(boolean handled) {
            this.handled = handled;
        }

        /**
         * The string resource of the status word.
         */
        public int getStatusText() {
            switch (status) {
                case 1:
                    return R.string.msg_status_1;
                case 2:
                    return R.string.msg_status_2;
                case 3:
                    return R.string.msg_status_3;
                case 4:
                    return R.string.msg_status_4;
                case 5:
                    return R.string.msg_status_5;
                default:
                    return R.string.msg_status_0;
            }
        }

        /**
         * The colour of the status word: orange while open, blue when booked, grey when over.
         */
        public int getStatusColor() {
            switch (status) {
                case 0:
                    return Color.rgb(0xF5, 0x7C, 0x00);
                case 3:
                    return Color.rgb(0x19, 0x76, 0xD2);
                default:
                    return Color.rgb(0x75, 0x75, 0x75);
            }
        }

        public int getStatusTextColor() {
            return getStatusColor();
        }

        /**
         * The status word has no background of its own.
         */
        public int getStatusBackground() {
            return 0;
        }

        public int getStateText() {
            return getStatusText();
        }

        public int getStateColor() {
            return getStatusColor();
        }

        public int getStateBackground() {
            return getStatusBackground();
        }
    }

    /**
     * Rich text with images, links and voices.
     */
    public static class TextMessage extends TeamMessageBase {
        @SerializedName("image_urls")
        public ArrayList<String> imageUrls;
        @SerializedName("links")
        public List<LinkBean> links;
    }

    /**
     * Text with images, links and voices shown as a dialogue.
     */
    public static class ItemListMessage extends TextMessage {
    }

    /**
     * Plain text.
     */
    public static class SimpleMessage extends TeamMessageBase {
    }

    /**
     * A list of results (weekly news, reports), one row each.
     */
    public static class ResultMessage extends TeamMessageBase {
        @SerializedName("weburl")
        public String webUrl;
        @SerializedName("items")
        public List<ResultItem> items;

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public static class ResultItem implements Serializable {
            @SerializedName("name")
            public String name;
            @SerializedName("result")
            public String result;
        }
    }

    /**
     * A list of measured items (early warnings), one row each.
     */
    public static class ItemsMessage extends TeamMessageBase {
        @SerializedName("items")
        public List<ListItem> items;

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public static class ListItem implements Serializable {
            @SerializedName("title")
            public String title;
            @SerializedName("item_name")
            public String itemName;
            @SerializedName("value")
            public String value;
            @SerializedName("unit")
            public String unit;
            @SerializedName("suggest")
            public String suggest;
        }
    }

    /**
     * A follow-up questionnaire sent to the patient.
     */
    public static class FollowUpItem extends TeamMessageBase {
        @SerializedName("questionnaireid")
        public int questionnaireId;
        /**
         * The questionnaire type; it hides the numeric message type for this kind.
         */
        @SerializedName("questionnaire_type")
        public String type;
        @SerializedName("items")
        public List<com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean.FollowUpTip> items;
    }

    /**
     * A face-to-face appointment: the time the patient asked for.
     */
    public static class FaceAppointment extends TeamMessageBase {
        public static final String TAG = FaceAppointment.class.getSimpleName();

        @SerializedName("time")
        public String time;
    }

    /**
     * A face-to-face consultation with its menu switches.
     */
    public static class FaceMessage extends FaceAppointment {
        public static final String TAG = FaceMessage.class.getSimpleName();

        @SerializedName("service_items")
        public boolean serviceItems;
        @SerializedName("service_flags")
        public boolean serviceFlags;
    }

    /**
     * A telephone consultation with its menu switches.
     */
    public static class TelMessage extends TeamMessageBase {
        @SerializedName("menu_config")
        public boolean menuConfig;
        @SerializedName("menu_extra")
        public boolean menuExtra;
    }

    /**
     * A group consultation (also the answer to starting one).
     */
    public static class GroupConsultResult extends TeamMessageBase {
        @SerializedName("department")
        public String department;
        @SerializedName("number")
        public String number;
        @SerializedName("patient_name")
        public String patientName;
        @SerializedName("teamid")
        public int teamId;
        @SerializedName("image_urls")
        public ArrayList<String> imageUrls;
    }

    /**
     * The common part of a reply; its attachment is what a click on the attachment name hands on.
     */
    public static class Reply implements Serializable {

        public static class ReplyAttachment implements Serializable {
            public String id;
            public String name;
            public String url;
            public String title;
            private boolean handled;

            /**
             * True when there is nothing to open: neither an address nor an id.
             */
            public boolean isEmpty() {
                return TextUtils.isEmpty(url) && TextUtils.isEmpty(id);
            }

            public boolean isHandled() {
                return handled;
            }

            public void setHandled(boolean handled) {
                this.handled = handled;
            }
        }
    }

    /**
     * One reply in a message's conversation.
     */
    public static class ReplyMessage extends Reply {
        @SerializedName("sender_type")
        public int senderType;
        @SerializedName("sender_name")
        public String senderName;
        @SerializedName("isself")
        public boolean isSelf;
        @SerializedName("readstate")
        public Integer readState;
        @SerializedName("state")
        public Integer state;
        @SerializedName("mediatype")
        public int mediaType;
        @SerializedName("type")
        public String type;
        @SerializedName("message")
        public String message;
        @SerializedName("content")
        public String content;
        @SerializedName("detail")
        public String detail;
        @SerializedName("icon")
        public String iconUrl;
        @SerializedName("time")
        public String time;
        @SerializedName("image_urls")
        public ArrayList<String> imageUrls;
        @SerializedName("voices")
        public List<Voice> voices;
        @SerializedName("attachment_id")
        public String attachmentId;
        @SerializedName("attachment_name")
        public String attachmentName;

        /**
         * Set on the latest voice reply of a list only.
         */
        public boolean lastVoice;
    }

    /**
     * A message counter of the menu ("msg_new", "msg_ing" ...).
     */
    public static class MessageFactory implements Serializable {
        @SerializedName("key")
        public String key;
        @SerializedName("count")
        public int count;
        @SerializedName("unread")
        public String unread;

        public boolean hasUnread() {
            return TextUtils.equals("Y", unread);
        }

        /**
         * The messages of the "list" array of a response, each of the kind its "msgtype" names.
         */
        public static List<TeamMessageBase> parseMessages(JSONObject response) {
            List<TeamMessageBase> messages = new ArrayList<>();
            JSONArray list = response == null ? null : response.optJSONArray("list");
            if (list == null) {
                return messages;
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                TeamMessageBase message = createMessage(item.optInt("msgtype"));
                messages.add(message.parse(message, item));
            }
            return messages;
        }
    }

    /**
     * The result of loading a page of team messages.
     */
    public static class MessageResult extends ApiResult {
        public boolean success;
        public List<TeamMessageBase> messages;
        public JSONObject teamInfo;
        public JSONObject orderInfo;
        public int start;
        public int length;
        public int direction;
    }

    /**
     * Posted when a team message was sent; type 1 asks for help, 2 does not.
     */
    public static class MessageSentEvent {
        public int type;
    }
}

/*
 * Holds one bulletin board notice as Gson parses it, both from the notices list and from the
 * detail response. It carries the id, type, text, timestamps and like and view counts, which
 * arrive as strings. It also carries optional attachments: an article, an ask, voice clips, a
 * link, comments and a schedule. Any key missing from the JSON leaves its field null.
 */
package com.sellarel.doctor.team.bulletinboard.model;

import com.google.gson.annotations.SerializedName;
import com.sellarel.doctor.bean.EmptyBean;

import java.io.Serializable;
import java.util.List;

public class Notice implements Serializable {
    @SerializedName("noticeid")
    private Integer noticeId;
    @SerializedName("type")
    private Integer type;
    @SerializedName("content")
    private String content;
    @SerializedName("attachment")
    private String attachment;
    @SerializedName("createtime")
    private String createTime;
    @SerializedName("showtime")
    private String showTime;
    @SerializedName("likes")
    private String likes;
    @SerializedName("views")
    private String views;
    @SerializedName("article")
    private ArticleBean article;
    @SerializedName("ask")
    private Ask ask;
    @SerializedName("voice")
    private List<Voice> voice;
    @SerializedName("link")
    private Link link;
    @SerializedName("comments")
    private List<CommentWithReplies> comments;
    @SerializedName("schedule")
    private EmptyBean schedule;

    /**
     * Overwrites every field with the one from that, copying references only, so the voice list,
     * the comments list and all nested objects end up shared between the two instances.
     */
    public void copyFrom(Notice that) {
        this.noticeId = that.noticeId;
        this.type = that.type;
        this.content = that.content;
        this.attachment = that.attachment;
        this.createTime = that.createTime;
        this.showTime = that.showTime;
        this.likes = that.likes;
        this.views = that.views;
        this.article = that.article;
        this.ask = that.ask;
        this.voice = that.voice;
        this.link = that.link;
        this.comments = that.comments;
        this.schedule = that.schedule;
    }

    public Integer getNoticeId() {
        return noticeId;
    }

    /**
     * Unboxes the Integer field, so calling it on a notice parsed without a type throws
     * NullPointerException.
     */
    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getLikes() {
        return likes;
    }

    public String getViews() {
        return views;
    }

    public ArticleBean getArticle() {
        return article;
    }

    public Link getLink() {
        return link;
    }

    public List<Voice> getVoice() {
        return voice;
    }

    public List<CommentWithReplies> getComments() {
        return comments;
    }

    public EmptyBean getSchedule() {
        return schedule;
    }
}

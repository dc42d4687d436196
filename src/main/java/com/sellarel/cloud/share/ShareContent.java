/*
 * Plain holder of one share's fields; AbstractCloudShare subclasses fill it, and share() reads
 * title, content and url.
 */
package com.sellarel.cloud.share;

/**
 * What a share sends: its type, title, text, address and thumbnail.
 */
public class ShareContent {
    /**
     * An int tag for the kind of share; nothing in this class checks its range.
     */
    private int type;
    private String title;
    private String content;
    private String url;
    /**
     * Raw image bytes, held by reference as passed in.
     */
    private byte[] thumbnail;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }
}

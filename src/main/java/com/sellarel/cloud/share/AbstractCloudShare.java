package com.sellarel.cloud.share;

import android.content.Context;
import android.content.Intent;

/**
 * A share of the app: a subclass fills its ShareContent; share() hands title, text and address to
 * the share target the user picks (the system's share sheet stands in for the messenger's SDK).
 */
public abstract class AbstractCloudShare {

    protected Context context;
    protected ShareContent shareContent;

    public AbstractCloudShare(Context context) {
        this.context = context;
        initShareContent();
    }

    protected abstract void initShareContent();

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, shareContent.getContent() + "\n" + shareContent.getUrl());
        context.startActivity(Intent.createChooser(send, shareContent.getTitle()));
    }
}

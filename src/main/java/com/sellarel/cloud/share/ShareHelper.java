package com.sellarel.cloud.share;

import android.content.Context;
import android.content.Intent;

import com.sellarel.cloud.base.account.AccountProxy;

/**
 * Shares the logged-in doctor's QR code link (type 1: with an article, 5: the invitation to
 * patients) through the system's share sheet, which stands in for the messenger's SDK.
 */
public class ShareHelper {

    public static void share(Context context, int type, boolean toTimeline) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, AccountProxy.getInstance().getAccount().getQrCode());
        context.startActivity(Intent.createChooser(send, null));
    }
}

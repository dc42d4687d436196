/*
 * Share action for inviting doctors, whose title, text, link and thumbnail are fetched from the
 * server before sharing. It extends the framework's cloud share. share() requests the
 * invite_doctor share info and fills the inherited shareContent in the subscriber. Only then does
 * it call the parent share, so the base class shares fully populated content.
 */
package com.sellarel.doctor.setting.share;

import android.content.Context;
import android.util.Base64;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.share.AbstractCloudShare;
import com.sellarel.cloud.share.ShareContent;
import com.sellarel.cloud.share.bean.ShareResponse;
import com.sellarel.cloud.share.controller.ShareController;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.framework.util.ImageUtils;

import rx.Observable;

public class InvitationDoctorShare extends AbstractCloudShare {

	public InvitationDoctorShare(Context context) {
		super(context);
	}

	@Override
	protected void initShareContent() {
		shareContent = new ShareContent();
		// The type constant is passed through as given to the share framework.
		shareContent.setType(268435463);
	}

	@Override
	public void share() {
		String accessToken = AccountProxy.getInstance().getAccount().getAccessToken();
		// Guards against share() being reached with shareContent still null, so the setters in
		// onNext have an object to write to.
		if (shareContent == null)
			shareContent = new ShareContent();

		// The third argument is passed as null; the progress hint string is shown by the context
		// subscriber while the request runs.
		Observable<ShareResponse> observable = ShareController.requestShareInfo(accessToken, "invite_doctor", null);
		observable.subscribe(new ContextSubscriber<ShareResponse>(context, context.getString(R.string.share_progress_hint)) {
			@Override
			public void onNext(ShareResponse response) {
				super.onNext(response);
				InvitationDoctorShare.this.shareContent.setTitle(response.title);
				InvitationDoctorShare.this.shareContent.setContent(response.content);
				InvitationDoctorShare.this.shareContent.setUrl(response.url);
				// 设置缩略图，base64编码转Byte数组
				if (response.thumbnail != null) {
					InvitationDoctorShare.this.shareContent.setThumbnail(Base64.decode(response.thumbnail, Base64.DEFAULT));
				} else {
					// When the server sends no thumbnail, the launcher icon is converted to bytes
					// with the 30.0F argument passed to ImageUtils.
					InvitationDoctorShare.this.shareContent.setThumbnail(ImageUtils.resourceToBytes(InvitationDoctorShare.this.context,
							com.sellarel.base.R.drawable.ic_launcher, 30.0F));
				}
				// The parent share is called inside onNext, after all fields are set; calling it
				// outside the callback would share empty content.
				InvitationDoctorShare.super.share();
			}
		});
	}

}

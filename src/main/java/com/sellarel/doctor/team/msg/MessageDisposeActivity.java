/*
 * Opens the detail screen for one team message, which arrives in the Intent as a TeamMessageBase
 * together with a from type that records how the screen was launched. The from type and the
 * message's msgType choose the hosted fragment and decide whether the right close button shows.
 * From type 2 also makes finish open the team home page. The back key and the left button both go
 * to the fragment's onBackPressed, while the right button and a "close_msg" result call finish.
 */
package com.sellarel.doctor.team.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.bean.servicemessage.ServiceMessageInfo;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.team.msg.fragment.MsgDetailsFragment;
import com.sellarel.doctor.team.msg.fragment.message.MessageDetailFragment;
import com.sellarel.doctor.team.msg.listener.VisibilityListener;
import com.sellarel.framework.fragment.ContentFragment;

import org.json.JSONObject;

public class MessageDisposeActivity extends BaseActivity implements
		View.OnClickListener, VisibilityListener {

	private ContentFragment fragment;

	private TeamMessageContainer.TeamMessageBase message;

	/**
	 * The launch helpers set the from type: -1 here, 2 for a parsed JSON message and 1 for bare
	 * ids.
	 */
	public static void startWithMessage(Context context,
			TeamMessageContainer.TeamMessageBase message) {
		startWithType(context, message, -1);
	}

	/**
	 * Copies only msgType, ids, typeName and syncId from the parsed ServiceMessageInfo.
	 */
	public static void startFromJson(Context context, JSONObject rootObject) {
		ServiceMessageInfo info = ServiceMessageInfo.fromJson(rootObject);
		TeamMessageContainer.TeamMessageBase message = new TeamMessageContainer.TeamMessageBase();
		message.msgType = info.msgType;
		message.messageId = info.messageId;
		message.serviceId = info.serviceId;
		message.typeName = info.typeName;
		message.syncId = info.syncId;
		startWithType(context, message, 2);
	}

	public static void startWithFields(Context context, int serviceId,
			int messageId, int syncId, String typeName) {
		// msgType is not set here, and in onCreate from type 1 alone selects
		// MessageDetailFragment.
		TeamMessageContainer.TeamMessageBase message = new TeamMessageContainer.TeamMessageBase();
		message.serviceId = serviceId;
		message.messageId = messageId;
		message.syncId = syncId;
		message.typeName = typeName;
		startWithType(context, message, 1);
	}

	public static void startWithType(Context context,
			TeamMessageContainer.TeamMessageBase message, int fromType) {
		Intent intent = new Intent(context, MessageDisposeActivity.class);
		intent.putExtra("msg_type", message);
		intent.putExtra("from_type", fromType);
		context.startActivity(intent);
	}

	public int fromType = -1;

	private ImageButton rightButton;

	private void injectViews() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.actionbar_left);
		leftButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
		leftButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.actionbar_right);
		rightButton
				.setImageResource(com.sellarel.doctor.kidney.R.drawable.personalinformationview_ic_cancel);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
	}

	/**
	 * The remark becomes the home page title when finish runs with from type 2, and it is ignored
	 * before onCreate has loaded the message.
	 */
	public void setRemark(String remark) {
		if (message != null) {
			message.remark = remark;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.sellarel.doctor.kidney.R.layout.activity_message_dispose);
		injectViews();

		Intent intent = getIntent();
		if (intent != null) {
			message = (TeamMessageContainer.TeamMessageBase) intent
					.getSerializableExtra("msg_type");
			fromType = intent.getIntExtra("from_type", -1);
		}

		// From types other than 1 get MsgDetailsFragment with a visible close button unless
		// msgType is 14. Every other case gets MessageDetailFragment.
		if (fromType != 1 && message.msgType != 14) {
			rightButton.setVisibility(View.VISIBLE);
			fragment = MsgDetailsFragment.newInstance(message);
		} else {

			// Besides being invisible, the button is made unclickable, its image is cleared and it
			// is sized 0 by 0, so it takes no space and cannot be tapped.
			rightButton.setVisibility(View.INVISIBLE);
			rightButton.setClickable(false);
			rightButton.setImageResource(0);
			ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
			layoutParams.height = 0;
			layoutParams.width = 0;
			rightButton.setLayoutParams(layoutParams);

			fragment = MessageDetailFragment.newInstance(message);
		}

		getSupportFragmentManager().beginTransaction()
				.replace(com.sellarel.base.R.id.container, fragment).commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and handed to the fragment, so the default back handling
		// never runs for this key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (fragment != null) {
				fragment.onBackPressed();
			}
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {

		// For example, a message opened from JSON (from type 2) with msgType 5 launches
		// TeamHomePageActivity with its serviceId and remark before closing, while msgType 14
		// skips this step.
		if (fromType == 2 && message.msgType != 14) {
			TeamReferBean refer = new TeamReferBean();
			refer.serviceId = message.serviceId;
			refer.title = message.remark;
			TeamHomePageActivity.launch(this, refer);
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_left) {
			fragment.onBackPressed();
		} else if (v.getId() == R.id.actionbar_right) {
			finish();
		}
	}

	public void setRightButtonVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	/**
	 * True shows the close button, and false sets it to GONE so it leaves the layout.
	 */
	@Override
	public void onVisibilityChanged(boolean visibility) {

		if (visibility) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Closes only when a child returned RESULT_OK with a "close_msg" extra; the extra's value
		// is never read.
		if (resultCode == RESULT_OK && data != null
				&& data.hasExtra("close_msg")) {
			finish();
		}
	}
}

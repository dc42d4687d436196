/*
 * Shows a registration agreement page in a web view whose title and URL arrive as intent extras
 * written by start. The action bar's left button walks back through the web history and closes the
 * page once there is none. The right-hand text only moves on to RegisterActivity after the
 * agreement box is ticked.
 */
package com.sellarel.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.widget.CloudWebView;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.framework.util.ToastUtil;

public class RegisterProtocolActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;

	private CloudWebView webView;
	
	private CheckBox agreeBox;

	/**
	 * @param context
	 *            启动该Activity的上下文
	 * */
	public static void start(Context context, String typeName, String typeUrl) {
		Intent intent = new Intent(context, RegisterProtocolActivity.class);
		if (typeName.contains("#") && typeName.indexOf("#") == 0) {
			typeName = typeName.substring(1);
		}
		intent.putExtra("type_name", typeName);
		intent.putExtra("type_url", typeUrl);
		context.startActivity(intent);
	}

	private void injectViews() {
		ImageButton backButton = (ImageButton) findViewById(R.id.actionbar_left);
		backButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.actionbar_title);

		// Reads the "type_name" extra that start wrote, already stripped of its leading '#'.
		titleView.setText(getIntent().getStringExtra("type_name"));

		TextView rightText = (TextView) findViewById(R.id.actionbar_right);
		rightText.setText(com.sellarel.doctor.kidney.R.string.next);
		rightText.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.sellarel.doctor.kidney.R.layout.activity_register_protocol);

		injectViews();

		webView = (CloudWebView) findViewById(com.sellarel.doctor.kidney.R.id.web_view);
		// Loads the "type_url" extra as given by start, without any change to it.
		webView.loadUrl(getIntent().getStringExtra("type_url"));
		agreeBox = (CheckBox) findViewById(com.sellarel.doctor.kidney.R.id.cb_agree);
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed here, before super.onDestroy, and only if onCreate got far
		// enough to assign it.
		if (null != webView) {
			webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * 控制页面按钮的方法
	 * */
	private void injectLayout() {
		// Back first pops the web view's own history, so a user who followed links inside the
		// agreement returns to earlier pages before the activity closes.
		if (null != webView && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_left: {
			injectLayout();
			break;
		}
		case R.id.actionbar_right: {
			// An unticked box shows a toast and returns, leaving the user on the agreement page.
			if(!agreeBox.isChecked()) {
				ToastUtil.show(this, com.sellarel.doctor.kidney.R.string.hint_register_protocol_not_checked);
				return ;
			}
			// This page is finished before RegisterActivity starts, so pressing back from
			// registration does not return to the agreement.
			finish();
			RegisterActivity.start(this);
			break;
		}
		}
	}
}

/*
 * Hosts one of three face-consultation fragments for a single FaceMessage, chosen by an int face
 * type from the Intent: 1 is accept, 2 is refuse, and any other value is cancel. The action bar
 * title matches the chosen fragment. Two public helpers are exposed: showWheelDialog lets the user
 * pick one string from a list, and requestFace builds a reply request for the message. The message
 * and account are set in onCreate before the fragment is added, so requestFace depends on onCreate
 * having run.
 */
package com.sellarel.doctor.team.msg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityFaceContainerBinding;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.doctor.team.msg.fragment.face.AcceptFaceFragment;
import com.sellarel.doctor.team.msg.fragment.face.CancelFaceFragment;
import com.sellarel.doctor.team.msg.fragment.face.RefuseFaceFragment;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.widget.WheelView;

import java.util.List;

import rx.Observable;

public class FaceContainerActivity extends BaseActivity implements
		View.OnClickListener {

	ActivityFaceContainerBinding binding;

	private Account account;

	private TeamMessageContainer.FaceMessage teamMessage;
	private ContentFragment fragment;

	private int faceType;

	/**
	 * The face type is stored under "type_face", and onCreate defaults it to 3, which selects the
	 * cancel fragment and title.
	 */
	public static Intent newIntent(Context context,
			TeamMessageContainer.FaceMessage teamMessage,
			int faceType) {
		Intent intent = new Intent(context, FaceContainerActivity.class);
		intent.putExtra(TeamMessageContainer.FaceMessage.TAG,
				teamMessage);
		intent.putExtra("type_face", faceType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_face_container);
		teamMessage = (TeamMessageContainer.FaceMessage) getIntent()
				.getSerializableExtra(TeamMessageContainer.FaceMessage.TAG);
		faceType = getIntent().getIntExtra("type_face", 3);
		account = AccountProxy.getInstance().getCurrentAccount();
		injectViews();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment, createFragment(faceType)).commit();
	}

	/**
	 * Also stores the new fragment in the field. Any type other than 1 or 2, including the default
	 * 3, falls through to CancelFaceFragment.
	 */
	private ContentFragment createFragment(int faceType) {

		switch (faceType) {
		case 2:
			fragment = RefuseFaceFragment.newInstance(teamMessage);
			break;
		case 1:
			fragment = AcceptFaceFragment.newInstance(teamMessage);
			break;
		default:
			fragment = CancelFaceFragment.newInstance(teamMessage);
			break;
		}
		return fragment;
	}

	public void injectViews() {
		binding.actionbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
		binding.actionbar.actionbarLeft.setOnClickListener(this);

		// Starts at the cancel title, so a type outside 1 to 3 gets the same title as the
		// CancelFaceFragment it shows.
		int nameRes = R.string.face_cancel;
		switch (faceType) {
		case 3:
			nameRes = R.string.face_cancel;
			break;
		case 2:
			nameRes = R.string.face_refuse;
			break;
		case 1:
			nameRes = R.string.face_accept;
			break;
		}

		binding.actionbar.actionbarTitle.setText(nameRes);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
			finish();
			break;
		default:
			break;
		}
	}

	public void showWheelDialog(String tips, final List<String> dataValues,
			final String value, final ResultCallback resultCallback) {

		// For a null, empty or one-item list, no dialog is shown and the callback is never
		// invoked.
		if (dataValues != null && dataValues.size() > 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final View layout = LayoutInflater.from(this).inflate(
					R.layout.wheel_select_dialog, null);
			final WheelView wheelView = (WheelView) layout
					.findViewById(R.id.wv_musd_medicine_unit);
			wheelView.setItems(dataValues);
			// Preselects the row equal to value, or the first row when value is not in the list.
			wheelView.setSelection(indexOfValue(dataValues, value));
			builder.setPositiveButton(getString(R.string.public_submit),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							String text = wheelView.getSelectedItem();
							if (resultCallback != null) {
								// The callback receives code 0 with the selected text, and
								// cancelling the dialog calls nothing.
								resultCallback.onResult(0, text);
							}
						}
					});

			builder.setView(layout).setTitle(tips);
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.create().show();
		}
	}

	/**
	 * Linear search with TextUtils.equals, which also matches two nulls. For example, value "b" in
	 * [a, b, c] gives 1, and a value not found gives 0.
	 */
	private int indexOfValue(List<String> datas, String value) {

		for (int i = 0; i < datas.size(); i++) {
			if (TextUtils.equals(value, datas.get(i))) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Only builds the Observable; nothing in this method subscribes to it. The request uses
	 * teamMessage.messageId and null as the fourth argument, and passes isReplace through.
	 */
	public Observable<ApiResult> requestFace(String content, boolean isReplace) {

		return TeamMessageApi.submitReply(account.getAccessToken(),
				teamMessage.messageId, content, null, isReplace);

	}

}

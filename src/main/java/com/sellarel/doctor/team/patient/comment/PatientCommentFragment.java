/*
 * Shows a patient's comments in a list paged by pulling up, and lets the user add a text comment
 * or a photo. Pages of 30 come from PatientTasks.getPatientRecords; offset 0 replaces the list and
 * any other offset appends. Text is sent directly through submitComment. A photo is taken or
 * picked through PhotoPicker, and is submitted only when an EventUpload matching imageName arrives
 * on the EventBus. imageName and imagePath are shared by the photo methods, onActivityResult and
 * the event handler, so they are set before the picker starts.
 */
package com.sellarel.doctor.team.patient.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.upload.EventUpload;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.doctor.bean.CommentBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.rx.SimpleSubscriber;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.doctor.team.patient.comment.adapter.PatientCommentAdapter;
import com.sellarel.doctor.util.PermissionUtil;
import com.sellarel.doctor.util.PhotoPicker;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.TextLengthUtils;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.util.FileNameHelper;
import com.sellarel.mcloud.util.PicSelectPopup;
import com.sellarel.widget.FullyLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 客户点评
 */
public class PatientCommentFragment extends ContentFragment implements View.OnClickListener {

	public final static String		TAG						= PatientCommentFragment.class.getSimpleName();
	String							accessToken;
	private Account					account;
	private CommentActivity			activity;
	private View					rootView;
	private ImageView				picView;
	private PullToRefreshRecyclerView refreshView;
	private RecyclerView			recyclerView;
	private PatientCommentAdapter	adapter;
	private Button					sendButton;
	private EditText				commentInput;
	private int						patientSyncId, serviceId;
	private PhotoPicker 			commentHelper;
	/**
	 * 图片源选择上下文菜单
	 */
	PicSelectPopup					picPopup				= null;
	private String 					imagePath				= "", imageName = "";

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast ties this fragment to CommentActivity; attaching it to any other host throws
		// ClassCastException.
		activity = (CommentActivity) context;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initActionBar() {
		ActionBar actionBar = activity.getSupportActionBar();

		// 使用一个自定义的layout
		ActionBar.LayoutParams chatActionBarLayout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflate = LayoutInflater.from(activity);
		View localView = inflate.inflate(R.layout.tool_bar_normal, null);
		ImageView ivBack = (ImageView) localView.findViewById(com.sellarel.doctor.kidney.youthsing.R.id.action_left);
		TextView tvTitle = (TextView) localView.findViewById(com.sellarel.doctor.kidney.youthsing.R.id.toolbar_title);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);
		tvTitle.setText(R.string.sdppi_patient_comment);
		actionBar.setCustomView(localView, chatActionBarLayout);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);

		// The custom view's parent is cast to Toolbar and its insets are zeroed, so the custom bar
		// starts at the left edge. The null checks skip this while the view has no parent.
		if (actionBar.getCustomView() != null && actionBar.getCustomView().getParent() != null)
			((Toolbar) actionBar.getCustomView().getParent()).setContentInsetsAbsolute(0, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreateView can run again for the same fragment, and EventBus throws when an already
		// registered subscriber registers again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_patient_comment, container, false);
		}
		initActionBar();
		account = AccountProxy.getInstance().getAccount();
		accessToken = account.getAccessToken();
		// getInt falls back to 0 if a key is missing, while CommentActivity passes -1 for missing
		// extras.
		patientSyncId = getArguments().getInt("key_patient_syncid");
		serviceId = getArguments().getInt("key_patient_serviceid");
		commentHelper = new PhotoPicker(account, patientSyncId, serviceId);
		sendButton = (Button) rootView.findViewById(R.id.btn_fpc_send);
		commentInput = (EditText) rootView.findViewById(R.id.et_fpc_comment);
		picView = (ImageView) rootView.findViewById(R.id.iv_pic);
		refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.fpc_rv_patient_comment);
		// Only pulling from the end is allowed; that gesture calls onPullUpToRefresh to load the
		// next page.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		recyclerView = refreshView.getRefreshableView();
		recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(true);
		// A reused rootView may still be attached to its previous container. It is detached here
		// because returning a view that already has a parent would fail when it is added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		setupListeners();
		// This must follow the findViewById calls, because it uses sendButton and recyclerView and
		// starts the first load.
		setupAdapter();
		PermissionUtil.requestPermissions(getActivity(), new SimpleSubscriber());
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	private void setupListeners() {
		picView.setOnClickListener(this);
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// NOTHING TODO
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// adapter.getOffset() decides where the next page of 30 starts.
				loadComments(adapter.getOffset());
			}
		});
	}

	private void setupAdapter() {
		sendButton.setOnClickListener(this);
		adapter = new PatientCommentAdapter(getActivity());
		recyclerView.setAdapter(adapter);
		loadComments(0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.sellarel.doctor.kidney.youthsing.R.id.action_left:
			activity.finish();
			break;
		case R.id.btn_fpc_send:
			sendComment();
			// The keyboard is hidden after every tap, whether or not the text was sent.
			activity.hideKeyboard();
			break;
		case R.id.iv_pic:
			activity.hideKeyboard();
			// A new popup is built on each tap. Its item ids are routed back to this same onClick
			// by bindPopupListeners.
			picPopup = new PicSelectPopup(activity, v, R.layout.pic_select_pop_window);
			bindPopupListeners(picPopup);
			break;
		case R.id.tv_take_pic:
			takePhoto();
			// These ids only arrive through the popup, so picPopup has been set by the time they
			// are handled.
			picPopup.dismiss();
			break;
		case R.id.tv_from_photo_album:
			pickFromAlbum();
			picPopup.dismiss();
			break;
		case R.id.tv_call_off:
			picPopup.dismiss();
			break;
		}
	}

	private void bindPopupListeners(PicSelectPopup contextMenu) {
		contextMenu.setOnClickListener(R.id.tv_take_pic, this);
		contextMenu.setOnClickListener(R.id.tv_from_photo_album, this);
		contextMenu.setOnClickListener(R.id.tv_call_off, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the imagePath and imageName last set by takePhoto or pickFromAlbum, so
		// PhotoPicker can handle the result for that file.
		commentHelper.onActivityResult(this, requestCode, resultCode, data, imagePath, imageName);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventUpload event) {
		// Upload events for other files are skipped by matching imageName. A successful upload is
		// submitted as a comment with no text and the remote path as its picture.
		if (commentHelper.isUploadSuccess(event, imageName)) {
			submitComment(null, event.remotePath);
		}
	}

	/**
	 * 拍照上传
	 */
	private void takePhoto() {
		// Each capture gets a new name built from the patient sync id and the fixed parts
		// "service", "remark" and "jpg". The path is then IMAGE_PATH_PREFIX, a slash, and that
		// name.
		imageName = FileNameHelper.generateFileName(patientSyncId, "service", "remark", "jpg");
		imagePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + imageName;
		commentHelper.takePhoto(this, imageName);
	}

	/**
	 * 从相册中选择
	 */
	private void pickFromAlbum() {
		imageName = FileNameHelper.generateFileName(patientSyncId, "service", "remark", "jpg");
		imagePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + imageName;
		// Unlike takePhoto, this call gets no name. imageName and imagePath are used later, in
		// onActivityResult and the upload event.
		commentHelper.pickFromAlbum(this);
	}

	private void sendComment() {
		String content = commentInput.getText().toString().trim();
		// Trimmed empty input is ignored without any message.
		if (TextLengthUtils.isEmpty(content)) {

		} else if (content.length() > 300) {
			// The limit applies after trimming: 301 characters shows this toast and nothing is
			// sent, while 300 is sent.
			ToastUtil.show(getActivity(), R.string.sdpc_patient_comment_count_300);
		} else {
			submitComment(content, null);
		}
	}

	private void submitComment(final String content, String pic) {
		Observable<ApiResult> observable = PatientTasks.submitPatientForm(accessToken, patientSyncId, serviceId, content, pic);
		// A progress dialog is shown while the request runs. The subscription is handed to
		// addSubscription.
		addSubscription(observable.subscribe(new DispatchSubscribe<ApiResult>(activity, new CustomDialogProgress(activity)) {
			@Override
			public void onNext(ApiResult apiResult) {
				super.onNext(apiResult);
				// The input is cleared only for text comments. Photo comments pass null content,
				// so typed text survives. Either way the list reloads from offset 0 and is
				// replaced.
				if (!TextUtils.isEmpty(content)) {
					commentInput.setText("");
				}
				loadComments(0);
			}
		}));
	}

	private void loadComments(final Integer offset) {
		Observable<List<CommentBean>> observable = PatientTasks.getPatientRecords(accessToken, patientSyncId, serviceId, 30, offset);
		addSubscription(observable.subscribe(new DispatchSubscribe<List<CommentBean>>(activity) {

			@Override
			public void onNext(List<CommentBean> commentBeens) {
				super.onNext(commentBeens);
				if (refreshView.isRefreshing()) {
					refreshView.onRefreshComplete();
				}
				// Fewer than 30 rows, or null, is treated as the last page, so pulling is
				// disabled. Exactly 30 keeps pull-up on, so a final full page costs one more
				// request that returns fewer rows.
				if (commentBeens == null || commentBeens.size() < 30) {
					refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
				} else {
					refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
				// Offset null or 0 is a fresh load that replaces the data; any other offset
				// appends the page.
				if (offset == null || offset == 0) {
					adapter.setData(commentBeens);
				} else {
					adapter.addData(commentBeens);
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// On error only the spinner is stopped. Mode and data stay unchanged, so the user
				// can pull again to retry.
				if (refreshView.isRefreshing()) {
					refreshView.onRefreshComplete();
				}
			}
		}));
	}

}

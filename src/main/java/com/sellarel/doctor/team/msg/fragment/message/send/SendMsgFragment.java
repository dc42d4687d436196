/*
 * Builds a message to one patient within a service, made of text with up to three images, or of a
 * recorded voice note, plus a grid menu that opens related screens. Images come from the camera
 * (request 100) or a picker (requests 4 and 5) and go through uploadImageFile to UploadManager.
 * Voice notes are uploaded by UpLoadHelper once recording finishes. Both kinds of upload report
 * back as EventUpload on the main thread, where an image URL is added to the adapter and a voice
 * note is sent at once through submitRecord. The action bar's send button submits the text with
 * the comma-joined image URLs, and every send finishes the activity on success. Arguments must be
 * read in onCreateView before the action bar, views and menu are set up, because those steps use
 * them.
 */
package com.sellarel.doctor.team.msg.fragment.message.send;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellarel.base.cache.datacache.CacheDataRepository;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.util.UriPathUtil;
import com.sellarel.cloud.upload.EventUpload;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.cloud.upload.UploadManager;
import com.sellarel.cloud.widget.VoiceRecordDialog;
import com.sellarel.doctor.PictureActivity;
import com.sellarel.doctor.bean.ObservableInfo;
import com.sellarel.doctor.bean.TransferInfo;
import com.sellarel.doctor.kidney.binding.FragmentSendMsgBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.bulletinboard.model.Voice;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.doctor.team.drug.QuestionTableActivity;
import com.sellarel.doctor.team.drug.UseDrugActivity;
import com.sellarel.doctor.team.education.EducationActivity;
import com.sellarel.doctor.team.extraneal.ExtranealRecipeActivity;
import com.sellarel.doctor.team.hemodialysis.HemodialysisRecipeActivity;
import com.sellarel.doctor.team.msg.SendMsgActivity;
import com.sellarel.doctor.team.msg.adapter.MoreMenuProvider;
import com.sellarel.doctor.team.msg.fragment.message.send.adapter.SendImgAdapter2;
import com.sellarel.doctor.util.PermissionUtil;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.task.progress.SimpleDialogProgress;
import com.sellarel.framework.util.NetworkUtil;
import com.sellarel.framework.util.SdCardUtil;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.data.bean.dbtable.UploadEntity;
import com.sellarel.mcloud.util.FileNameHelper;
import com.sellarel.mcloud.util.FileSuffixUtil;
import com.sellarel.widget.FullyGridLayoutManager;
import com.sellarel.widget.recycler.base.ItemClickListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;

public class SendMsgFragment extends ContentFragment implements View.OnClickListener {

	/**
	 * Folder under the external storage root that holds camera output; buildTempImagePath creates
	 * it on first use.
	 */
	private static final String SELECTOR_DIR = Environment.getExternalStorageDirectory() + "/sellarel/selector";

	/**
	 * Shown only around voice uploads, from onRecordFinished until the matching .aac upload event;
	 * image uploads use progressDialog instead.
	 */
	CustomDialogProgress uploadProgress;
	VoiceRecordDialog voiceDialog;
	MoreMenuProvider menuAdapter;

	private FragmentSendMsgBinding binding;
	// 全局activity
	private SendMsgActivity	activity;

	public static String				KEY_RID			= "type_rid";
	public static String				KEY_SYNC_ID		= "type_sync_id";
	public static String				KEY_SERVICE_ID	= "type_service_id";
	public static String				KEY_SHOW_PD 	= "type_show_pd";
	public static String				KEY_SHOW_HD 	= "type_show_hd";
	private SendImgAdapter2 imgAdapter;
	private Account account;
	/**
	 * Set by openCamera before the capture starts and read back when request 100 returns; it stays
	 * empty if no SD card was present.
	 */
	private String cameraPath;

	private boolean showPd;
	private boolean showHd;
	private int titleResId = 0;
	private int patientId = 0;
	private int serviceId = 0;
	private EditText etInput;
	private TextView wordCount;
	SimpleDialogProgress progressDialog;
	/**
	 * Duration of the last finished recording; a voice message is only sent while it is above
	 * zero, and a failed voice upload resets it to 0.
	 */
	long voiceDuration = 0;

	/**
	 * The syncId stored under KEY_SYNC_ID is read back in onCreateView as patientId.
	 */
	public static SendMsgFragment newInstance(int resId, int serviceId, int syncId, boolean showPd, boolean showHd) {
		SendMsgFragment instance = new SendMsgFragment();
		Bundle arguments = new Bundle();
		arguments.putInt(KEY_RID, resId);
		arguments.putInt(KEY_SYNC_ID, syncId);
		arguments.putInt(KEY_SERVICE_ID, serviceId);
		arguments.putBoolean(KEY_SHOW_PD, showPd);
		arguments.putBoolean(KEY_SHOW_HD, showHd);

		instance.setArguments(arguments);
		return instance;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the host to be a SendMsgActivity; any other host throws
		// ClassCastException at attach.
		activity = (SendMsgActivity) context;
	}

	protected void initActionBar() {
		TextView titleTV = (TextView) getActivity().findViewById(R.id.actionbar_title);
		TextView rightButtonTV = (TextView) getActivity().findViewById(R.id.actionbar_right);
		titleTV.setText(titleResId);
		rightButtonTV.setText(com.sellarel.doctor.kidney.R.string.send_hint);
		rightButtonTV.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(com.sellarel.doctor.kidney.R.layout.fragment_send_msg, container, false);
		// The binding supplies the input, counter, image list, add-image layout and menu views
		// used by the later init steps.
		binding = (FragmentSendMsgBinding) DataBindingUtil.bind(view);

		// These reads must come first: initActionBar needs titleResId, and initImageList needs
		// showPd, showHd, serviceId and patientId.
		showPd = getArguments().getBoolean(KEY_SHOW_PD);
		showHd = getArguments().getBoolean(KEY_SHOW_HD);
		titleResId = getArguments().getInt(KEY_RID, 0);
		patientId = getArguments().getInt(KEY_SYNC_ID);
		serviceId = getArguments().getInt(KEY_SERVICE_ID);
		initActionBar();
		initViews(view);
		initTextWatcher();
		initImageList();
		// Fetched once per view; uploadImageFile skips work when it is null, while the menu's
		// education entry and openUseDrug read its token directly.
		account = AccountProxy.getInstance().getCurrentAccount();
		EventBus.getDefault().register(this);
		return view;
	}

	private void initViews(View view) {
		etInput = binding.etInputContent;
		wordCount = binding.tvWordCount;
	}

	private void initImageList() {

		imgAdapter = new SendImgAdapter2(getContext());
		binding.rvImages.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		binding.rvImages.setAdapter(imgAdapter);
		// The clicked view's tag holds an image URL. An empty tag is treated as an add request: at
		// three or more images a toast refuses it, otherwise the camera or album dialog opens. A
		// non-empty tag opens PictureActivity on that URL with request code 6, whose result can
		// remove the image.
		imgAdapter.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String imageUrl = (String) view.getTag();
				if(TextUtils.isEmpty(imageUrl)){
					if (imgAdapter.getImageUrls().size() >= 3){
						ToastUtil.show(getContext(), "最多只能上传三张图片");
					}else{
						showAvatarDialog();
					}
				}else{
					Intent intent = PictureActivity.newIntent(activity, imageUrl,imgAdapter.getImageUrls(), "Y");
					startActivityForResult(intent, 6);
				}

			}
		});

		menuAdapter = new MoreMenuProvider();
		// The pd and hd flags from the arguments are passed to buildDefaultServiceItems, which
		// returns the entries shown.
		List<MoreMenuProvider.MoreMenuItem> mMoreItems = TeamMessageApi.buildDefaultServiceItems(showPd,showHd,true);
		menuAdapter.setData(mMoreItems);
		menuAdapter.setOnItemClickListener(new ItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
				MoreMenuProvider.MoreMenuItem item = (MoreMenuProvider.MoreMenuItem) menuAdapter.getData().get(position);
				// Dispatches on the item's action code; codes not listed here do nothing.
				switch (item.action) {
					case 2:
						openUseDrug();
						break;
					case 3:
						openQuestionTable();
						break;
					case 4:
						// The two recipe screens take serviceId and patientId in opposite orders,
						// so each call must match its own start signature.
						ExtranealRecipeActivity.start(getContext(), 0, serviceId, patientId);
						break;
					case 5:
						HemodialysisRecipeActivity.start(getContext(), 0, patientId, serviceId);
						break;
					case 8:
						EducationActivity.startFromMessage(getContext(), account.getAccessToken(), 0, String.valueOf(patientId), serviceId, 2);
						break;
					case 9:
						recordVoice();
						break;
					default:
						break;
				}
			}
		});
		// Columns equal the item count, capped at 4: 3 items give 3 columns, 6 items give 4
		// columns over two rows.
		binding.rvMoreMenu.setLayoutManager(new FullyGridLayoutManager(getContext(), mMoreItems.size() <= 4 ? mMoreItems.size() : 4));
		binding.rvMoreMenu.setAdapter(menuAdapter);
	}

	/**
	 * Gives each capture its own file; for example doctorId 12 gives SELECTOR_DIR + "/tp12_" +
	 * current millis + ".jpg".
	 */
	public static String buildTempImagePath(int doctorId) {
		File tempFolder = new File(SELECTOR_DIR);
		if (!tempFolder.exists()) {
			tempFolder.mkdirs();
		}
		return SELECTOR_DIR + "/tp" + doctorId + "_" + System.currentTimeMillis() + ".jpg";
	}

	private void showAvatarDialog() {
		View view = View.inflate(getContext(), com.sellarel.doctor.kidney.R.layout.dialog_avator_layout, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setView(view);
		// show() returns the dialog, so each button can dismiss it before starting its action.
		final AlertDialog dialog = builder.show();
		view.findViewById(com.sellarel.doctor.kidney.R.id.camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				openCamera();
			}
		});
		view.findViewById(com.sellarel.doctor.kidney.R.id.album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The album needs storage permission first; a denial only shows a toast. The
				// camera branch asks for its own permission in openCamera.
				getRxPermissions().request(PermissionUtil.STORAGE)
						.subscribe(new Action1<Boolean>() {
							@Override
							public void call(Boolean granted) {
								if (granted) {
									openAlbum();
								} else {
									ToastUtil.show(getContext(), "存储卡权限申请失败，无法选取图片");
								}
							}
						});
			}
		});
	}

	/**
	 * Network is checked up front because a finished recording is uploaded right away.
	 */
	private void recordVoice() {
		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			ToastUtil.show(getContext(), "当前网络不可用");
		} else {
			// Dismisses any earlier dialog so only one recorder is shown at a time.
			if (voiceDialog != null) {
				voiceDialog.dismiss();
				voiceDialog = null;
			}
			// 创建录音路径并回调
			voiceDialog = VoiceRecordDialog.newInstance("service-notice-" + AccountProxy.getInstance().getCurrentAccount().getId() + "-"
					+ System.currentTimeMillis() + ".aac");
			// The ".aac" suffix in the name built above is how onEventMainThread tells this upload
			// apart from image uploads.
			voiceDialog.setOnRecordListener(new VoiceRecordDialog.VoiceRecordListener() {
				@Override
				public void onRecordFinished(String cloudPath, String filePath, long voiceDuration) {
					// Kept on the fragment because the duration is needed later, when the upload
					// event arrives and the voice message is built.
					SendMsgFragment.this.voiceDuration = voiceDuration;
					uploadProgress = new CustomDialogProgress(getContext());
					uploadProgress.show();
					// The upload result is not returned here; it comes back as an EventUpload
					// handled in onEventMainThread.
					UpLoadHelper.uploadAttachment(AccountProxy.getInstance().getCurrentAccount(), -1, -1, cloudPath, filePath);
				}
			});
			voiceDialog.show(getChildFragmentManager(), "VoiceDialogFragment");
		}
	}

	@SuppressWarnings("deprecation")
	private void openCamera() {
		getRxPermissions().request(PermissionUtil.CAMERA)
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean granted) {
						if (granted) {
							Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
							// Without an SD card no output URI is attached and cameraPath is not
							// updated, so the request 100 handler shows the no-storage-card toast.
							Uri uri = null; //指定存放
							if (SdCardUtil.hasSdCard()) {
								cameraPath = buildTempImagePath(AccountProxy.getInstance().getCurrentAccount().getDoctorId());
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
									ContentValues contentValues = new ContentValues(1);
									contentValues.put(MediaStore.Images.Media.DATA, new File(cameraPath).getAbsolutePath());
									uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
								}else{
									uri = Uri.fromFile(new File(cameraPath));
								}
								intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							}
							try {
								// A failure to start the camera is only logged, and the user sees
								// nothing.
								startActivityForResult(intent, 100);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							ToastUtil.show(getContext(), "相机权限申请失败，无法进行拍照");
						}
					}
				});
	}

	private void openAlbum() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// On API 19 and later, ACTION_OPEN_DOCUMENT is tried with code 5, and ACTION_GET_CONTENT
		// with code 4 is used only if no app handles it; onActivityResult treats both codes the
		// same.
		if (Build.VERSION.SDK_INT >= 19) {
			intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
			try {
				startActivityForResult(intent, 5);
				return;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		intent.setAction(Intent.ACTION_GET_CONTENT);
		try {
			startActivityForResult(intent, 4);// ACTION_OPEN_DOCUMENT 不可用时走这里
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getContext(), "您没有可以打开图库的应用", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK, such as cancels, are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

				case 4:
				case 5:
					// The picked URI is resolved to a local file path; an empty result is reported
					// by handleSelectedImage.
					handleSelectedImage(UriPathUtil.getPath(getContext(), data.getData()));
					break;

				// PictureActivity returns a "url" extra for the image to remove. The add-image
				// layout is hidden at three or more images and shown otherwise.
				case 6:
					if(data!=null){
						String url = data.getStringExtra("url");
						imgAdapter.removeImage(url);
						if (imgAdapter.getImageUrls().size() >= 3) {
							binding.addImageLayout.setVisibility(View.GONE);
						}else{
							binding.addImageLayout.setVisibility(View.VISIBLE);
						}
					}

					break;
					
				// Uses the path chosen in openCamera; it needs both account and cameraPath,
				// otherwise it shows an error toast.
				case 100:
					if (SdCardUtil.hasSdCard()) {
						if (account == null || TextUtils.isEmpty(cameraPath)) {
							ToastUtil.show(getContext(), "UnExpected Error");
						} else {
							File tempFile = new File(cameraPath);
							Uri uri = Uri.fromFile(tempFile);
							if (uri != null) {
								handleSelectedImage(Uri.fromFile(tempFile)
										.getPath());
							} else {
								ToastUtil.show(getContext(), "UnExpected Error");
							}
						}
					} else
						ToastUtil.show(getContext(), "没有找到储存卡");
					break;
			default:
				break;
			}
		}
	}

	private void handleSelectedImage(String path) {

		// The failure toast is only shown while the activity has a focused view.
		if (TextUtils.isEmpty(path)) {
			if (getActivity().getCurrentFocus() != null) {
				ToastUtil.show(getContext(), "图片选择失败");
			}
		} else {
			// The local path goes in the label, and uploadImageFile later puts the remote file
			// name in the note.
			ObservableInfo mInfo = new ObservableInfo();
			mInfo.setStatus(0);
			mInfo.setLabel(path);
			uploadImageFile(mInfo);
		}
	}

	private void uploadImageFile(ObservableInfo info) {
		if (TextUtils.isEmpty(info.getLabel()) || account == null) {
			return;
		}
		// The remote name is built from patientId, the fixed "service"/"msg" parts and the local
		// file's suffix.
		String fileName = FileNameHelper.buildFileName(patientId, "service", "msg",FileSuffixUtil.getSuffix(info.getLabel()));
		info.setNote(fileName);
		UploadEntity mEntity = new UploadEntity();
		mEntity.setBelongAccount(account);
		mEntity.setLocalFilePath(info.getLabel());
		// Local record id -1 and state -1 are set as given; the entity is then handed to
		// UploadManager and the image progress dialog is shown.
		mEntity.setLocalRecordId(-1L);
		mEntity.setServiceId(serviceId);
		mEntity.setPatientId(patientId);
		mEntity.setFileName(info.getNote());
		mEntity.setState(-1);
		mEntity.invalidate();
		UploadManager.startUpload(mEntity);
		showUploadProgress();
	}

	private void initTextWatcher() {
		etInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					// Shows the current length over a fixed 500, for example "12/500"; this
					// counter does not limit the text itself.
					wordCount.setText(s.length()  + "/500");
				}
			}
		});
	}

	private void showUploadProgress() {
		// Any failure to show the dialog is swallowed, so a failed upload start never crashes
		// here.
		try {
			progressDialog = new SimpleDialogProgress(getContext(), "图片上传中...");
			progressDialog.show();
		} catch (Exception e) {

		}
	}

	private void dismissUploadProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventUpload event) {
		// Runs for every upload event, voice uploads included, so the image dialog never stays
		// open.
		dismissUploadProgress();
		// Only states 2 and -1 are acted on. Events in any other state just close the image
		// progress dialog.
		if (event != null && (event.uploadState == EventUpload.STATE_SUCCESS || event.uploadState == EventUpload.STATE_FAILED)) {
			// Takes the text after the last dot, for example "a.b.aac" gives "aac"; a name with no
			// dot yields the whole name.
			String suffix = event.fileName.substring(event.fileName.lastIndexOf('.') + 1);
			if (TextUtils.equals("aac", suffix)) {
				uploadProgress.dismiss();
				// 发送录音消息
				if(event.uploadState == EventUpload.STATE_SUCCESS){
					// The remote path is cached as UTF-8 bytes under "played_voice" for the
					// current account before the voice message is sent.
					if (voiceDuration > 0) {
						try {
							CacheDataRepository.writeCache(AccountProxy.getInstance().getCurrentAccount().getId(), "played_voice", event.remotePath.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						Voice voice = new Voice(event.remotePath, voiceDuration);
						sendVoiceMessage(voice);
					}
				}else if(event.uploadState == EventUpload.STATE_FAILED){
					voiceDuration = 0;
					ToastUtil.show(getContext(),"语音上传失败");
				}
			}else if (event.uploadState == EventUpload.STATE_SUCCESS) {
				imgAdapter.addImage(event.remotePath, event.fileName);
				if (imgAdapter.getImageUrls().size() >= 3) {
					// Same three-image limit as the request 6 handler: the add-image layout hides
					// once the third image arrives.
					binding.addImageLayout.setVisibility(View.GONE);
				}else{
					binding.addImageLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	private void openUseDrug() {
		// 用药指导/服药表
		TransferInfo transferInfo = TransferInfo.create();
		transferInfo.index = patientId;
		transferInfo.quantity = serviceId;
		transferInfo.note = account.getAccessToken();
		transferInfo.state = account.getId();
		UseDrugActivity.start(getActivity(), transferInfo);
	}

	private void openQuestionTable() {
		QuestionTableActivity.start(getContext(), 0, serviceId, String.valueOf(patientId));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_right:
				sendTextMessage();
				break;
			default:
				break;
		}
	}

	/**
	 * Text is required even when images are attached; trimmed empty input shows the snackbar and
	 * sends nothing.
	 */
	private void sendTextMessage() {
		String content = etInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Snackbar.make(etInput, getString(com.sellarel.doctor.kidney.R.string.send_msg_not_null_2), Snackbar.LENGTH_SHORT).show();
		} else {
			String pic = "";
			// Joins the image URLs with commas and no trailing comma: [a, b, c] gives "a,b,c", and
			// no images give "".
			for (int i = 0, size = imgAdapter.getImageUrls().size(); i < size; i++) {
				String image = (String) imgAdapter.getImageUrls().get(i);
				pic = (i == size - 1) ? pic + image : pic + image + ",";
			}

			// The voice argument is null for a text send. DispatchSubscribe gets a "sending"
			// dialog, and a successful onNext closes the activity.
			Subscription subscription = TeamMessageApi.submitRecord(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), content, serviceId, String.valueOf(patientId), pic, null)
					.subscribe(new DispatchSubscribe<ApiResult>(getContext(), new SimpleDialogProgress(getContext(), "发送中...")) {
						@Override
						public void onNext(ApiResult value) {
							super.onNext(value);
							getActivity().finish();
						}
					});
			addSubscription(subscription);
		}
	}

	private void sendVoiceMessage(Voice voice) {
		Account account = AccountProxy.getInstance().getCurrentAccount();
		List<Voice> voices = new ArrayList<>();
		voices.add(voice);
		// The single Voice is wrapped in a list, so Gson produces a JSON array with one element.
		String voiceStr = new Gson().toJson(voices);
		// Text and picture arguments are null, so this send carries only the voice JSON.
		Subscription subscription = TeamMessageApi.submitRecord(account.getAccessToken(), null, serviceId, String.valueOf(patientId), null, voiceStr)
				.subscribe(new DispatchSubscribe<ApiResult>(getContext(), new SimpleDialogProgress(getContext(), "发送中...")) {
					@Override
					public void onNext(ApiResult value) {
						super.onNext(value);
						ToastUtil.show(getContext(), "你已成功发布一条语音消息");
						getActivity().finish();
					}
				});
		addSubscription(subscription);
	}
}

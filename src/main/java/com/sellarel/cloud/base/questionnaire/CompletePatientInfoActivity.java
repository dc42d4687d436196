/*
 * Shows and edits one patient's profile fields plus a dynamic questionnaire list, then submits
 * both. The patient arrives serialized in the launching intent. If it has no positive id, a loader
 * fetches its record by phone and service id, fills the fields and only then requests the
 * questionnaire; otherwise the questionnaire is requested at once. Saving copies the edited fields
 * back into the patient, packs every questionnaire item into a JSON string and passes both to
 * PatientTasks.changePatient. A Patient.ChangePatientRec event on the main thread closes the
 * screen, first opening PatientDataActivity unless the screen was launched with isFromInfo true.
 */
package com.sellarel.cloud.base.questionnaire;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sellarel.CloudApplication;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.cloud.base.questionnaire.adapter.PatientInfoAdapter;
import com.sellarel.cloud.base.questionnaire.api.QuestionnaireApi;
import com.sellarel.cloud.base.questionnaire.bean.QuestionItem;
import com.sellarel.cloud.base.util.DateUtils;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.loader.PatientInfoLoader;
import com.sellarel.doctor.kidney.binding.ActivityCompletePatientInfoBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.network.NetworkResponse;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.SimpleDialogProgress;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 补充用户信息
 * 修改用户信息
 * 
 */
public class CompletePatientInfoActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<ApiResult>,
		View.OnClickListener {

	private PatientInfoAdapter adapter;

	private Patient patient;

	InputMethodManager inputMethodManager;// 默认键盘
	/**
	 * Written by the global layout listener and read by onClick, where it decides whether the save
	 * button only hides the keyboard and whether tapping a row needs to toggle the keyboard open.
	 */
	boolean keyboardVisible;// 是否已经显示键盘

	/**
	 * Shared by start and initPatient; both must use the same key, or the patient read back is
	 * null.
	 */
	private static String patientExtraKey = "type_patient";

	ActivityCompletePatientInfoBinding binding;

	/**
	 * isFromInfo is read back in onEventMainThread; false makes a successful save open
	 * PatientDataActivity before this screen closes.
	 */
	public static void start(Context context, Patient patient, boolean isFromInfo) {
		Intent intent = new Intent(context, CompletePatientInfoActivity.class);
		intent.putExtra(patientExtraKey, patient);
		intent.putExtra("isFromInfo", isFromInfo);
		context.startActivity(intent);
	}

	/**
	 * title设置
	 */
	private void injectLayout() {
		ImageButton ibLeft = (ImageButton) findViewById(R.id.actionbar_left);
		ibLeft.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
		ibLeft.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.actionbar_title);
		tvTitle.setText("个人信息");
		TextView tvRight = (TextView) findViewById(R.id.actionbar_right);
		tvRight.setText(com.sellarel.doctor.kidney.R.string.save);
		tvRight.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_complete_patient_info);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// findViewById in injectLayout only works after setContentView has run in the line above.
		injectLayout();
		// Must run before fillPatientFields and the patient.getId() check, since both read the
		// patient it loads from the intent.
		initPatient();
		setupListeners();
		// 设置PatientData的数据
		fillPatientFields();
		// Registration lets onEventMainThread receive ChangePatientRec; it is undone in onDestroy.
		EventBus.getDefault().register(this);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		binding.recyclerView.addItemDecoration(new SimpleItemDecoration(this));
		adapter = new PatientInfoAdapter(this);
		binding.recyclerView.setAdapter(adapter);
		// An existing patient gets the questionnaire now; a new one gets it from onLoadResult once
		// the loader has filled in its id.
		if (patient.getId() > 0) {
			bindClickEvents();
		}
	}

	@Override
	protected void onDestroy() {
		// Id 0 matches the loader started in initPatient.
		getSupportLoaderManager().destroyLoader(0);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void bindClickEvents() {
		// Requests the "_user_dynamic" questionnaire using the patient's id as the questionnaire
		// id; each result replaces the adapter's items.
		addSubscription(QuestionnaireApi.getQuestionnaire(AccountProxy.getInstance().getAccount().getAccessToken(),
				String.valueOf(patient.getId()), "_user_dynamic", null, "Y", null).subscribe(new DispatchSubscribe(this) {

			@Override
			public void onNext(Object result) {
				onQuestionsLoaded((List<QuestionItem>) result);
			}

			public void onQuestionsLoaded(List<QuestionItem> list) {
				super.onNext(list);
				adapter.setItems(list);
			}

		}));
	}

	private void initPatient() {
		patient = (Patient) getIntent().getSerializableExtra(patientExtraKey);
		// Attaches the current account's access token to the patient before any loading or saving
		// uses it.
		patient.setAccessToken(AccountProxy.getInstance().getAccount().getAccessToken());
		if (patient.getId() <= 0) {
			Bundle bundle = new Bundle();
			// Passing a non-null Bundle matters: onCreateLoader calls forceLoad only when args is
			// non-null, so this makes the fetch start immediately.
			getSupportLoaderManager().initLoader(0, bundle, this);
		}
	}

	// 设置监听器
	private void setupListeners() {
		// 通过global layout来决定keyboard是否显示
		binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Zero means no layout has been measured yet; the first pass only records the baseline
			// height.
			int lastHeight;

			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				binding.getRoot().getWindowVisibleDisplayFrame(rect);
				int currentHeight = rect.height();
				if (lastHeight == 0) {
					lastHeight = currentHeight;
				} else if (lastHeight != currentHeight) {
					// A 200 pixel threshold separates keyboard changes from small layout shifts.
					// For example, a visible height dropping from 1800 to 1100 marks the keyboard
					// shown and becomes the new baseline. A change of 150 is ignored, and the
					// baseline stays put.
					if (lastHeight - currentHeight > 200) {
						// keyboard showing
						keyboardVisible = true;
						lastHeight = currentHeight;
					} else if (currentHeight - lastHeight > 200) {
						// keyboard hiding
						keyboardVisible = false;
						lastHeight = currentHeight;
						// Moving focus to the root takes it away from the edit text the keyboard
						// was serving.
						binding.getRoot().requestFocus();
					}
				}
			}
		});
		// 设置监听
		binding.relayPid.setOnClickListener(this);
		binding.relayPhone.setOnClickListener(this);
		binding.relayIdCard.setOnClickListener(this);
		binding.relayGender.setOnClickListener(this);
		binding.relayBirthday.setOnClickListener(this);
	}

	private void fillPatientFields() {
		binding.etPid.setText(patient.getServicePid());
		binding.tvNickname.setText(patient.getNickName());
		binding.etPhone.setText(patient.getPhone());
		binding.etIdCard.setText(patient.getIdCard());

		binding.tvGender.setText(patient.getGender());
		binding.tvBirthday.setText(patient.getBirthDay());

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.actionbar_left:
			finish();
			break;
		case R.id.actionbar_right:
			// While the keyboard is showing, the first tap on save only hides it; a second tap
			// saves.
			if (keyboardVisible) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} else {
				if (collectAndValidateInput()) {
					JSONObject object = new JSONObject();
					// Each item becomes one key/value pair. The "tall" item is checked as a
					// number: empty passes, "0" parses to 0.0 and is rejected, and "abc" throws
					// NumberFormatException. Both rejections show the same toast and abort the
					// save.
					for (QuestionItem item : adapter.getItems()) {
						try {
							if (TextUtils.equals(item.getKey(), "tall") && !TextUtils.isEmpty(item.getValue())
									&& Float.valueOf(item.getValue()) <= 0) {
								ToastUtil.showToast(this, "身高不能为0");
								return;
							}
							object.put(item.getKey(), item.getValue());
						} catch (NumberFormatException e) {
							ToastUtil.showToast(this, "身高不能为0");
							return;
						} catch (JSONException e) {
							e.printStackTrace();
							// On a JSON failure the loop stops and extraData becomes null, so the
							// patient change is still submitted, just without questionnaire data.
							object = null;
							break;
						}
					}
					String extraData = object != null ? object.toString() : null;
					// The screen closes later, from onEventMainThread, when a ChangePatientRec
					// event arrives.
					PatientTasks.changePatient(this, patient, extraData);
				}
			}
			break;
		case com.sellarel.doctor.kidney.R.id.relay_gender:
			showGenderDialog();
			break;
		case com.sellarel.doctor.kidney.R.id.relay_birthday:
			injectViews();
			break;
		case com.sellarel.doctor.kidney.R.id.relay_pid:
			// Focuses the field and puts the cursor at its end. The keyboard is toggled only when
			// it is not already visible, because toggling it while shown would hide it.
			if (!binding.etPid.hasFocus()) {
				binding.etPid.requestFocus();
				binding.etPid.setSelection(binding.etPid.length());
			}
			if (!keyboardVisible)
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case com.sellarel.doctor.kidney.R.id.relay_phone:
			if (!binding.etPhone.hasFocus()) {
				binding.etPhone.requestFocus();
				binding.etPhone.setSelection(binding.etPhone.length());
			}
			if (!keyboardVisible)
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case com.sellarel.doctor.kidney.R.id.relay_id_card:
			if (!binding.etIdCard.hasFocus()) {
				binding.etIdCard.requestFocus();
				binding.etIdCard.setSelection(binding.etIdCard.length());
			}
			if (!keyboardVisible)
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}
	}

	private void showGenderDialog() {
		// isGender true preselects index 0 of gender_setting_values and false preselects 1. A
		// choice only updates the text view; the patient's gender is written on save by
		// collectAndValidateInput.
		int checkedItem = patient.isGender() ? 0 : 1;
		AlertDialog dialog = new AlertDialog.Builder(this).setSingleChoiceItems(
				getResources().getStringArray(com.sellarel.doctor.kidney.R.array.gender_setting_values), checkedItem,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							binding.tvGender.setText(getResources()
									.getStringArray(com.sellarel.doctor.kidney.R.array.gender_setting_values)[0]);
							if (dialog != null) {
								dialog.dismiss();
							}
							break;
						case 1:
							binding.tvGender.setText(getResources()
									.getStringArray(com.sellarel.doctor.kidney.R.array.gender_setting_values)[1]);
							if (dialog != null) {
								dialog.dismiss();
							}
							break;
						}
					}
				}).create();

		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void injectViews() {
		Calendar calendar = Calendar.getInstance();
		// Starts from the stored birthday, or from 1 January 1960 when there is none (Calendar
		// months are 0-based, so 0 is January).
		if (patient.getBirthDay() != null) {
			calendar = DateUtils.toCalendar(patient.getBirthDay());
		} else {
			calendar.set(1960, 0, 1);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(CompletePatientInfoActivity.this);
		View view = this.getLayoutInflater().inflate(com.sellarel.doctor.kidney.R.layout.datepick_content, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(com.sellarel.doctor.kidney.R.id.data);
		// The start date and the 1900-01-01 to now range are applied only inside this SDK check.
		// The change listener is empty, because the chosen date is read when submit is pressed.
		if (CloudApplication.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
			long now = System.currentTimeMillis();
			long min = new GregorianCalendar(1900, 0, 1).getTimeInMillis();
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

						@Override
						public void onDateChanged(DatePicker view, int year, int monthOfYear,
								int dayOfMonth) {
						}
					});
			datePicker.setMinDate(min);
			datePicker.setMaxDate(now);
		}

		builder.setView(view);
		builder.setTitle(com.sellarel.doctor.kidney.R.string.birthday_setting);
		builder.setPositiveButton(com.sellarel.doctor.kidney.R.string.public_submit, new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Zero-pads month and day. getMonth is 0-based, so 5 March 1985 gives month 2+1=3
				// → "03", day "05", and time "1985-03-05".
				String month, day, time = "";// 输出数据
				if ((datePicker.getMonth() + 1) < 10) {
					month = "0" + (datePicker.getMonth() + 1);
				}
				else {
					month = (datePicker.getMonth() + 1) + "";
				}
				if (datePicker.getDayOfMonth() < 10) {
					day = "0" + datePicker.getDayOfMonth();
				}
				else {
					day = datePicker.getDayOfMonth() + "";
				}
				time = datePicker.getYear() + "-" + month + "-" + day;

				// Only the text view changes here; the patient's birthday is set from it on save.
				binding.tvBirthday.setText(time);
			}
		});
		builder.setNegativeButton(com.sellarel.doctor.kidney.R.string.public_cancle, new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		Dialog dialog = builder.create();
		// Unlike the gender dialog, this one cannot be dismissed by touching outside it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 保存,验证
	 * 
	 */
	private boolean collectAndValidateInput() {
		// Copies the trimmed fields into the patient in order: pid, phone, id card, gender,
		// birthday. Empty fields are stored as "". An invalid phone, or an id card for which
		// validateIdCard returns nonzero, shows a toast and returns false, leaving any earlier
		// fields already written to the patient.
		String text = binding.etPid.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			patient.setServicePid(text);
		} else
			patient.setServicePid("");
		text = binding.etPhone.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			if (AccountValidator.isValidPhone(text)) {
				patient.setPhone(text);
			} else {
				Toast.makeText(this, com.sellarel.doctor.kidney.R.string.phone_input_error, Toast.LENGTH_SHORT).show();
				return false;
			}
		} else
			patient.setPhone("");
		text = binding.etIdCard.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			int valid = AccountValidator.validateIdCard(text);
			if (valid == 0) {
				patient.setIdCard(text);
			} else {
				Toast.makeText(this, com.sellarel.doctor.kidney.R.string.idcard_input_error, Toast.LENGTH_SHORT).show();
				return false;
			}
		} else
			patient.setIdCard("");

		text = binding.tvGender.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			patient.setGender(text);
		} else
			patient.setGender("");

		text = binding.tvBirthday.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			patient.setBirthDay(text);
		} else
			patient.setBirthDay("");

		return true;
	}

	@Override
	public Loader<ApiResult> onCreateLoader(int id, Bundle args) {
		Account account = AccountProxy.getInstance().getAccount();
		// Builds the lookup from the patient's phone and service id. A missing account falls back
		// to an empty token.
		PatientInfoLoader patientInfoAsyncLoader = new PatientInfoLoader(this,
				account == null ? "" : account.getAccessToken(), patient.getPhone(),
				patient.getServiceId());
		SimpleDialogProgress progress = new SimpleDialogProgress(this);
		patientInfoAsyncLoader.setProgress(progress);
		if (args != null) {
			// forceLoad runs only when args is non-null, which initPatient guarantees.
			patientInfoAsyncLoader.forceLoad();
		}
		return patientInfoAsyncLoader;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Patient.ChangePatientRec changePatientRec) {
		if (changePatientRec != null) {
			Toast.makeText(this, com.sellarel.doctor.kidney.R.string.patient_info_change_ok, Toast.LENGTH_SHORT).show();
			// When isFromInfo is false, PatientDataActivity is opened with the updated patient
			// before this screen finishes.
			boolean isFresh = getIntent().getBooleanExtra("isFromInfo", false);
			if (!isFresh) {
				PatientDataActivity.start(this, patient);
			}
			finish();
		}
	}

	@Override
	public void onLoadFinished(Loader<ApiResult> loader, ApiResult data) {
		onLoadResult(loader, data);
	}

	public void onLoadResult(Loader<ApiResult> loader, ApiResult data) {
		// Results are ignored if the screen is closing or the data is null.
		if (isFinishing())
			return;

		if (data == null)
			return;
		NetworkResponse receive = (NetworkResponse) data;
		switch (receive.getErrorCode()) {
		// Only error code 0 is handled: the response is parsed into the existing patient, the
		// fields are refilled, and the questionnaire is fetched now that the id is known. Any
		// other code leaves the screen unchanged.
		case 0:
			Patient.parse(receive.getData(), patient);
			fillPatientFields();
			bindClickEvents();
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<ApiResult> loader) {
	};

}

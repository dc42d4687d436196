/*
 * An Android screen for editing a patient's profile: phone, ID card, gender, birthday and age,
 * height, weight and labor level. onCreate reads the Patient from the launching intent, binds the
 * views, attaches listeners and fills the fields. When the patient has no positive id, a loader
 * fetches details by phone and service id, and handleLoadResult merges them into the same Patient
 * and refills the views. Edits stay in the views until the save button runs saveInput, which
 * validates them, writes them into the shared Patient and passes it to PatientTasks.changePatient.
 * A Patient.ChangePatientRec event from EventBus then closes the screen.
 */
package com.sellarel.doctor.team.patient.add;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellarel.CloudApplication;
import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.cloud.base.util.CalendarUtil;
import com.sellarel.doctor.loader.PatientInfoLoader;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.network.NetworkResult;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.BaseAsyncLoader;
import com.sellarel.framework.task.progress.SimpleDialogProgress;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.framework.view.RoundedImageView;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 根据病人ID，获取病人详细信息<br/>
 * ,需要初始化病人id或者服务id
 */
public class PerfectPatientProfileActivity extends BaseActivity implements
        LoaderManager.LoaderCallbacks<ApiResult>, View.OnClickListener {

    /**
     * Intent extra key for the Patient. start writes it and loadPatient reads it back with
     * getSerializableExtra, so both must use this same key.
     */
    private static String patientKey = "type_patient";

    /**
     * 可以传入<strong>病人id</strong>或者<strong>服务id</strong>,<br/>
     * 用于获取病人详情
     */
    public static void start(Context content, Patient patient) {
        // Passes isFromInfo as false, so after a successful save onEventMainThread also opens
        // PatientDataActivity for the edited patient.
        start(content, patient, false);
    }

    /**
     * Packs the patient and the isFromInfo flag into the intent. isFromInfo is read only in
     * onEventMainThread, where true skips opening PatientDataActivity after saving.
     */
    public static void start(Context content, Patient patient, boolean isFromInfo) {
        Intent intent = new Intent(content, PerfectPatientProfileActivity.class);
        intent.putExtra(patientKey, patient);
        intent.putExtra("isFromInfo", isFromInfo);
        content.startActivity(intent);
    }

    /**
     * 布局画面
     */
    private void injectLayout() {
        // Sets up the action bar. Both the back icon and the right-hand save text send clicks to
        // onClick, where actionbar_left finishes and actionbar_right saves.
        ImageButton actionbar_left = (ImageButton) findViewById(R.id.actionbar_left);
        actionbar_left.setImageResource(R.drawable.public_ic_back);
        actionbar_left.setOnClickListener(this);
        TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_title.setText(R.string.change_info);
        TextView actionbar_right = (TextView) findViewById(R.id.actionbar_right);
        actionbar_right.setText(R.string.save);
        actionbar_right.setOnClickListener(this);
    }

    /*
     * 顶层布局，用于判断软键盘是否显示
     */
    FrameLayout rootLayout;
    /**
     * 软键盘是否显示
     */
    boolean keyboardVisible;
    /**
     * 输入法管理器
     */
    InputMethodManager inputMethodManager;

    /**
     * The order of these calls matters. loadPatient must set patient before fillViews reads it.
     * injectViews must bind the fields before setListeners and fillViews touch them. EventBus
     * registration comes last, so save results reach a fully built screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_patient_detail);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        injectLayout();
        loadPatient();
        injectViews();
        setListeners();
        fillViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Destroys loader 0, the only loader loadPatient starts, and unregisters from EventBus
        // before the activity goes away, so no late load result or event reaches a dead screen.
        getSupportLoaderManager().destroyLoader(0);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each relay* LinearLayout is a whole tappable row. setListeners routes its click to onClick,
     * which either focuses the matching edit field or opens a picker dialog.
     */
    private LinearLayout relayPhone;

    private EditText phoneEdit;

    private LinearLayout relayIdCard;

    private EditText idCardEdit;

    private LinearLayout relayBirthday;

    private TextView birthView;

    private LinearLayout relayAge;

    private EditText ageEdit;

    private LinearLayout relayGender;

    private TextView genderView;

    /**
     * Height input in whole centimetres. Its focus listener clamps the value to 10..239, and
     * saveInput checks the same range again.
     */
    private EditText tallEdit;

    private LinearLayout relayHeight;

    /**
     * Weight input in kilograms. Its focus listener keeps at most one decimal digit and clamps the
     * value to 2.0..149.9.
     */
    private EditText weightEdit;

    private LinearLayout relayWeight;

    /**
     * Unit labels after the height and weight fields. They are shown only while the matching field
     * holds a value.
     */
    private TextView tallUnitView;

    private TextView weightUnitView;

    private LinearLayout relayLabor;

    private TextView laborView;

    /**
     * 根据xml初始化布局成员
     */
    private void injectViews() {
        // Looks up each view by id in activity_change_patient_detail. Every field used later must
        // be bound here, or setListeners and fillViews will fail on a null view.
        rootLayout = (FrameLayout) findViewById(R.id.fl_root);

        avatarView = (RoundedImageView) findViewById(R.id.iv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);

        relayPhone = (LinearLayout) findViewById(R.id.relay_phone);
        phoneEdit = (EditText) findViewById(R.id.et_phone);

        relayIdCard = (LinearLayout) findViewById(R.id.relay_id_card);
        idCardEdit = (EditText) findViewById(R.id.et_id_card);

        relayGender = (LinearLayout) findViewById(R.id.relay_gender);
        genderView = (TextView) findViewById(R.id.tv_gender);

        relayBirthday = (LinearLayout) findViewById(R.id.relay_birthday);
        birthView = (TextView) findViewById(R.id.tv_birth);

        ageEdit = (EditText) findViewById(R.id.et_age);
        relayAge = (LinearLayout) findViewById(R.id.relay_age);

        tallEdit = (EditText) findViewById(R.id.et_tall);
        relayHeight = (LinearLayout) findViewById(R.id.relay_height);

        weightEdit = (EditText) findViewById(R.id.et_weight);
        relayWeight = (LinearLayout) findViewById(R.id.relay_weight);

        tallUnitView = (TextView) findViewById(R.id.tv_tall_unit);
        weightUnitView = (TextView) findViewById(R.id.tv_weight_unit);

        // Both unit labels start hidden. fillViews or the focus listeners show them once a height
        // or weight value is present.
        weightUnitView.setVisibility(View.GONE);
        tallUnitView.setVisibility(View.GONE);

        relayLabor = (LinearLayout) findViewById(R.id.relay_labor);
        laborView = (TextView) findViewById(R.id.tv_labor);

    }

    /**
     * 给成员添加侦听
     */
    private void setListeners() {

        // Watches the visible window height to tell whether the soft keyboard is up.
        // keyboardVisible is set here and read by onClick.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    int previousHeight;

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        rootLayout.getWindowVisibleDisplayFrame(rect);
                        int currentHeight = rect.height();
                        // The first layout pass only records a baseline height. With nothing to
                        // compare against, it cannot say yet whether the keyboard is showing.
                        if (previousHeight == 0) {
                            previousHeight = currentHeight;
                            return;
                        }
                        if (previousHeight != currentHeight) {
                            int changeBounds = previousHeight - currentHeight;
                            // Only a change of more than 200 pixels counts. For example, a drop
                            // from 1800 to 1000 gives 800 and marks the keyboard shown. Smaller
                            // changes leave both previousHeight and keyboardVisible unchanged.
                            if (changeBounds > 200) {
                                // 键盘显示
                                previousHeight = currentHeight;
                                keyboardVisible = true;
                            } else if (currentHeight - previousHeight > 200) {
                                // 键盘收起
                                previousHeight = currentHeight;
                                keyboardVisible = false;
                                // After the keyboard closes, the root layout asks for focus so the
                                // edit field can lose it. That fires the focus listeners below,
                                // which clamp the age, height or weight the user just typed.
                                rootLayout.requestFocus();
                            }
                        }

                    }
                });

        relayPhone.setOnClickListener(this);
        relayIdCard.setOnClickListener(this);
        relayBirthday.setOnClickListener(this);
        relayGender.setOnClickListener(this);
        relayLabor.setOnClickListener(this);
        relayAge.setOnClickListener(this);
        relayHeight.setOnClickListener(this);
        relayWeight.setOnClickListener(this);

        // When the age field loses focus, its value is clamped to 0..200. For example, "250"
        // becomes "200" with a toast. Text that is not a number is left as typed. An emptied field
        // is refilled from the patient's stored birthday, if there is one.
        ageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Editable data = PerfectPatientProfileActivity.this.ageEdit
                            .getText();
                    if (data != null
                            && !TextUtils.isEmpty(data.toString().trim())) {
                        String string = data.toString().trim();
                        try {
                            int age = Integer.valueOf(string);
                            if (age >= 200) {
                                ToastUtil.showToast(PerfectPatientProfileActivity.this, "年龄不能大于200岁");
                                PerfectPatientProfileActivity.this.ageEdit
                                        .setText("200");
                                PerfectPatientProfileActivity.this.ageEdit
                                        .setSelection(PerfectPatientProfileActivity.this.ageEdit
                                                .length());
                            }

                            if (age < 0) {
                                ToastUtil.showToast(PerfectPatientProfileActivity.this, "年龄不能小于0岁");
                                PerfectPatientProfileActivity.this.ageEdit
                                        .setText("0");
                                PerfectPatientProfileActivity.this.ageEdit
                                        .setSelection(PerfectPatientProfileActivity.this.ageEdit
                                                .length());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(patient.getBirthDay())) {
                        PerfectPatientProfileActivity.this.ageEdit
                                .setText(ageFromBirthday(patient.getBirthDay()));
                    }
                }
            }
        });

        // When the height field loses focus, its value is clamped to 10..239. For example, "250"
        // becomes "239" and "5" becomes "10". An empty field gets the stored tall value back;
        // loadPatient has already turned a stored "0" into null. Text that is not an integer, such
        // as "170.5", is left as typed.
        tallEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    Editable tall = PerfectPatientProfileActivity.this.tallEdit
                            .getText();
                    if (tall != null
                            && !TextUtils.isEmpty(tall.toString().trim())) {
                        PerfectPatientProfileActivity.this.tallUnitView
                                .setVisibility(View.VISIBLE);
                        String string = tall.toString().trim();
                        try {
                            int height = Integer.valueOf(string);
                            if (height >= 240) {
                                ToastUtil.showToast(PerfectPatientProfileActivity.this, "身高不能大于239cm");
                                PerfectPatientProfileActivity.this.tallEdit
                                        .setText("239");
                                PerfectPatientProfileActivity.this.tallEdit
                                        .setSelection(PerfectPatientProfileActivity.this.tallEdit
                                                .length());
                            }

                            if (height < 10) {
                                ToastUtil.showToast(PerfectPatientProfileActivity.this, "身高不能小于10cm");
                                PerfectPatientProfileActivity.this.tallEdit
                                        .setText("10");
                                PerfectPatientProfileActivity.this.tallEdit
                                        .setSelection(PerfectPatientProfileActivity.this.tallEdit
                                                .length());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (!TextUtils
                            .isEmpty(PerfectPatientProfileActivity.this.patient
                                    .getTall())) {
                        PerfectPatientProfileActivity.this.tallEdit
                                .setText(PerfectPatientProfileActivity.this.patient
                                        .getTall());
                        PerfectPatientProfileActivity.this.tallUnitView
                                .setVisibility(View.VISIBLE);
                    } else {
                        PerfectPatientProfileActivity.this.tallUnitView
                                .setVisibility(View.GONE);
                    }
                }
            }
        });
        weightEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Unlike the age and height listeners, this one does not check hasFocus, so the
                // same rounding and clamping runs when the weight field gains focus as well as
                // when it loses it.
                Editable weight = PerfectPatientProfileActivity.this.weightEdit
                        .getText();

                if (weight != null
                        && !TextUtils.isEmpty(weight.toString().trim())) {
                    PerfectPatientProfileActivity.this.weightUnitView
                            .setVisibility(View.VISIBLE);
                    String string = weight.toString().trim();
                    // Cuts the text to one digit after the point. For example, "65.78" splits into
                    // "65" and "78" and becomes "65.7"; "65.7" and "65" stay as they are.
                    String[] split = string.split("\\.");
                    try {
                        // 只保留一位小数
                        if ((split.length >= 2) && !TextUtils.isEmpty(split[1])) {
                            if (split[1].length() > 1) {
                                string = split[0] + "." + split[1].substring(0, 1);
                                PerfectPatientProfileActivity.this.weightEdit
                                        .setText(string);
                                PerfectPatientProfileActivity.this.weightEdit
                                        .setSelection(string.length());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Float weightValue;
                    try {
                        // If the text is still not a number after trimming, the method stops here.
                        // The field keeps that text, and saveInput later skips the weight.
                        weightValue = Float.valueOf(string);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Clamps the value to 2.0..149.9 kg with a toast, using the same bounds that
                    // saveInput enforces.
                    if (weightValue > 149.9f) {
                        ToastUtil.showToast(PerfectPatientProfileActivity.this, "体重不能大于149.9kg");
                        PerfectPatientProfileActivity.this.weightEdit.setText("149.9");
                        PerfectPatientProfileActivity.this.weightEdit
                                .setSelection(PerfectPatientProfileActivity.this.weightEdit
                                        .length());
                    }

                    if (weightValue < 2f) {
                        ToastUtil.showToast(PerfectPatientProfileActivity.this, "体重不能小于2.0kg");
                        PerfectPatientProfileActivity.this.weightEdit.setText("2.0");
                        PerfectPatientProfileActivity.this.weightEdit
                                .setSelection(PerfectPatientProfileActivity.this.weightEdit
                                        .length());
                    }
                } else if (!TextUtils
                        .isEmpty(PerfectPatientProfileActivity.this.patient
                                .getWeight())) {
                    PerfectPatientProfileActivity.this.weightEdit
                            .setText(PerfectPatientProfileActivity.this.patient
                                    .getWeight());
                    PerfectPatientProfileActivity.this.weightUnitView
                            .setVisibility(View.VISIBLE);
                } else {
                    PerfectPatientProfileActivity.this.weightUnitView
                            .setVisibility(View.GONE);
                }
            }
        });
    }

    private RoundedImageView avatarView;

    private TextView nameView;

    /**
     * 初始化页面部分数据
     */
    private void fillViews() {
        // The avatar is loaded only when a URL is present, so an empty one leaves avatarView
        // showing its default image.
        if (!TextUtils.isEmpty(patient.getAvatar())) {
            ImageLoader.getInstance();
            ImageLoader.loadUrlDefault(patient.getAvatar(), avatarView);
        }

        nameView.setText(patient.getNickName());

        phoneEdit.setText(patient.getPhone());
        idCardEdit.setText(patient.getIdCard());
        genderView.setText(patient.getGender());
        birthView.setText(patient.getBirthDay());

        // Labor is stored as a letter inside getExts(). laborToIndex maps it to an item of
        // labor_setting_values. When exts or the letter is missing, item 1 is shown.
        if ((patient.getExts() != null) && !TextUtils.isEmpty(patient.getExts().getLabor())) {
            laborView
                    .setText(getResources().getStringArray(
                            R.array.labor_setting_values)[laborToIndex(patient.getExts().getLabor())]);
        } else {
            laborView
                    .setText(getResources().getStringArray(
                            R.array.labor_setting_values)[1]);
        }

        // 获取到 Patient 对象之后，通过生日计算年龄
        if (!TextUtils.isEmpty(patient.getBirthDay())) {
            // Age is always derived from the stored birthday, never read from a stored age. An
            // unparseable birthday gives null and clears the field.
            ageEdit.setText(ageFromBirthday(patient.getBirthDay()));
        }

        // A tall or weight of "0" counts as no value, so the field stays empty and its unit label
        // stays hidden.
        if (!TextUtils.isEmpty(patient.getTall())
                && !TextUtils.equals("0", patient.getTall())) {
            tallUnitView.setVisibility(View.VISIBLE);
            tallEdit.setText(patient.getTall());
        } else {
            tallUnitView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(patient.getWeight())
                && !TextUtils.equals("0", patient.getWeight())) {
            weightEdit.setText(patient.getWeight());
            weightUnitView.setVisibility(View.VISIBLE);
        } else {
            weightUnitView.setVisibility(View.GONE);
        }

    }

    /**
     * 从Intent中获取到那个{@link Patient }
     */
    private void loadPatient() {
        // The cast assumes start put a Patient in the extra. Any other way of launching the screen
        // leaves patient null, and the calls below would fail.
        patient = (Patient) getIntent().getSerializableExtra(patientKey);
        // An empty or "0" height becomes null. With that, the height focus listener does not put
        // "0" back into an emptied field.
        if (TextUtils.isEmpty(patient.getTall())
                || TextUtils.equals("0", patient.getTall())) {
            patient.setTall(null);
        }
        // Attaches the current account's access token to the patient, so the token travels with it
        // when it is saved.
        patient.setAccessToken(AccountProxy.getInstance().getAccount()
                .getAccessToken());
        // A patient without a positive id has to be fetched first. The empty Bundle is non-null,
        // so onCreateLoader calls forceLoad and the fetch starts at once.
        if (patient.getId() <= 0) {
            Bundle bundle = new Bundle();
            getSupportLoaderManager().initLoader(0, bundle, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.actionbar_left:
                finish();
                break;

            case R.id.actionbar_right:
                // 保存上传服务器数据
                if (keyboardVisible) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                            0);
                } else {
                    boolean flag = saveInput();
                    if (flag) {
                        PatientTasks.changePatient(PerfectPatientProfileActivity.this, patient, null);
                    }
                }

                break;

            // Each editable row works the same way: it focuses its field, moves the cursor to the
            // end and toggles the soft keyboard, but only if the layout listener has not already
            // seen the keyboard shown.
            case R.id.relay_phone:
                // 获取手机号码
                if (!phoneEdit.hasFocus()) {

                    phoneEdit.requestFocus();
                    phoneEdit.setSelection(phoneEdit.length());

                }
                if (!keyboardVisible) {
                    inputMethodManager.toggleSoftInput(0, 2);
                }
                break;

            case R.id.relay_id_card:

                // 获取身份证号码
                if (!idCardEdit.hasFocus()) {

                    idCardEdit.requestFocus();

                    idCardEdit.setSelection(idCardEdit.length());

                }

                if (!keyboardVisible) {
                    inputMethodManager.toggleSoftInput(0, 2);
                }

                break;

            // Birthday, gender and labor open dialogs instead. These write only to their
            // TextViews; saveInput copies the text into the patient later.
            case R.id.relay_birthday:
                showBirthdayDialog();
                break;

            case R.id.relay_gender:
                showGenderDialog();
                break;

            case R.id.relay_labor:
                showLaborDialog();
                break;

            case R.id.relay_age:
                if (!ageEdit.hasFocus()) {

                    ageEdit.requestFocus();

                    ageEdit.setSelection(ageEdit.length());

                }

                if (!keyboardVisible) {
                    inputMethodManager.toggleSoftInput(0, 2);
                }
                break;

            case R.id.relay_height:
                if (!tallEdit.hasFocus()) {

                    tallEdit.requestFocus();

                    tallEdit.setSelection(tallEdit.length());

                }

                if (!keyboardVisible) {
                    inputMethodManager.toggleSoftInput(0, 2);
                }
                break;

            case R.id.relay_weight:
                if (!weightEdit.hasFocus()) {

                    weightEdit.requestFocus();

                    weightEdit.setSelection(weightEdit.length());

                }

                if (!keyboardVisible) {
                    inputMethodManager.toggleSoftInput(0, 2);
                }
                break;

        }
    }

    /**
     * 保存用户编辑的病人详情数据
     */
    private boolean saveInput() {
        // An empty phone is accepted and stored as empty. Anything else must pass
        // AccountValidator.isPhoneValid. Note that any early return false leaves the fields
        // written before it already changed on patient.
        String string = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(string) || AccountValidator.isPhoneValid(string)) {
            patient.setPhone(string);
        } else {
            Toast.makeText(this, R.string.phone_input_error,
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        string = idCardEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(string)) {
            // The code treats a checkIdCard result of 0 as valid. An empty field leaves the
            // patient's stored ID card unchanged.
            if (AccountValidator.checkIdCard(string) != 0) {
                Toast.makeText(this, R.string.idcard_input_error,
                        Toast.LENGTH_SHORT).show();
                return false;
            } else {
                patient.setIdCard(string);
            }
        }

        // The gender is stored as the shown text, which is an item of gender_setting_values picked
        // in showGenderDialog, or the patient's own value filled in by fillViews.
        string = genderView.getText().toString().trim();
        if (!TextUtils.isEmpty(string)) {
            patient.setGender(string);
        }
        // When the age field still matches the shown birthday, that birthday is stored. Otherwise
        // the stored birthday is rebuilt from the age field. With age 30 in year Y it becomes
        // (Y-30)-01-01. A non-numeric or empty age gives null, and then the patient's birthday is
        // left as it was.
        string = ageEdit.getText().toString().trim();
        String shownBirth = birthView.getText().toString().trim();
        if (!TextUtils.isEmpty(shownBirth)
                && TextUtils.equals(string, ageFromBirthday(shownBirth))) {
            patient.setBirthDay(shownBirth);
        } else {
            string = birthdayFromAge(string);
            if (!TextUtils.isEmpty(string)) {
                patient.setBirthDay(string);
            }
        }

        string = tallEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(string)) {
            try {
                // Height must be an integer from 10 to 239, or saving stops with a toast. A value
                // that is not an integer, such as "170.5", is caught and skipped, and saving goes
                // on with the old height.
                int height = Integer.valueOf(string);
                if (height < 10) {
                    ToastUtil.showToastRes(this, R.string.tall_not_less_10_cm);
                    return false;
                } else if (height > 239) {
                    ToastUtil.showToastRes(this, R.string.tall_not_more_240_cm);
                    return false;
                } else {
                    patient.setTall(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        string = weightEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(string)) {
            try {
                // Weight must be from 2 to 149.9, or saving stops. A value that cannot be parsed
                // as a float is skipped, and the stored weight stays as it was.
                Float weight = Float.valueOf(string);
                if (weight < 2f) {
                    ToastUtil.showToastRes(this, R.string.weight_not_less_2kg);
                    return false;
                } else if (weight > 149.9f) {
                    ToastUtil.showToastRes(this, R.string.weight_not_more_150_kg);
                    return false;
                } else {
                    patient.setWeight(string);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Turns the shown labor text back into a letter by finding its place in
        // labor_setting_values. For example, item 2 becomes "C". Text matching no item leaves
        // labor null, and then the patient's labor is not changed.
        string = laborView.getText().toString().trim();
        String[] values = getResources().getStringArray(
                R.array.labor_setting_values);
        String labor = null;
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(string, values[i])) {
                labor = indexToLabor(i);
                break;
            }
        }
        if (!TextUtils.isEmpty(labor)) {
            patient.setLabor(labor);
        }

        // Reaching this point means every field passed validation and patient now holds the edited
        // values ready to submit.
        return true;
    }

    private Patient patient;

    @Override
    public Loader<ApiResult> onCreateLoader(int id, Bundle args) {
        Account account = AccountProxy.getInstance().getAccount();
        // Fetches patient details by phone and service id. When no account is signed in, an empty
        // token is sent. SimpleDialogProgress shows a progress dialog while the load runs.
        BaseAsyncLoader loader = new PatientInfoLoader(
                PerfectPatientProfileActivity.this, account == null ? ""
                : account.getAccessToken(), patient.getPhone(),
                patient.getServiceId());
        loader.setProgress(new SimpleDialogProgress(
                PerfectPatientProfileActivity.this));
        // A non-null args means a fresh request from loadPatient, so the load is forced to start
        // now instead of waiting for a content change.
        if (args != null) {
            loader.forceLoad();
        }
        return loader;
    }

    /**
     * Runs on the main thread for each Patient.ChangePatientRec posted to EventBus while this
     * screen is registered. A non-null record shows a success toast, opens PatientDataActivity
     * unless isFromInfo is set, and finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Patient.ChangePatientRec rec) {
        if (rec != null) {
            Toast.makeText(this, R.string.patient_info_change_ok,
                    Toast.LENGTH_SHORT).show();
            if (!getIntent().getBooleanExtra("isFromInfo", false))
                PatientDataActivity.start(this, patient);
            PerfectPatientProfileActivity.this.finish();
        }
    }

    @Override
    public void onLoadFinished(Loader<ApiResult> loader, ApiResult data) {
        handleLoadResult(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<ApiResult> loader) {

    }

    /**
     * 分支处理回调数据
     *
     * @param loader
     * @param result
     */
    public void handleLoadResult(final Loader<ApiResult> loader,
                                 ApiResult result) {

        // Ignores results that arrive after the activity has begun finishing, and also null
        // results.
        if (isFinishing() || result == null) {
            return;
        }

        // The result is cast to NetworkResult. Error code 0 means success: the response is parsed
        // into the existing patient object and every field is refilled. Any other code leaves the
        // screen as it is, with no message.
        NetworkResult datas = (NetworkResult) result;
        switch (datas.getErrorCode()) {

            case 0:

                Patient.parse(datas.getResponse(), patient);
                fillViews();
                break;

            default:
                break;

        }
    }

    /**
     * 弹出labor选择对话框，选中后显示数组对应文字
     */
    private void showLaborDialog() {
        // The dialog preselects the patient's stored labor, not the text currently shown. Picking
        // an item only updates laborView and closes the dialog; the patient is changed later in
        // saveInput.
        int laborIndex = laborToIndex((patient.getExts() != null ? patient
                .getExts().getLabor() : null));
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(
                        getResources().getStringArray(
                                R.array.labor_setting_values),
                        laborIndex, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Only indices 0 to 3 are handled, which matches the four letters
                                // A to D used by indexToLabor. Any other index is ignored.
                                switch (which) {
                                    case 0:
                                        PerfectPatientProfileActivity.this.laborView
                                                .setText(getResources()
                                                        .getStringArray(
                                                                R.array.labor_setting_values)[0]);
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        break;
                                    case 1:
                                        PerfectPatientProfileActivity.this.laborView
                                                .setText(getResources()
                                                        .getStringArray(
                                                                R.array.labor_setting_values)[1]);
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        break;
                                    case 2:
                                        PerfectPatientProfileActivity.this.laborView
                                                .setText(getResources()
                                                        .getStringArray(
                                                                R.array.labor_setting_values)[2]);
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        break;
                                    case 3:
                                        PerfectPatientProfileActivity.this.laborView
                                                .setText(getResources()
                                                        .getStringArray(
                                                                R.array.labor_setting_values)[3]);
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    private void showGenderDialog() {
        // Preselects item 0 when patient.isGender() is true and item 1 otherwise. The chosen text
        // goes to genderView only.
        int genderIndex = patient.isGender() ? 0 : 1;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(
                        getResources().getStringArray(
                                R.array.gender_setting_values),
                        genderIndex, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                switch (which) {
                                    case 0:
                                        PerfectPatientProfileActivity.this.genderView
                                                .setText(getResources()
                                                        .getStringArray(
                                                                R.array.gender_setting_values)[0]);
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        break;
                                    case 1:
                                        PerfectPatientProfileActivity.this.genderView
                                                .setText(getResources()
                                                        .getStringArray(
                                                                R.array.gender_setting_values)[1]);
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    @TargetApi(11)
    public void showBirthdayDialog() {
        // The picker starts at the stored birthday parsed by CalendarUtil, or at 1960-01-01 when
        // there is none. It reads the patient's stored value, not the birthday currently shown in
        // birthView.
        Calendar birthcalendar = Calendar.getInstance();
        if (patient.getBirthDay() != null) {
            birthcalendar = CalendarUtil.toCalendar(patient.getBirthDay());
        } else {
            birthcalendar.set(1960, 0, 1);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View customerInfoView = getLayoutInflater().inflate(
                R.layout.datepick_content, null);
        final DatePicker picker = (DatePicker) customerInfoView
                .findViewById(R.id.data);
        // On API 11 and later, the picker is limited to dates from 1900-01-01 up to now. The empty
        // OnDateChangedListener is there only to satisfy init.
        if (CloudApplication.isSdkAtLeast(11)) {
            long nowDate = System.currentTimeMillis();

            long endDate = new GregorianCalendar(1900, 0, 1).getTimeInMillis();
            picker.init(birthcalendar.get(Calendar.YEAR),
                    birthcalendar.get(Calendar.MONTH),
                    birthcalendar.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                        }
                    });
            picker.setMinDate(endDate);
            picker.setMaxDate(nowDate);
        }

        builder.setView(customerInfoView);
        builder.setTitle(R.string.birthday_setting);
        builder.setPositiveButton(R.string.public_submit,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds yyyy-MM-dd with a zero-padded month and day so ageFromBirthday
                        // can parse it. For example, year 1985, month index 2 and day 7 give
                        // "1985-03-07".
                        int muouth = picker.getMonth() + 1;
                        String newmuouth = null;
                        if (muouth < 10) {
                            newmuouth = "0" + muouth;
                        } else {
                            newmuouth = muouth + "";
                        }
                        int day = picker.getDayOfMonth();
                        String newday = null;
                        if (day < 10) {
                            newday = "0" + day;
                        } else {
                            newday = day + "";
                        }
                        String finalday = picker.getYear() + "-" + newmuouth
                                + "-" + newday;
                        // Updates both birthView and the age field. The age then matches the shown
                        // birthday, so saveInput stores this exact birthday instead of rebuilding
                        // one from the age.
                        birthView.setText(finalday);
                        ageEdit.setText(ageFromBirthday(finalday));
                    }
                });
        builder.setNegativeButton(R.string.public_cancle,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        Dialog dialog = builder.create();
        // Only the buttons close this dialog; a touch outside does not, so a half-made date pick
        // is not lost by accident.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 把字符标识转化成整型索引
     *
     * @param laborAlpha
     */
    public int laborToIndex(String laborAlpha) {
        // Maps A, B, C and D to indices 0 to 3. null or any other string falls back to 0.
        int laborIndex = 0;
        if (laborAlpha != null) {
            switch (laborAlpha) {
                case "A":
                    laborIndex = 0;
                    break;
                case "B":
                    laborIndex = 1;
                    break;
                case "C":
                    laborIndex = 2;
                    break;
                case "D":
                    laborIndex = 3;
                    break;
            }
        }
        return laborIndex;
    }

    /**
     * 把整型索引转化成字符标识
     *
     * @param index
     */
    public String indexToLabor(int index) {
        // Does the reverse of laborToIndex. An index outside 0..3 gives "", which saveInput treats
        // as no labor.
        String laborAlpha = "";
        switch (index) {
            case 0:
                laborAlpha = "A";
                break;
            case 1:
                laborAlpha = "B";
                break;
            case 2:
                laborAlpha = "C";
                break;
            case 3:
                laborAlpha = "D";
                break;
        }
        return laborAlpha;
    }

    /**
     * A single yyyy-MM-dd format is shared by ageFromBirthday and birthdayFromAge, and it matches
     * the string built by the birthday dialog.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * 根据生日获取年龄
     *
     * @param birthdayString
     */
    private String ageFromBirthday(String birthdayString) {
        // A birthday that does not parse returns null, which leaves setText with an empty field.
        Date birthday = null;
        try {
            birthday = dateFormat.parse(birthdayString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (null == birthday) {
            return null;
        }

        // The age is just the difference in calendar years; month and day are ignored. For
        // example, a birthday late in year Y gives 34 anywhere in year Y+34, even before that
        // birthday comes round.
        Calendar cal = Calendar.getInstance();
        int nowYear = cal.get(Calendar.YEAR);

        cal.setTime(birthday);
        return String.valueOf(nowYear - cal.get(Calendar.YEAR));
    }

    /**
     * 根据年龄获取生日
     *
     * @param age
     */
    private String birthdayFromAge(String age) {
        // Text that is not an integer gives null, and saveInput then keeps the existing birthday.
        Integer ageYears = null;
        try {
            ageYears = Integer.parseInt(age);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (null == ageYears) {
            return null;
        }

        Calendar cal = Calendar.getInstance();
        // Always returns January 1 of the current year minus the age. For example, age 30 in year
        // Y gives (Y-30)-01-01. A negative age would land in a future year.
        cal.set(cal.get(Calendar.YEAR) - ageYears, 0, 1);
        return dateFormat.format(cal.getTime());
    }
}

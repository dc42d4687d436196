/*
 * A form for creating a patient from a nickname, an optional phone and an optional id card,
 * prefilled from intent extras. Next first looks up a valid phone with PatientTasks.findPatient. A
 * non-member found there goes to SearchOkActivity, a member shows a message, and error code 41200
 * falls through to submitInput. submitInput checks the fields, writes them and the gender and
 * birthday taken from the id card into the shared patient, and restarts loader 0. The
 * CreatePatientLoader sends that patient; on success the activity posts an AddPatient event and
 * opens PerfectPatientProfileActivity.
 */
package com.sellarel.doctor.team.patient.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.cloud.dialog.error.ErrorDialog;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.loader.CreatePatientLoader;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.rx.SimpleSubscriber;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.BaseAsyncLoader;
import com.sellarel.framework.task.progress.SimpleDialogProgress;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.mcloud.util.ErrorTip;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

/**
 * <p/>
 * 用户创建一个病人.<br/>
 */
public class CreatePatientActivity extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks {

    public static void start(Context context, String phone, int serviceId) {
        Intent intent = new Intent(context, CreatePatientActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("service_id", serviceId);
        context.startActivity(intent);
    }

    /**
     * nationId fills the id card field; start() leaves both name and id card null.
     */
    public static void startWithDetails(Context context, String phone, int serviceId, String name, String nationId) {
        Intent intent = new Intent(context, CreatePatientActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("service_id", serviceId);
        intent.putExtra("name", name);
        intent.putExtra("nation_id", nationId);
        context.startActivity(intent);
    }

    private EditText nickNameInput;
    private EditText phoneInput;
    private EditText idCardInput;
    private TextView nextView;

    private String phone;
    private int serviceId;

    /**
     * The same object is given to every CreatePatientLoader built in onCreateLoader, so the fields
     * set in submitInput before restartLoader are what gets sent.
     */
    private Patient patient = new Patient();

    private String name;
    private String idCard;

    /**
     * 初始化标题
     */
    private void injectViews() {
        ImageButton backImage = (ImageButton) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);
        TextView title = (TextView) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
        backImage.setImageResource(R.drawable.public_ic_back);
        backImage.setOnClickListener(this);
        title.setText(R.string.create_patient);

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_patient);
        phone = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("nation_id");
        serviceId = getIntent().getIntExtra("service_id", 0);
        injectLayout();
        bindClickEvents();
        injectViews();
        // Registered with null args, so nothing loads until submitInput restarts it.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    private void injectLayout() {
        nickNameInput = (EditText) findViewById(R.id.et_nick_name);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        idCardInput = (EditText) findViewById(R.id.et_idcard);
        nextView = (TextView) findViewById(R.id.tv_next);
        if (name != null) {
            nickNameInput.setText(name);
        }
        if (phone != null) {
            phoneInput.setText(phone);
        }
        // Focus moves to the phone field when an id card was passed in.
        if (idCard != null) {
            idCardInput.setText(idCard);
            phoneInput.requestFocus();
        }
        nextView.setOnClickListener(this);

        // Seeds the patient; submitInput later overwrites the phone with the field's current text.
        patient.setPhone(phone);
        patient.setServiceId(serviceId);
    }

    private void bindClickEvents() {
        // strip line breaks typed into the nick name field
        RxTextView.textChangeEvents(nickNameInput).filter(new Func1<TextViewTextChangeEvent, Boolean>() {
            @Override
            public Boolean call(TextViewTextChangeEvent textViewTextChangeEvent) {
                // Only text that contains a line break passes the filter. The text set again in
                // onNext has none, so that change does not loop back.
                return textViewTextChangeEvent.text().toString().contains("\n");
            }
        }).subscribe(new SimpleSubscriber<TextViewTextChangeEvent>() {
            @Override
            public void onNext(TextViewTextChangeEvent input) {
                super.onNext(input);
                String text = input.text().toString();
                // Example: "ab\ncd" gives index 2 and the text "abcd", which puts the cursor after
                // "ab". The index is that of the first break, so it always falls inside the
                // shortened text.
                int index = text.indexOf("\n");
                text = text.replace("\n", "");
                nickNameInput.setText(text);
                nickNameInput.setSelection(index);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                finish();
                break;
            case R.id.tv_next:
                String phone = phoneInput.getText()
                        .toString()
                        .trim();
                // An empty or invalid phone skips the lookup. submitInput then accepts an empty
                // phone and rejects an invalid one with a toast.
                if (TextUtils.isEmpty(phone) || !AccountValidator.isPhoneNumber(phone)) {
                    submitInput();
                } else {
                    final String phoneNum = phone;
                    addSubscription(PatientTasks.findPatient(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), phone, serviceId)
                            .subscribe(new DispatchSubscribe<Patient>(this) {
                                @Override
                                public void onNext(Patient p) {
                                    super.onNext(p);
                                    if (p.isMember()) {
                                        Snackbar.make(nextView, getString(R.string.service_exist_user), Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        p.setServiceId(serviceId);
                                        // The found patient gets the typed phone and the service
                                        // id before the hand-off, and this form closes.
                                        p.setPhone(phoneNum);
                                        SearchOkActivity.start(CreatePatientActivity.this, p);
                                        CreatePatientActivity.this.finish();
                                    }
                                }

                                @Override
                                public boolean onErrorCode(int code) {
                                    super.onErrorCode(code);
                                    // Only error code 41200 goes on to submitInput; other codes
                                    // stop after the base handling.
                                    if (code == 41200) {
                                        submitInput();
                                    }
                                    return false;
                                }
                            }));
                }
                break;
            default:
                break;
        }
    }

    private void submitInput() {
        name = nickNameInput.getText()
                .toString()
                .trim();

        // Trimming leaves any inner line breaks, so they are removed before the nickname is
        // checked.
        name = name.replace("\n", "");

        // A non-zero code is an error shown through ErrorTip, and the submit stops there.
        int code = AccountValidator.checkNickname(name);
        if (code != 0) {
            ErrorTip.show(this, code);
        } else {
            phone = phoneInput.getText()
                    .toString()
                    .trim();
            // The phone is optional, but when given it must pass isPhoneNumber.
            if (!TextUtils.isEmpty(phone) && !AccountValidator.isPhoneNumber(phone)) {
                Toast.makeText(this, R.string.phone_error, Toast.LENGTH_SHORT)
                        .show();
            } else {
                idCard = idCardInput.getText()
                        .toString()
                        .trim();
                if (!TextUtils.isEmpty(idCard)) {
                    int validateCode = AccountValidator.checkIdCard(idCard);
                    if(validateCode != 0){
                        ErrorDialog.show(this,ErrorDialog.CATEGORY_VALIDATION,validateCode);
                        // Clears the derived values, so a rejected id card leaves no gender or
                        // birthday from an earlier valid one.
                        patient.setGender(null);
                        patient.setBirthDay(null);
                        return;
                    } else {
                        // Gender and birthday are taken from a valid id card rather than entered
                        // by hand.
                        String gender = AccountValidator.isMale(idCard) ? getString(R.string.male) : getString(R.string.woman);
                        patient.setGender(gender);
                        patient.setBirthDay(AccountValidator.getBirthday(idCard));
                    }
                } else {
                    patient.setGender(null);
                    patient.setBirthDay(null);
                }
                // The bundle only has to be non-null so that onCreateLoader forces a load; the
                // loader reads the patient object, not these values.
                Bundle args = new Bundle();
                args.putString("name", name);
                args.putString("phone", phone);
                args.putString("idcard", idCard);
                patient.setNickName(name);
                patient.setPhone(phone);
                patient.setIdCard(idCard);

                getSupportLoaderManager().restartLoader(0, args, this);
            }
        }
    }

    @Override
    public Loader<ApiResult> onCreateLoader(int id, Bundle args) {
        Account account = AccountProxy.getInstance().getCurrentAccount();
        // A missing account sends an empty token.
        BaseAsyncLoader loader = new CreatePatientLoader(this, account == null ? "" : account.getAccessToken(), patient, true);
        loader.setProgress(new SimpleDialogProgress(this));
        if (args != null) {
            loader.forceLoad();
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        handleLoadResult(loader, (ApiResult) data);

    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    public void handleLoadResult(Loader<ApiResult> loader, ApiResult data) {
        if (isFinishing() || data == null)
            return;
        HttpResult httpResult = (HttpResult) data;
        httpResult.getResult();
        switch (httpResult.getErrorCode()) {

            case 0:
                try {
                    // If parsing throws, the error is swallowed and the flow goes on with the
                    // patient as built from the form.
                    Patient.parse(httpResult.getResult(), patient);
                } catch (Exception e) {
                }
                // flashList and addPatientOk are both 1 here; AddPatientActivity closes only when
                // addPatientOk is 0.
                Patient.AddPatient event = new Patient.AddPatient();
                event.flashList = 1;
                event.addPatientOk = 1;
                EventBus.getDefault().post(event);
                com.sellarel.doctor.team.patient.add.PerfectPatientProfileActivity.start(this, patient);
                finish();
                break;
            // 41604 shows the same message as a member found by the lookup.
            case 41604:
                Snackbar.make(nextView, getString(R.string.service_exist_user), Snackbar.LENGTH_SHORT).show();
                break;
            default:
                // Any other code shows the server's error message.
                Snackbar.make(nextView, data.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        getSupportLoaderManager().destroyLoader(0);
        super.onDestroy();
    }
}

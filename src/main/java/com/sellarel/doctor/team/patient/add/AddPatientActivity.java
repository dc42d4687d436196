/*
 * Searches for a patient, either by a phone number typed by the user or, when opened with name and
 * id card extras, by that id card, using a PatientInfoLoader. A non-member result goes to
 * SearchOkActivity, and a member result only shows a toast. The result code 41200 opens a dialog
 * that offers to create the patient through CreatePatientActivity. All searches share loader id 0:
 * onCreate registers it without args, so nothing is fetched, and each search restarts it with a
 * bundle holding the search key.
 */
package com.sellarel.doctor.team.patient.add;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.cloud.share.ShareHelper;
import com.sellarel.doctor.event.AccountEvent;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.loader.PatientInfoLoader;
import com.sellarel.doctor.team.invite.InvitePatientHandler;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.BaseAsyncLoader;
import com.sellarel.framework.task.progress.SimpleDialogProgress;
import com.sellarel.mcloud.data.bean.java.Patient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加一个病人
 */
public class AddPatientActivity extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks {

    private EditText phoneInput;
    private ImageView searchIcon;
    private RelativeLayout createLayout;
    private RelativeLayout inviteLayout;

    /**
     * Holds the last phone searched from the input. It stays empty when the search comes from
     * restoreSearchState, and it is the value passed on to CreatePatientActivity.
     */
    private String phone = "";
    private int serviceId = 0;
    /**
     * name and idCard come from the "type_name" and "type_id_card" extras, which start() never
     * sets. They control the search on open, which dialog appears and whether the screen closes
     * after a successful search.
     */
    private String name = null;
    private String idCard = null;
    /**
     * The same object is reused by every search, and each successful result is parsed into it.
     */
    private Patient patient = new Patient();
    /**
     * Built once and reused for later results. name is only assigned in onCreate, so this builder
     * always shows whichever of the two dialogs matches it.
     */
    AlertDialog.Builder alertBuilder;

    /**
     * Only the service id is passed, so an activity opened this way only does phone searches.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, AddPatientActivity.class);
        intent.putExtra("type_service_id", id);
        context.startActivity(intent);
    }

    /**
     * 初始化标题
     */
    private void injectViews() {
        ImageButton backImage = (ImageButton) findViewById(R.id.actionbar_left);
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        backImage.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        backImage.setOnClickListener(this);
        title.setText(com.sellarel.doctor.kidney.R.string.add_patient);

    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sellarel.doctor.kidney.R.layout.activity_add_patient);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        // This runs before serviceId is read, which does no harm: a loader created without args is
        // never forced, and each search builds a new loader through restartLoader.
        getSupportLoaderManager().initLoader(0, null, this);
        serviceId = getIntent().getIntExtra("type_service_id", 0);
        idCard = getIntent().getStringExtra("type_id_card");
        name = getIntent().getStringExtra("type_name");
        injectViews();
        injectLayout();
        bindClickEvents();
        restoreSearchState();

    }

    private void injectLayout() {
        phoneInput = (EditText) findViewById(com.sellarel.doctor.kidney.R.id.et_input);
        searchIcon = (ImageView) findViewById(com.sellarel.doctor.kidney.R.id.iv_search);
        createLayout = (RelativeLayout) findViewById(com.sellarel.doctor.kidney.R.id.rl_create);
        inviteLayout = (RelativeLayout) findViewById(com.sellarel.doctor.kidney.R.id.rl_invite);
    }

    private void bindClickEvents() {
        searchIcon.setOnClickListener(this);
        createLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);

        phoneInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Uses the same checks as the search icon in onClick. Returning false lets the
                // editor's default action handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    phone = phoneInput.getText()
                            .toString()
                            .trim();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(AddPatientActivity.this, com.sellarel.doctor.kidney.R.string.phone_not_null, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        if (!AccountValidator.isPhoneNumber(phone)) {
                            Toast.makeText(AddPatientActivity.this, com.sellarel.doctor.kidney.R.string.phone_error, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Bundle args = new Bundle();
                            // The phone is stored under the "type_id_card" key, because
                            // onCreateLoader reads that key as the search value for both phone and
                            // id card searches.
                            args.putString("type_id_card", phone);
                            getSupportLoaderManager().restartLoader(0, args, AddPatientActivity.this);
                        }
                    }
                }
                return false;
            }
        });
    }

    private void restoreSearchState() {
        // Both extras are needed. The id card is shown in the phone field and searched right away,
        // while phone stays empty.
        if (idCard != null && name != null) {
            phoneInput.setText(idCard);
            Bundle args = new Bundle();
            args.putString("type_id_card", idCard);
            getSupportLoaderManager().restartLoader(0, args, AddPatientActivity.this);
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        getSupportLoaderManager().destroyLoader(0);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            case com.sellarel.doctor.kidney.R.id.iv_search:
                phone = phoneInput.getText()
                        .toString()
                        .trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(AddPatientActivity.this, com.sellarel.doctor.kidney.R.string.phone_not_null, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (!AccountValidator.isPhoneNumber(phone)) {
                        Toast.makeText(AddPatientActivity.this, com.sellarel.doctor.kidney.R.string.phone_error, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Bundle args = new Bundle();
                        args.putString("type_id_card", phone);
                        getSupportLoaderManager().restartLoader(0, args, AddPatientActivity.this);
                    }
                }
                break;
            case com.sellarel.doctor.kidney.R.id.rl_create:
                // Passes the last searched phone, which is empty if no phone search has run.
                CreatePatientActivity.start(this, phone, serviceId);
                break;
            case com.sellarel.doctor.kidney.R.id.rl_invite:
                InvitePatientHandler invitePatientHandler = new InvitePatientHandler(this, serviceId);
                invitePatientHandler.invite();
                break;
            default:
                break;
        }
    }

    @Override
    public Loader<ApiResult> onCreateLoader(int id, Bundle args) {

        // Stays empty when the loader is registered with null args; that loader is not forced, so
        // the empty value is never sent.
        String idCard = "";
        if (args != null) {
            idCard = args.getString("type_id_card");
        }

        Account account = AccountProxy.getInstance().getCurrentAccount();
        // A missing account sends an empty token instead of failing here.
        BaseAsyncLoader loader = new PatientInfoLoader(this, account == null ? "" : account.getAccessToken(), idCard, serviceId);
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

    public void handleLoadResult(Loader<ApiResult> loader, ApiResult data) {
        // Results that arrive while the activity is closing are dropped.
        if (isFinishing() || data == null)
            return;
        // The cast requires the loader to deliver an HttpResult.
        HttpResult httpResult = (HttpResult) data;
        switch (httpResult.getErrorCode()) {
            case 0:
                Patient.parse(httpResult.getResult(), patient);
                // A member only gets a toast and the screen stays open.
                if (patient.isMember()) {
                    Toast.makeText(this, com.sellarel.doctor.kidney.R.string.patient_already_exist, Toast.LENGTH_SHORT)
                            .show();

                } else {
                    if (patient != null) {
                        patient.setServiceId(serviceId);
                        // Only an 11-character phone is copied. After an id card search phone is
                        // empty, so the patient's phone is left as parsed.
                        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                            patient.setPhone(phone);
                        }

                        // idCard is the intent extra, which is null for plain phone searches.
                        patient.setIdCard(idCard);

                        SearchOkActivity.start(this, patient);

                        // A search opened with a name closes this screen after the hand-off. A
                        // phone search keeps it open for another try.
                        if (name != null) {
                            finish();
                        }
                    }
                }
                break;
            // Without a name, the dialog offers to create a patient from the searched phone. With
            // a name, it offers creation from the name and id card.
            case 41200:
                if (name == null) {
                    showNotFoundDialog();
                } else {
                    showCreateOrInviteDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showNotFoundDialog() {
        if (alertBuilder == null) {
            alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(this.getString(com.sellarel.doctor.kidney.R.string.patient_not_exist));
            alertBuilder.setMessage(getString(com.sellarel.doctor.kidney.R.string.account_num_error))
                    .setPositiveButton(getString(com.sellarel.doctor.kidney.R.string.create_patient), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            CreatePatientActivity.start(AddPatientActivity.this, phone, serviceId);

                        }
                    })
                    .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }

        alertBuilder.show();
    }

    private void showCreateOrInviteDialog() {
        if (alertBuilder == null) {
            alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(this.getString(com.sellarel.doctor.kidney.R.string.not_found_patient, name));
            alertBuilder.setMessage(this.getString(com.sellarel.doctor.kidney.R.string.is_create_acount, name))
                    .setPositiveButton(getString(com.sellarel.doctor.kidney.R.string.create_), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Passes null as the phone, so CreatePatientActivity prefills only the
                            // name and id card, and then closes this screen.
                            CreatePatientActivity.startWithDetails(AddPatientActivity.this, null, serviceId, name, idCard);
                            finish();
                        }
                    })
                    .setNegativeButton(com.sellarel.doctor.kidney.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel also closes this screen, which ends the id card flow.
                            AddPatientActivity.this.finish();
                            dialog.dismiss();
                        }
                    });
        }

        alertBuilder.show();

    }

    @Override
    public void onLoaderReset(Loader loader) {


    }

    /**
     * 业务：如果添加成功，则关闭当前页面<br/>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Patient.AddPatient addPatient) {

        if (addPatient == null) {
            return;
        }

        // Only an addPatientOk of 0 closes the screen; any other value is ignored.
        if (addPatient.addPatientOk == 0) {
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        AccountEvent eventNotify = event;
        AccountEvent.Status eventStatus = eventNotify.getStatus();
        if (eventStatus == AccountEvent.Status.OK) {
            ShareHelper.share(this, 5, true);
        }

    }
}

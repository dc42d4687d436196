/*
 * Shows one found patient's avatar, gender, name and age, and lets the doctor send that patient an
 * add request. onCreate reads the Patient from the "patient" extra that start writes, fills the
 * views and registers loader 0 with null arguments. Nothing is sent at that point. A tap on the
 * apply button restarts the loader with a bundle, and only then does onCreateLoader force the
 * request. The result comes back through onLoadFinished into handleLoadResult. Error code 0 posts
 * an event, shows a toast and locks the button in the waiting state. Any other code is shown in a
 * Snackbar.
 */
package com.sellarel.doctor.team.patient.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.loader.AddPatientLoader;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.network.BaseResult;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.BaseAsyncLoader;
import com.sellarel.framework.task.progress.SimpleDialogProgress;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.framework.view.RoundedImageView;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.mcloud.util.ErrorCodeHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加患者 确认添加
 */
public class SearchOkActivity extends BaseActivity implements LoaderManager.LoaderCallbacks, View.OnClickListener {

    private RoundedImageView avatarView; // 头像
    private TextView nameText; // 姓名
    private TextView ageText; // 年龄
    private ImageView genderIcon; // gender
    private TextView applyButton; // 加入患者的按钮
    /**
     * Read from the intent in onCreate. Each AddPatientLoader built in onCreateLoader receives
     * this same object.
     */
    private Patient patient; // 患者


    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Every loader here is created as a Loader<ApiResult>, so the raw Object is cast back to
        // ApiResult before it is handled.
        handleLoadResult(loader, (ApiResult) data);
    }

    /**
     * The Patient goes into the intent as a Serializable extra under "patient", which is the key
     * onCreate reads back.
     */
    public static void start(Context context, Patient patient) {
        Intent starter = new Intent(context, SearchOkActivity.class);
        starter.putExtra("patient", patient);
        context.startActivity(starter);
    }

    private void injectViews() {
        ImageButton left = (ImageButton) findViewById(R.id.actionbar_left);
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        left.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        left.setOnClickListener(this);
        title.setText(com.sellarel.doctor.kidney.R.string.add_patient);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(com.sellarel.doctor.kidney.R.layout.activity_patient_ok);

        // The extra is required: the next line calls a method on it right away.
        patient = (Patient) getIntent().getSerializableExtra("patient");
        // otherId is reset on this in-memory copy before it is displayed or handed to the loader.
        patient.setOtherId(0);
        // injectLayout must run first because it assigns the view fields that bindClickEvents then
        // fills.
        injectLayout();
        bindClickEvents();
        injectViews();

        // The arguments are null, so onCreateLoader builds the loader without forcing it. If a
        // loader with id 0 already exists, LoaderManager reuses it instead of creating a new one.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    private void injectLayout() {

        avatarView = (RoundedImageView) findViewById(com.sellarel.doctor.kidney.R.id.iv_icon);
        nameText = (TextView) findViewById(com.sellarel.doctor.kidney.R.id.tv_name);
        ageText = (TextView) findViewById(com.sellarel.doctor.kidney.R.id.tv_age);
        genderIcon = (ImageView) findViewById(com.sellarel.doctor.kidney.R.id.iv_gender);
        applyButton = (TextView) findViewById(com.sellarel.doctor.kidney.R.id.tv_apply_add);

        applyButton.setOnClickListener(this);
    }

    private void bindClickEvents() {

        ImageLoader.getInstance();
        ImageLoader.displayImage(patient.getAvatar(), avatarView);
        if (patient.isGender()) {
            genderIcon.setImageResource(com.sellarel.doctor.kidney.R.drawable.ic_male);
        } else {
            genderIcon.setImageResource(com.sellarel.doctor.kidney.R.drawable.ic_female);
        }

        nameText.setText(patient.getNickName());

        // When there is no display age, the age view keeps whatever text the layout gives it.
        if (patient.getDisplayAge() != null) {
            ageText.setText(patient.getDisplayAge() + "岁");
        }

        // A patient who already has a pending request opens with the button already locked.
        if (patient.isApplying()) {
            showApplyingState();
        }
    }

    /**
     * Disables the button and makes it unclickable so no second request can be started. It is used
     * both when the screen opens and after a successful send.
     */
    private void showApplyingState() {
        applyButton.setEnabled(false);
        applyButton.setClickable(false);
        applyButton.setText("等待患者确认");
        applyButton.setBackgroundResource(com.sellarel.doctor.kidney.R.drawable.round_gray_center);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            // Only whether the bundle is null matters to onCreateLoader, which builds the request
            // from the patient field. restartLoader replaces loader 0 and calls onCreateLoader
            // with this non-null bundle, which starts the load.
            case com.sellarel.doctor.kidney.R.id.tv_apply_add:
                Bundle bundle = new Bundle();
                bundle.putString("name", patient.getNickName());
                bundle.putInt("serviceid", patient.getServiceId());
                bundle.putString("phone", patient.getPhone());
                getSupportLoaderManager().restartLoader(0, bundle, this);
                break;
        }
    }

    @Override
    public Loader<ApiResult> onCreateLoader(int id, Bundle data) {

        // With no current account, an empty string is passed as the access token.
        Account account = AccountProxy.getInstance().getCurrentAccount();
        BaseAsyncLoader addPatientLoader = new AddPatientLoader(this, account == null ? "" : account.getAccessToken(),
                patient, false); // 执行添加动作
        addPatientLoader.setProgress(new SimpleDialogProgress(this));
        // Null data means the call came from initLoader in onCreate, so the loader is left idle.
        if (data != null) {
            addPatientLoader.forceLoad();
        }
        return addPatientLoader;
    }

    /**
     * Results that arrive while the activity is finishing, and null results, are ignored. The
     * error code is read through a cast, so every result delivered here must be a BaseResult.
     */
    public void handleLoadResult(Loader<ApiResult> arg0, ApiResult result) {

        if (isFinishing() || result == null) {
            return;
        }
        int errCode = ((BaseResult) result).getErrorCode();
        switch (errCode) {
            case 0:
                Patient.AddPatient addPatient = new Patient.AddPatient();
                // flashList is set to 1 on the event posted to EventBus subscribers of
                // Patient.AddPatient.
                addPatient.flashList = 1;
                EventBus.getDefault().post(addPatient);
                ToastUtil.show(this, "已经发送邀请，等待患者确认");
                showApplyingState();
                break;
            default:
                // Both the numeric code and the server message go to ErrorCodeHelper, and the text
                // it builds is anchored to the apply button.
                String error = ErrorCodeHelper.describe(this, result.getErrorCode(), result
                        .getErrorMessage());
                Snackbar.make(applyButton, error, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

}

/*
 * Lets the user add a doctor to a team by phone number, switching between a search panel, a
 * found-doctor panel and an invite panel, with the state field recording which one shows. A search
 * calls findDoctor, and its outcome picks the next panel. From the found-doctor panel, addDoctor
 * adds the doctor, after a warning dialog when they are not authenticated. From the invite panel,
 * CreateDoctorActivity opens, and a success there closes this screen with RESULT_OK. An EventBus
 * event can also close it.
 */
package com.sellarel.doctor.team.member.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.binding.ActivityAddDoctorBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.data.bean.java.Patient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDoctorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the views of activity_add_doctor; it stays null until initListener sets the content
     * view, and every panel method and click handler relies on it.
     */
    ActivityAddDoctorBinding binding;

    /**
     * Read from the "team_refer" extra in initEvent; its serviceId scopes the lookup, the add
     * request and the create screen.
     */
    private TeamReferBean teamRefer;

    /**
     * Built on first use in bindClickEvents and reused on later taps, so the dialog is configured
     * only once.
     */
    AlertDialog.Builder dialogBuilder;

    /**
     * Cached the same way as dialogBuilder, but its confirm button opens the create screen instead
     * of adding.
     */
    AlertDialog.Builder createDialogBuilder;

    /**
     * Set only when a lookup returns a doctor who is neither the current account nor already a
     * member; the add button does nothing while it is null.
     */
    private Doctor foundDoctor;

    /**
     * 0 = search panel, 1 = doctor info, 2 = invite panel; the back button and back key return to
     * search whenever this is not 0.
     */
    int state = 0;

    /**
     * Trimmed phone from the last search tap; addMember sends this value to identify the doctor,
     * not any field of foundDoctor.
     */
    String searchPhone = "";

    private void injectViews() {
        ImageButton actionbar_left = (ImageButton) findViewById(R.id.actionbar_left);
        TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_left.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        actionbar_left.setOnClickListener(this);
        actionbar_title.setText(com.sellarel.doctor.kidney.R.string.invite_doctor);
    }

    @Override
    protected void initView() {
        super.initView();

        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Must run before injectViews and injectLayout, because findViewById and the binding
        // fields need the inflated layout.
        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_add_doctor);

        injectViews();

        injectLayout();

        showSearchPanel();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        Intent intent = getIntent();
        teamRefer = (TeamReferBean) intent.getSerializableExtra("team_refer");
    }

    private void injectLayout() {
        binding.ivSearch.setOnClickListener(this);
        binding.bAdd.setOnClickListener(this);
        binding.bCreate.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors the registration in initView so the event bus keeps no reference to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                // On the search panel, back leaves the screen; on the other panels it only returns
                // to search.
                if (state == 0) {
                    finish();
                } else {
                    showSearchPanel();
                }
                break;

            case com.sellarel.doctor.kidney.R.id.iv_search:
                // An empty phone and a badly formed phone each get their own toast, and only a
                // valid number reaches the server.
                searchPhone = binding.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(searchPhone)) {
                    ToastUtil.show(AddDoctorActivity.this, com.sellarel.doctor.kidney.R.string.phone_not_null);
                } else if (!AccountValidator.isValidPhone(searchPhone)) {
                    ToastUtil.show(AddDoctorActivity.this, com.sellarel.doctor.kidney.R.string.phone_error);
                } else {
                    queryDoctor(searchPhone, teamRefer.serviceId);
                }
                break;

            case com.sellarel.doctor.kidney.R.id.b_create:
                showCreateDoctorDialog();
                break;

            case com.sellarel.doctor.kidney.R.id.b_add:
                // Name and gender must be present; authent "Y" adds the doctor at once, and any
                // other value goes through the warning dialog first.
                if (foundDoctor != null) {
                    if (TextUtils.isEmpty(foundDoctor.name)) {
                        ToastUtil.show(this, com.sellarel.doctor.kidney.R.string.name_not_null);
                    } else if (TextUtils.isEmpty(foundDoctor.gender)) {
                        ToastUtil.show(this, com.sellarel.doctor.kidney.R.string.gender_not_null);
                    } else if (TextUtils.equals("Y", foundDoctor.authent)) {
                        addMember();
                    } else {
                        bindClickEvents();
                    }
                }
                break;
        }
    }

    /**
     * 未认证的医生, 弹出弹框
     */
    private void bindClickEvents() {
        if (null == dialogBuilder) {
            dialogBuilder = new AlertDialog.Builder(AddDoctorActivity.this).setTitle("提示")
                    .setMessage("该用户未认证，请谨慎操作！\n未认证人员进入工作室所引发的风险、纠纷等与平台无关，责任由工作室创建者自行承担。")
                    .setPositiveButton("确认创建", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addMember();
                        }

                    }).setNegativeButton("取消", null);
        }
        dialogBuilder.show();
    }

    /**
     * 添加到团队
     */
    private void addMember() {
        // Sends null for name and gender so the server matches the doctor by searchPhone alone; on
        // success RESULT_OK is set before finishing so the caller can react.
        addSubscription(TeamDoctorRequests
                .addDoctor(
                        AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                        teamRefer.serviceId, null, searchPhone, null)
                .subscribe(new DispatchSubscribe(this) {

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is a raw type, so the value is cast to ApiResult before
                        // the base class handles it.
                        super.onNext((ApiResult) o);
                        setResult(RESULT_OK);
                        finish();
                    }

                }));
    }

    /**
     * 创建医生
     */
    private void showCreateDoctorDialog() {
        if (null == createDialogBuilder) {
            createDialogBuilder = new AlertDialog.Builder(AddDoctorActivity.this).setTitle("提示")
                    .setMessage("该用户未认证，请谨慎操作！\n未认证人员进入工作室所引发的风险、纠纷等与平台无关，责任由工作室创建者自行承担。")
                    .setPositiveButton("确认创建", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到创建医生页面
                            Intent intent = new Intent(AddDoctorActivity.this,
                                    CreateDoctorActivity.class);
                            // The phone comes from the invite panel label, which showInvitePanel
                            // filled with the searched number.
                            intent.putExtra("tel", binding.tvInvitePhone.getText().toString().trim());
                            intent.putExtra("serviceId", teamRefer.serviceId);
                            // Request code 0x111 must match the check in onActivityResult, or a
                            // successful creation would not close this screen.
                            startActivityForResult(intent, 0x111);
                        }

                    }).setNegativeButton("取消", null);
        }
        createDialogBuilder.show();
    }

    /**
     * 通过手机号查询医生信息
     */
    private void queryDoctor(final String tel, int serviceId) {
        addSubscription(TeamDoctorRequests
                .findDoctor(AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                        tel, serviceId)
                .subscribe(new DispatchSubscribe<Doctor>(this) {

                    @Override
                    public boolean handleErrorCode(int code) {
                        // After the base handling, code 40400 opens the invite panel for the
                        // searched phone; any other error code resets to the search panel.
                        super.handleErrorCode(code);
                        switch (code) {
                            case 40400:
                                showInvitePanel(tel);
                                break;

                            default:
                                showSearchPanel();
                                break;
                        }
                        return false;
                    }

                    @Override
                    public void onNext(Doctor o) {
                        super.onNext(o);
                        // Comparing with the logged-in account's doctorId stops users from adding
                        // themselves.
                        if (o.doctorId == AccountProxy.getInstance().getCurrentAccount().getDoctorId()) {
                            ToastUtil.show(AddDoctorActivity.this, com.sellarel.doctor.kidney.R.string.is_self);
                            showSearchPanel();
                        } else if (TextUtils.equals(o.member, "Y")) {
                            ToastUtil.show(AddDoctorActivity.this, com.sellarel.doctor.kidney.R.string.patient_already_exist);
                            showSearchPanel();
                        } else {
                            foundDoctor = o;
                            showDoctorInfo(foundDoctor);
                        }
                    }

                }));
    }

    /**
     * 显示搜索面板
     */
    private void showSearchPanel() {
        state = 0;
        binding.llSearch.setVisibility(View.VISIBLE);
        binding.llDoctorInfo.setVisibility(View.GONE);
        binding.llInvite.setVisibility(View.GONE);
    }

    /**
     * 展示搜索医生的信息
     */
    private void showDoctorInfo(Doctor doctor) {
        state = 1;
        ImageLoader.loadUrl(doctor.avatar, binding.ivAvatar);
        // An empty name or hospital hides its view, and the text is still set, so a later doctor
        // with a value shows it again.
        if (TextUtils.isEmpty(doctor.name)) {
            binding.tvName.setVisibility(View.GONE);
        } else {
            binding.tvName.setVisibility(View.VISIBLE);
        }
        binding.tvName.setText(doctor.name);
        if (TextUtils.isEmpty(doctor.hospital)) {
            binding.tvHospital.setVisibility(View.GONE);
        } else {
            binding.tvHospital.setVisibility(View.VISIBLE);
        }
        binding.tvHospital.setText(doctor.hospital);
        // The slash appears unless both parts are empty: department "A" and title "B" give "A/B",
        // while two empty strings give "".
        binding.tvDepartment.setText(doctor.department
                + (TextUtils.isEmpty(doctor.department) && TextUtils.isEmpty(doctor.title) ? "" : "/")
                + doctor.title);

        // The three panels are mutually exclusive; each show method sets all three visibilities
        // along with state.
        binding.llSearch.setVisibility(View.GONE);
        binding.llDoctorInfo.setVisibility(View.VISIBLE);
        binding.llInvite.setVisibility(View.GONE);
    }

    /**
     * 展示邀请医生的面板
     */
    private void showInvitePanel(String tel) {
        state = 2;
        binding.tvInvitePhone.setText(tel);

        binding.llSearch.setVisibility(View.GONE);
        binding.llDoctorInfo.setVisibility(View.GONE);
        binding.llInvite.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A success on the create screen propagates up: this screen also returns RESULT_OK and
        // closes.
        if (requestCode == 0x111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so it leaves only from the search panel.
        if (keyCode == KeyEvent.KEYCODE_BACK && state != 0) {
            showSearchPanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 收到添加事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Patient.AddPatient event) {
        // Only an event with addPatientOk equal to 0 closes the screen; null events and other
        // values are ignored.
        if (event != null && event.addPatientOk == 0) {
            finish();
        }
    }

}

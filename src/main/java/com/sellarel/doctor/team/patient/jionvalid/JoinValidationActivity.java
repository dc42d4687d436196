/*
 * Lists the pending join applications of one service and lets the doctor accept or refuse each.
 * onCreate builds the list with a binding adapter whose rows wire their two buttons to answer,
 * then loads the applicants into it. answer sends the decision and, on success, drops that
 * patient's row. The adapter is the only state that loading and answering share.
 */
package com.sellarel.doctor.team.patient.jionvalid;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.api.DoctorService;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemJoinvalidationBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

import java.util.List;

/**
 * The patients waiting for validation to join a service (written from its caller,
 * TeamPatientFragment): the service's applications (PatientTasks.getPatientList), each answered
 * by its 同意 / 拒绝 through DoctorService.agreeToJoinService, after which its row leaves.
 */
public class JoinValidationActivity extends BaseActivity {

    private BindingRecyclerAdapter<Patient, ItemJoinvalidationBinding> adapter;

    /**
     * The service id travels under "serviceId"; onCreate reads it back, with a default of 0 when
     * it is absent.
     */
    public static void start(Context context, int serviceId) {
        context.startActivity(new Intent(context, JoinValidationActivity.class).putExtra("serviceId", serviceId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_join_validation);
        showTitleWithBack("待验证患者");
        adapter = new BindingRecyclerAdapter<Patient, ItemJoinvalidationBinding>(R.layout.item_joinvalidation) {
            @Override
            public void bindData(BindingViewHolder<ItemJoinvalidationBinding> holder, ItemJoinvalidationBinding binding, Patient patient) {
                binding.tvName.setText(patient.getDisplayName());
                binding.tvPhone.setText(patient.getPhone());
                // "1" accepts and "0" refuses. The patient captured here is the one whose
                // messageId is sent and whose row is removed.
                binding.tvAgree.setOnClickListener(v -> answer(patient, "1"));
                binding.tvRefuse.setOnClickListener(v -> answer(patient, "0"));
            }
        };
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_join_validations);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Loading starts after the adapter is set on the list, so the received patients show as
        // soon as setData runs.
        addSubscription(PatientTasks.getPatientList(token(), getIntent().getIntExtra("serviceId", 0))
                .subscribe(new DispatchSubscribe<List<Patient>>(this) {
                    @Override
                    public void onSuccess(List<Patient> patients) {
                        adapter.setData(patients);
                    }
                }));
    }

    private void answer(final Patient patient, String isAccepted) {
        // Each answer is a separate request keyed by the application's messageId, and the token is
        // read from the current account on every call.
        addSubscription(ApiClient.create(DoctorService.class).agreeToJoinService(token(), patient.getMessageId(), isAccepted)
                .compose(ApiClient.<ApiResult>handleResult())
                .subscribe(new DispatchSubscribe<ApiResult>(this) {
                    @Override
                    public void onSuccess(ApiResult result) {
                        // The patient is removed from the list that getData returns, then the
                        // whole list is redrawn. A failed request never reaches here, so its row
                        // stays.
                        adapter.getData().remove(patient);
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    private static String token() {
        return AccountProxy.getInstance().getAccount().getAccessToken();
    }
}

/*
 * Edits a team service's face-consultation doctor name and its weekly slot grid, then saves both.
 * onAttach keeps the host FaceTimeTableAcvitiy. onCreateView reads the TeamReferBean from the
 * arguments, fills the doctor name and shows the bean's schedules in an 8-column grid through
 * TimeTableAdapter. On save it checks the name, writes the name and the adapter's selected slots
 * back into the same bean, serializes the slots to JSON and sends them with the access token and
 * serviceId. On success the updated bean goes back to the caller in the result intent.
 */
package com.sellarel.doctor.team.msg.fragment.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.bean.ScheduleEntry;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentFaceTimeTableBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.msg.FaceTimeTableAcvitiy;
import com.sellarel.doctor.team.msg.adapter.TimeTableAdapter;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 面诊医生时间表
 */
public class FaceTimeTableFragment extends ContentFragment implements View.OnClickListener {


    FragmentFaceTimeTableBinding binding;

    TimeTableAdapter adapter;

    TeamReferBean teamRefer;

    FaceTimeTableAcvitiy activity;


    private List<String> doctorNames;

    /**
     * The bean travels as a serializable argument under TeamReferBean.TAG, and onCreateView reads
     * it back.
     */
    public static FaceTimeTableFragment newInstance(TeamReferBean team) {
        FaceTimeTableFragment fragment = new FaceTimeTableFragment();
        Bundle args = new Bundle();
        args.putSerializable(TeamReferBean.TAG, team);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FaceTimeTableAcvitiy) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_face_time_table, container, false);
        teamRefer = (TeamReferBean) getArguments().getSerializable(TeamReferBean.TAG);
        // With no bean the bare layout is returned without listeners or grid, so the save button
        // does nothing and adapter stays null.
        if (teamRefer == null) return binding.getRoot();

        collectDoctorNames();

        binding.etFaceDoctor.setText(teamRefer.faceDoctor);
        bindListeners();
        setupRecycler();
        return binding.getRoot();
    }

    /**
     * 收集团队医生的姓名
     */
    private void collectDoctorNames() {
        // Blank or null names are skipped. A null or empty doctor list leaves doctorNames as an
        // empty list rather than null.
        List<Doctor> doctors = teamRefer.doctors;
        doctorNames = new ArrayList<>();
        if (doctors != null && !doctors.isEmpty()) {
            for (Doctor doctor : doctors) {
                if (doctor == null || TextUtils.isEmpty(doctor.name)) continue;

                doctorNames.add(doctor.name);
            }
        }
    }

    private void bindListeners() {
        binding.btnSave.setOnClickListener(this);
    }

    private void setupRecycler() {
        adapter = new TimeTableAdapter(true);
        // The grid has 8 columns per row. Its items come from buildScheduleMap as a SparseArray
        // keyed by int.
        binding.rvTimeTable.setLayoutManager(new GridLayoutManager(getContext(), 8));
        binding.rvTimeTable.setHasFixedSize(true);
        binding.rvTimeTable.setAdapter(adapter);

        SparseArray<ScheduleEntry> items = TeamDoctorRequests.buildScheduleMap(teamRefer.schedules);
        adapter.setSlots(items);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            submit();
        }
    }

    private void submit() {
        // Trimmed, so a whitespace-only name is rejected with a toast and nothing is sent.
        String name = binding.etFaceDoctor.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(activity, "面诊医生姓名不能为空");
            return;
        }

        //save face doctor
        teamRefer.faceDoctor = name;
        // The bean is updated before the request, so toScheduleJson and the request read the new
        // values. The same object is later returned to the caller.
        teamRefer.schedules = adapter.getSelectedSlots();

        String schedules = TeamDoctorRequests.toScheduleJson(teamRefer.schedules);

        // This call needs a current account to supply the access token.
        addSubscription(TeamDoctorRequests.updateServiceSchedule(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), teamRefer.serviceId,
                teamRefer.faceDoctor, schedules)
                .subscribe(new DispatchSubscribe<ApiResult>(activity, new CustomDialogProgress(activity)) {
                    @Override
                    public void onSuccess(ApiResult result) {
                        super.onSuccess(result);
                        Intent intent = new Intent();
                        // The result intent carries the updated bean, so the caller receives the
                        // new name and slots directly.
                        intent.putExtra(TeamReferBean.TAG, teamRefer);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                })
        );


    }
}

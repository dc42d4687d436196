/*
 * Lets a doctor accept a face-to-face consultation request by confirming an exact time and place
 * and sending that reply. onAttach stores the host FaceContainerActivity, and onCreateView then
 * reads the appointment from the arguments, pre-fills the address saved after the last successful
 * send, and builds the time choices from the appointment's time text. Tapping the time field opens
 * the host's wheel dialog over those choices. Tapping send checks both fields, composes the reply
 * text and passes it to the host's requestFace. On success it stores the address, sets RESULT_OK
 * and finishes the host.
 */
package com.sellarel.doctor.team.msg.fragment.face;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.cloud.base.account.AccountPreference;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentAcceptFaceBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.msg.FaceContainerActivity;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 接受面诊 并选择时间和地点
 */
public class AcceptFaceFragment extends ContentFragment implements View.OnClickListener {

    FragmentAcceptFaceBinding binding;

    TeamMessageContainer.FaceAppointment message;

    FaceContainerActivity activity;

    /**
     * Choices offered in the time wheel; left as an empty list when the appointment has no time
     * text or it names none of the three periods.
     */
    private List<String> times;
    /**
     * Period keyword matched by loadTimes, such as "上午" (morning); stays empty until a keyword
     * matches.
     */
    private String period = "";

    /**
     * The appointment travels as a serializable argument under FaceAppointment.TAG so onCreateView
     * can read it back, also after the fragment is recreated.
     */
    public static AcceptFaceFragment newInstance(TeamMessageContainer.FaceAppointment message) {
        AcceptFaceFragment fragment = new AcceptFaceFragment();
        Bundle args = new Bundle();
        args.putSerializable(TeamMessageContainer.FaceAppointment.TAG, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FaceContainerActivity; any other host throws
        // ClassCastException here.
        activity = (FaceContainerActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_accept_face, container, false);
        message = (TeamMessageContainer.FaceAppointment) getArguments().getSerializable(TeamMessageContainer.FaceAppointment.TAG);
        // Pre-filled with the address stored by the success handler in submit, so the last place
        // used becomes the default.
        String address = AccountPreference.getInstance().getFaceAddress();
        binding.etAddress.setText(address);
        bindListeners();

        // Must run after binding and message are assigned, because loadTimes reads message.time
        // and writes the default time into tvFaceTime.
        times = loadTimes();
        return binding.getRoot();
    }

    private void bindListeners() {
        binding.btnSend.setOnClickListener(this);
        binding.tvFaceTime.setOnClickListener(this);
    }


    /**
     * 从msg中解析时间
     */
    public List<String> loadTimes() {
        // Keywords are tested in order and the first match wins. For example "周三上午" picks the
        // morning branch, shows "10:00" and loads face_am_time. Text containing both "上午" and "下午"
        // is treated as morning.
        String timeSchedule = message.time;
        List<String> times = new ArrayList<>();
        if (!TextUtils.isEmpty(timeSchedule)) {
            String[] formatTimes = null;
            if (timeSchedule.contains("上午")) {
                period = "上午";
                binding.tvFaceTime.setText("10:00");
                formatTimes = getResources().getStringArray(R.array.face_am_time);
            } else if (timeSchedule.contains("下午")) {
                period = "下午";
                binding.tvFaceTime.setText("13:00");
                formatTimes = getResources().getStringArray(R.array.face_pm_time);
            } else if (timeSchedule.contains("晚上")) {
                period = "晚上";
                binding.tvFaceTime.setText("19:00");
                formatTimes = getResources().getStringArray(R.array.face_nigth_time);
            } else {
                binding.tvFaceTime.setText("");
            }

            // The empty list is replaced only when the resource array has entries; Arrays.asList
            // gives a fixed-size list backed by that array.
            if (formatTimes != null && formatTimes.length > 0) {
                times = Arrays.asList(formatTimes);
            }

        }
        return times;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_face_time:
                // The current field text is passed as the preselected value, and the callback
                // writes the chosen string back into the field that submit reads.
                activity.showWheelDialog("面诊时间", times, binding.tvFaceTime.getText().toString(),
                        new ResultCallback() {
                            @Override
                            public void onResult(int which, Object value) {
                                binding.tvFaceTime.setText((String) value);
                            }
                        });
                break;
            case R.id.btn_send:
                submit();
                break;
        }
    }

    private void submit() {
        hideSoftKeyboard();

        // The value is trimmed first, so a whitespace-only address counts as empty and stops the
        // send before any request.
        final String address = binding.etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.show(activity, "面诊地点不能为空");
            return;
        }

        String time = binding.tvFaceTime.getText().toString().trim();
        if (TextUtils.isEmpty(time)) {
            ToastUtil.show(activity, "面诊时间不能为空");
            return;
        }

        // Time "10:00" and address "Room 3" produce "具体时间： 10:00\n面诊地点：Room 3"; a remark is
        // appended on a new line only if it is non-empty after trimming.
        StringBuilder sb = new StringBuilder();
        sb.append("具体时间： " + time + "\n");
        sb.append("面诊地点：" + address);

        String remark = binding.etRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(remark)) {
            sb.append("\n备注：" + remark);
        }

        CustomDialogProgress progress = new CustomDialogProgress(activity);
        // Passes false here, while the cancel and refuse screens pass true for the same flag.
        addSubscription(activity.requestFace(sb.toString(), false)
                .subscribe(new DispatchSubscribe<ApiResult>(activity, progress) {
                    @Override
                    public void onSuccess(ApiResult result) {
                        super.onSuccess(result);
                        activity.setResult(Activity.RESULT_OK);
                        // The address is saved only after success, so a failed send leaves the
                        // stored default unchanged.
                        AccountPreference.getInstance().saveFaceAddress(address);
                        activity.finish();
                    }
                })
        );
    }
}

/*
 * Sends a refusal of a face-to-face appointment request, carrying a reason picked from a list and
 * an optional remark. onAttach keeps the host FaceContainerActivity. onCreateView reads the
 * appointment argument, loads the face_refuse reasons and preselects "其他" (other). Tapping the
 * reason field opens the host's wheel dialog. Tapping send composes the text and passes it to
 * requestFace with the same flag the cancel screen uses. On success it sets RESULT_OK and finishes
 * the host.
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

import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentRefuseFaceBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.msg.FaceContainerActivity;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.task.progress.CustomDialogProgress;

import java.util.Arrays;
import java.util.List;

/**
 * 拒绝面诊
 */
public class RefuseFaceFragment extends ContentFragment implements View.OnClickListener {


    FragmentRefuseFaceBinding binding;

    TeamMessageContainer.FaceAppointment message;

    private FaceContainerActivity activity;

    private List<String> reasons;

    /**
     * The appointment travels as a serializable argument under FaceAppointment.TAG so it can be
     * read back after the fragment is recreated.
     */
    public static RefuseFaceFragment newInstance(TeamMessageContainer.FaceAppointment message) {
        RefuseFaceFragment fragment = new RefuseFaceFragment();
        Bundle args = new Bundle();
        args.putSerializable(TeamMessageContainer.FaceAppointment.TAG, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FaceContainerActivity; any other host throws
        // ClassCastException.
        activity = (FaceContainerActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_refuse_face, container, false);
        message = (TeamMessageContainer.FaceAppointment) getArguments().getSerializable(TeamMessageContainer.FaceAppointment.TAG);
        // The wheel offers only these resource strings, reloaded each time the view is created.
        reasons = Arrays.asList(getResources().getStringArray(R.array.face_refuse));
        // A default reason is set up front, so submit never sends without a reason and does not
        // check for an empty one.
        binding.tvReason.setText("其他");
        bindListeners();

        return binding.getRoot();
    }

    private void bindListeners() {
        binding.tvReason.setOnClickListener(this);
        binding.btnSend.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reason:
                activity.showWheelDialog("理由", reasons, binding.tvReason.getText().toString(),
                        new ResultCallback() {
                            @Override
                            public void onResult(int which, Object value) {
                                // The chosen string replaces the field text, and submit reads it
                                // back from there.
                                binding.tvReason.setText((String) value);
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
        // Reason "其他" with remark "no slot" gives "不接受预约！\n理由：其他\n备注：no slot".
        StringBuilder sb = new StringBuilder("不接受预约！\n");
        sb.append("理由：" + binding.tvReason.getText().toString());

        // The remark is not trimmed, so a whitespace-only remark is still appended.
        String remark = binding.etRemark.getText().toString();
        if (!TextUtils.isEmpty(remark)) {
            sb.append("\n备注：").append(remark);
        }

        CustomDialogProgress progress = new CustomDialogProgress(activity);
        // Passes true, as the cancel screen does; the accept screen passes false.
        addSubscription(activity.requestFace(sb.toString(), true)
                .subscribe(new DispatchSubscribe<ApiResult>(getContext(), progress) {
                    @Override
                    public void onSuccess(ApiResult result) {
                        super.onSuccess(result);
                        // Setting RESULT_OK before finish lets the screen that opened the host
                        // know the reply was sent.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                })
        );
    }
}

/*
 * Lets the user decline a phone appointment by sending a refusal reply to the team message passed
 * in through newInstance. A single click listener serves both the back button and the send button
 * and tells them apart by view id. Sending builds a refusal text with a reason and submits it
 * under the current account's access token. On success it finishes the activity with RESULT_OK.
 */
package com.sellarel.doctor.team.msg.fragment.telephone;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.kidney.binding.FragmentTelRefuseBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;

public class TelRefuseFragment extends ContentFragment implements View.OnClickListener {

    FragmentTelRefuseBinding binding;
    TeamMessageBase          teamMessage;

    /**
     * The message travels in the arguments so it survives recreation of the fragment; submitRefuse
     * needs its messageId.
     */
    public static TelRefuseFragment newInstance(TeamMessageBase teamMessage) {
        TelRefuseFragment fragment = new TelRefuseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TeamMessageBase.TAG, teamMessage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        TextView title = (TextView) getActivity().findViewById(R.id.actionbar_title);
        title.setText("拒绝预约");

        ImageButton left = (ImageButton) getActivity().findViewById(R.id.actionbar_left);
        left.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        // Back-button clicks go to onClick, which must see the actionbar_left id to finish the
        // activity.
        left.setOnClickListener(this);

        ImageButton right = (ImageButton) getActivity().findViewById(R.id.actionbar_right);
        right.setOnClickListener(null);
        right.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle sis) {
        binding = DataBindingUtil.inflate(inflater, com.sellarel.doctor.kidney.R.layout.fragment_tel_refuse, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle sis) {
        super.onViewCreated(view, sis);

        teamMessage = (TeamMessageBase) getArguments().getSerializable(TeamMessageBase.TAG);

        // Must run after teamMessage is read, because a send click uses its messageId.
        binding.tvSend.setOnClickListener(this);
    }

    /**
     * The switch matches ids from two R classes; a click on any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                getActivity().finish();
                break;

            case com.sellarel.doctor.kidney.R.id.tv_send:
                submitRefuse();
                break;
        }
    }

    private void submitRefuse() {
        hideSoftKeyboard();

        // The text always opens with 不接受预约！ and a newline; a blank remark becomes a fixed busy
        // notice, so a 拒绝理由： line is always appended.
        StringBuilder refusemessage = new StringBuilder("不接受预约！\n");
        String remark = binding.remarkText.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            remark = "现在正忙，暂时无法处理您的电话咨询。";
        }

        if (!TextUtils.isEmpty(remark)) {
            refusemessage.append("拒绝理由：").append(remark);
        }

        final CustomDialogProgress dialog = new CustomDialogProgress(getContext());

        // Uses the same reply call as the appointment screen, with the message's messageId and a
        // final flag of true instead of false.
        addSubscription(TeamMessageApi.submitReply(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), teamMessage.messageId, refusemessage.toString(), null, true)
                .subscribe(new DispatchSubscribe(getContext(), dialog) {
                    @Override
                    public void onNext(Object object) {
                        onSuccess((ApiResult) object);
                    }

                    // Runs the base onNext first, then reports RESULT_OK to whatever started the
                    // activity and closes it.
                    public void onSuccess(ApiResult args) {
                        super.onNext(args);

                        TelRefuseFragment.this.getActivity().setResult(Activity.RESULT_OK);
                        TelRefuseFragment.this.getActivity().finish();
                    }
                }));
    }

}

/*
 * Loads a team message by id and hosts a child fragment chosen by its serviceType: 9 gives
 * MessageChatFragment, 13 gives TelMessageFragment and anything else gives MessageDetailFragment2.
 * A loading or network-error text shows until the first load succeeds. The host's right button is
 * hidden for a chat message with status 3 and shown otherwise, both when the child is created and
 * on updateActivityVisibility.
 */
package com.sellarel.doctor.team.msg.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.util.NetworkUtil;

public class MessageDetailFragment extends ContentFragment {

    /**
     * Kept so a recreated view returns the same inflated layout without reading the arguments
     * again.
     */
    private View rootView;
    private TeamMessageBase messageBase;
    private Account account;
    private TextView loadingText;
    private ContentFragment childFragment;

    /**
     * Stays null when the host is not a MessageDisposeActivity; every use checks for null.
     */
    MessageDisposeActivity disposeActivity;

    public static MessageDetailFragment newInstance(TeamMessageBase messageBase) {
        MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
        Bundle data = new Bundle();
        data.putSerializable(TeamMessageBase.TAG, messageBase);
        messageDetailFragment.setArguments(data);
        return messageDetailFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MessageDisposeActivity) {
            MessageDetailFragment.this.disposeActivity = (MessageDisposeActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_msg_details_container, container, false);
        messageBase = (TeamMessageBase) getArguments().getSerializable(TeamMessageBase.TAG);
        account = AccountProxy.getInstance().getCurrentAccount();
        loadingText = (TextView) rootView.findViewById(R.id.tv_data_loading);
        // The network check only picks the text; onStart still tries to load.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            loadingText.setText(R.string.net_exception);
        } else {
            loadingText.setText(R.string.data_loading_1);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // childFragment stays null until a load succeeds, so every start retries loading until
        // then.
        if (childFragment == null) {
            loadMessage();
        }
    }

    private void loadMessage() {
        addSubscription(TeamMessageApi.loadMessage(
                account.getAccessToken(),
                messageBase.messageId,
                messageBase.serviceType).subscribe(new DispatchSubscribe(getContext()) {
            @Override
            public void onNext(Object o) {
                handleResult((TeamMessageBase) o);
            }

            public void handleResult(TeamMessageBase o) {
                super.onNext(o);
                loadingText.setVisibility(View.GONE);
                showMessage(o);
            }
        }));
    }


    private void showMessage(TeamMessageBase teamMessage) {
        // 保留原消息的服务 id
        int serviceId = messageBase.serviceId;
        messageBase = teamMessage;
        messageBase.serviceId = serviceId;
        // For type 9, the right button is hidden for status 3 and shown otherwise, before the chat
        // child is created.
        if (messageBase.serviceType == 9) {
            if (messageBase.status == 3) {
                if (disposeActivity != null) {
                    disposeActivity.setRightButtonVisibility(View.GONE);
                }
            } else {
                if (disposeActivity != null) {
                    disposeActivity.setRightButtonVisibility(View.VISIBLE);
                }
            }
            childFragment = MessageChatFragment.newInstanceWithMessage(messageBase);
        } else if (messageBase.serviceType == 13) {
            childFragment = TelMessageFragment.newInstance(messageBase);
        } else {
            childFragment = MessageDetailFragment2.newInstance(messageBase);
        }

        replaceChildFragment(childFragment);
    }

    private void replaceChildFragment(ContentFragment fragment) {
        // Uses the child fragment manager, so the child lives inside this fragment's R.id.fragment
        // container.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    public void onBackRequested() {
        getActivity().finish();
    }

    /**
     * Acts only when the child is a MessageChatFragment, whose status can change in its
     * onActivityResult; it applies the same status-3 rule as showMessage.
     */
    public void updateActivityVisibility() {
        if (childFragment != null && childFragment instanceof MessageChatFragment) {
            if (((MessageChatFragment) childFragment).getMessageStatus() == 3) {
                if (disposeActivity != null) {
                    disposeActivity.setRightButtonVisibility(View.GONE);
                }
            } else {
                if (disposeActivity != null) {
                    disposeActivity.setRightButtonVisibility(View.VISIBLE);
                }
            }
        }
    }
}

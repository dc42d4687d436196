/*
 * Lets the user type a broadcast text for one service and send it, closing the screen once a
 * matching sent event comes back. The title resource, sync id and service id travel in the
 * arguments bundle and are read in onCreateView. Sending is started by the action bar's right
 * button, which this fragment wires to itself. The send call returns nothing here; completion
 * arrives as a TeamMessageContainer.MessageSentEvent on the main thread. EventBus registration
 * lasts from onCreateView to onDestroyView, so events are only handled while the view exists.
 */
package com.sellarel.doctor.team.msg.fragment.message.send;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.fragment.ContentFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendBroadcastFragment extends ContentFragment implements View.OnClickListener {
    public static String KEY_RID = "type_rid";
    public static String KEY_SYNC_ID = "type_sync_id";
    public static String KEY_SERVICE_ID = "type_service_id";
    private int titleResId = 0;
    private int syncId = 0;
    private int serviceId = 0;
    private EditText etInput;


    /**
     * Stores the three ints under the KEY_ constants, which onCreateView reads back, so the keys
     * on both sides must match.
     */
    public static SendBroadcastFragment newInstance(int resId, int serviceId, int syncId) {
        SendBroadcastFragment instance = new SendBroadcastFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_RID, resId);
        arguments.putInt(KEY_SYNC_ID, syncId);
        arguments.putInt(KEY_SERVICE_ID, serviceId);
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Looks the views up in the host activity, so the activity layout must contain actionbar_title
     * and actionbar_right.
     */
    protected void initActionBar() {
        TextView titleTV = (TextView) getActivity().findViewById(R.id.actionbar_title);
        TextView rightButtonTV = (TextView) getActivity().findViewById(R.id.actionbar_right);
        titleTV.setText(titleResId);
        rightButtonTV.setText(com.sellarel.doctor.kidney.R.string.send_hint);
        rightButtonTV.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.sellarel.doctor.kidney.R.layout.fragment_broadcast_msg, container, false);
        titleResId = getArguments().getInt(KEY_RID, 0);
        syncId = getArguments().getInt(KEY_SYNC_ID);
        serviceId = getArguments().getInt(KEY_SERVICE_ID);
        // Must run after the arguments are read, because it shows titleResId as the title.
        initActionBar();
        initViews(view);
        EventBus.getDefault().register(this);
        return view;
    }

    private void initViews(View view) {
        etInput = (EditText) view.findViewById(com.sellarel.doctor.kidney.R.id.et_input_content);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the action bar's right button is routed here, and it only starts a send.
        switch (v.getId()) {
            case R.id.actionbar_right:
                sendMessage();
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TeamMessageContainer.MessageSentEvent event) {
        // Only events with type 2 close the screen; events of other types and null events are
        // ignored.
        if (event != null && event.type == 2) {
            Toast.makeText(getActivity(), com.sellarel.doctor.kidney.R.string.send_broad_cast_ok_1, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    private void sendMessage() {
        // Trimming makes whitespace-only input count as empty, so it shows the snackbar instead of
        // sending.
        String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Snackbar.make(etInput, getString(com.sellarel.doctor.kidney.R.string.send_broad_cast_not_null_1), Snackbar.LENGTH_SHORT).show();
        } else {
            Account mAccount = AccountProxy.getInstance().getCurrentAccount();
            // Nothing is returned to wait on; the screen closes only when onEventMainThread later
            // receives a type 2 event.
            TeamMessageApi.sendTeamMessage(getActivity(), mAccount.getAccessToken(), Integer.valueOf(serviceId), null, content);
        }
    }

}

/*
 * Shows a single page of group consultations. onCreateView builds the list and calls load(), which
 * asks DoctorService for the first PAGE_SIZE entries of the filter stored by newInstance. On
 * success the entries replace the adapter's rows and the answer's menus go to the parent
 * fragment's badges. A tapped entry is marked as message type 14 and handed to
 * MessageDisposeActivity.
 */
package com.sellarel.doctor.team.msg.cons;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.api.DoctorService;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.consult.TeamMessageGroup;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentHuizhenMsgListBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.doctor.team.msg.adapter.HuizenListAdapter;
import com.sellarel.doctor.team.msg.fragment.MsgCategoryFragment;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.network.NetworkClient;
import com.sellarel.widget.recycler.listener.ItemClickListener;

/**
 * One page of group consultations (filter 0 started by the doctor, 1 received); the counters of
 * the answer go to the hosting MsgCategoryFragment's badges. A tap opens the consultation (message
 * type 14) in MessageDisposeActivity.
 */
public class HuizhenMsgListFragment extends ContentFragment {

    private static final int PAGE_SIZE = 20;
    private HuizenListAdapter adapter;

    /**
     * The filter is the only argument; load() reads it back from the arguments on every call.
     */
    public static HuizhenMsgListFragment newInstance(int filter) {
        HuizhenMsgListFragment fragment = new HuizhenMsgListFragment();
        Bundle args = new Bundle();
        args.putInt("filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentHuizhenMsgListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_huizhen_msg_list, container, false);
        adapter = new HuizenListAdapter();
        binding.rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rlv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's current data, the entries of the last
                // successful load.
                TeamMessageContainer.GroupConsultResult consult = adapter.getAllData().get(position);
                // The entry carries message type 14 into MessageDisposeActivity.
                consult.msgType = 14;
                MessageDisposeActivity.startWithMessage(getContext(), consult);
            }
        });
        // Loads as soon as the view exists; there is no paging, so each new view fetches the first
        // page again.
        load();
        return binding.getRoot();
    }

    private void load() {
        String token = AccountProxy.getInstance().getAccount().getAccessToken();
        // Offset 0 with PAGE_SIZE 20 means only the first 20 consultations are requested;
        // addSubscription registers the request with the fragment.
        addSubscription(NetworkClient.createService(DoctorService.class)
                .getGroupConsultList(token, getArguments().getInt("filter"), PAGE_SIZE, 0)
                .compose(NetworkClient.<TeamMessageGroup>defaultTransformer())
                .subscribe(new DispatchSubscribe<TeamMessageGroup>(getContext()) {
                    @Override
                    public void onSuccess(TeamMessageGroup group) {
                        // setNewData replaces whatever rows were shown with this answer's entries.
                        adapter.setNewData(group.entries);
                        // With no parent, or a parent of another kind, instanceof is false and the
                        // badges are left alone.
                        if (getParentFragment() instanceof MsgCategoryFragment) {
                            ((MsgCategoryFragment) getParentFragment()).updateBadges(group.menus);
                        }
                    }
                }));
    }
}

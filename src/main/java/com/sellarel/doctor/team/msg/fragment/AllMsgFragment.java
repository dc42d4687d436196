/*
 * Lists one page of a service's messages. withArgs stores the team, filter and message type as
 * arguments; onCreateView builds the list and calls load(), which passes them to
 * TeamMessageRepository.loadHomeData. A successful answer replaces the adapter's rows. A tap
 * copies the team's service id and title onto the tapped message before opening it in
 * MessageDisposeActivity. Subclasses share all of this and differ only in the arguments they pass
 * to withArgs.
 */
package com.sellarel.doctor.team.msg.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.doctor.team.msg.adapter.StandardMessageListAdapter;
import com.sellarel.doctor.team.msg.api2.TeamMessageRepository;
import com.sellarel.doctor.team.msg.home.MessageHomeData;
import com.sellarel.framework.fragment.ContentFragment;

/**
 * The messages of a team's service that pass a filter (0 new, 1 in progress, 2 all; and a message type, -1 for all), one row
 * each in the order the server gives them; a tap opens the message as StandardMessageListActivity does.
 */
public class AllMsgFragment extends ContentFragment {

    private static final int PAGE_SIZE = 20;
    private StandardMessageListAdapter adapter;

    /**
     * A message type of -1 asks for messages of every type.
     */
    public static AllMsgFragment newInstance(TeamReferBean teamRefer, int filter) {
        return withArgs(new AllMsgFragment(), teamRefer, filter, -1);
    }

    /**
     * Generic so that a subclass such as ServiceMsgListFragment gets its own type back, with the
     * same three arguments set.
     */
    static <F extends AllMsgFragment> F withArgs(F fragment, TeamReferBean teamRefer, int filter, int msgType) {
        Bundle args = new Bundle();
        args.putSerializable(TeamReferBean.TAG, teamRefer);
        args.putInt("filter", filter);
        args.putInt("msg_type", msgType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_all_msg, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StandardMessageListAdapter(getContext());
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TeamReferBean teamRefer = (TeamReferBean) getArguments().getSerializable(TeamReferBean.TAG);
                // The position indexes the messages of the last successful load.
                TeamMessageBase item = adapter.getAllData().get(position);
                // The tapped item gets the service id and title from the arguments before it is
                // opened.
                item.serviceId = teamRefer.serviceId;
                item.serviceName = teamRefer.title;
                MessageDisposeActivity.startWithMessage(getContext(), item);
            }
        });
        load();
        return list;
    }

    private void load() {
        Bundle args = getArguments();
        TeamReferBean teamRefer = (TeamReferBean) args.getSerializable(TeamReferBean.TAG);
        int msgType = args.getInt("msg_type");
        // A negative msg_type becomes null, which drops the type filter: -1 sends null, 5 sends 5.
        // Only the first PAGE_SIZE messages at offset 0 are requested.
        addSubscription(TeamMessageRepository.loadHomeData(AccountProxy.getInstance().getAccount().getAccessToken(),
                teamRefer.serviceId, msgType < 0 ? null : msgType, args.getInt("filter"), null, PAGE_SIZE, 0)
                .subscribe(new DispatchSubscribe<MessageHomeData>(getContext()) {
                    @Override
                    public void onSuccess(MessageHomeData data) {
                        // Clearing first makes each answer replace the list rather than add to it.
                        adapter.clear();
                        adapter.addAll(data.getMessages());
                    }
                }));
    }
}

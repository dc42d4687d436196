/*
 * Shows a paged, pull-to-refresh list of team messages of one type for one service, and opens a
 * message for handling when it is tapped. The service comes from a TeamReferBean extra and the
 * type from an int extra, and both go into every repository query. loadMessages fetches pages of
 * 10 that replace or extend the adapter's list, and refreshItem re-fetches one message at its list
 * index. A TeamMessageId posted on EventBus triggers that single-row refresh, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.sellarel.doctor.team.msg;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.bean.consult.TeamMessageId;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityStandardMessageListBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.msg.adapter.StandardMessageListAdapter;
import com.sellarel.doctor.team.msg.api2.TeamMessageRepository;
import com.sellarel.doctor.team.msg.home.MessageHomeData;
import com.sellarel.framework.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class StandardMessageListActivity extends BaseActivity {
    ActivityStandardMessageListBinding binding;
    StandardMessageListAdapter adapter;
    TeamReferBean              teamRefer;
    /**
     * Message category sent with every query; read from the "type" extra and 0 when that extra is
     * absent.
     */
    int                        messageType = 0;

    /**
     * The TeamReferBean goes in as a Serializable extra because onCreate reads it back with
     * getSerializableExtra and casts it.
     */
    public static void start(Context startFrom, String title, Integer messageType, TeamReferBean teamReferBean) {
        Intent intent = new Intent(startFrom, StandardMessageListActivity.class);
        intent.putExtra("type", messageType);
        intent.putExtra("title", title);
        intent.putExtra(TeamReferBean.TAG, teamReferBean);
        startFrom.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the service check, so an instance that finishes early is still
        // unregistered in onDestroy. The guard avoids the exception EventBus throws on double
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        teamRefer = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
        // No query can be built without a service reference, so the screen closes before any view
        // is set up.
        if (teamRefer == null) {
            finish();
            return;
        }
        messageType = getIntent().getIntExtra("type", 0);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_standard_message_list);
        binding.titleBar.leftIcon.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.titleBar.titleText.setText(getIntent().getStringExtra("title"));

        adapter = new StandardMessageListAdapter(StandardMessageListActivity.this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(StandardMessageListActivity.this));
        binding.recyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads from offset 0, which clears the list before the first page is
        // added.
        binding.recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages(0);
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped item gets the service id and title from teamRefer before it is handed
                // on. This changes the object held by the adapter.
                TeamMessageBase item = adapter.getAllData().get(position);
                item.serviceId = teamRefer.serviceId;
                item.serviceName = teamRefer.title;
                MessageDisposeActivity.startWithMessage(StandardMessageListActivity.this, item);
            }
        });
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // getCount is the number of loaded data items, so it serves as the next offset:
                // after two pages of 10 the next request starts at 20.
                loadMessages(adapter.getCount());
            }

            @Override
            public void onMoreClick() {

            }
        });
        binding.recyclerView.setEmptyView(R.layout.empty_message_list);

        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#F7F7F7"), DisplayUtil.dpToPx(this, 0f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        itemDecoration.setDrawHeaderFooter(false);
        binding.recyclerView.addItemDecoration(itemDecoration);

        loadMessages(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Requests a page of 10 messages at the given offset, using the current account's token, the
     * service id and the message type. An offset of 0 or less replaces the list and a larger one
     * appends to it. If the list is still empty afterwards, the empty view is shown. The refresh
     * spinner is stopped on both the success path and the error path, and the subscription is
     * handed to addSubscription.
     */
    private void loadMessages(final int offset) {
        Subscription subscription = TeamMessageRepository.loadHomeData(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), teamRefer.serviceId, messageType, 0, 0, 10, offset)
                .subscribe(new DispatchSubscribe<MessageHomeData>(StandardMessageListActivity.this) {
                    @Override
                    public void onNext(MessageHomeData datum) {
                        super.onNext(datum);
                        if (offset <= 0) {
                            adapter.clear();
                            adapter.addAll(datum.getMessages());
                        } else {
                            adapter.addAll(datum.getMessages());
                        }
                        if (adapter.getAllData() == null || adapter.getAllData().isEmpty()) {
                            binding.recyclerView.showEmpty();
                        }
                        binding.recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        binding.recyclerView.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Re-fetches the one message at a list index by asking for a page of size 1 whose offset is
     * that index, so index 3 queries limit 1, offset 3. The returned fields are copied into the
     * existing item, so the adapter keeps the same object and only that row is redrawn. If no
     * message comes back, the row is left as it is.
     */
    private void refreshItem(final int position) {
        Subscription subscription = TeamMessageRepository.loadHomeData(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), teamRefer.serviceId, messageType, 0, 0, 1, position)
                .subscribe(new DispatchSubscribe<MessageHomeData>(StandardMessageListActivity.this) {
                    @Override
                    public void onNext(MessageHomeData datum) {
                        super.onNext(datum);
                        if (!datum.getMessages().isEmpty()) {
                            TeamMessageBase temp  = datum.getMessages().get(0);
                            TeamMessageBase local = adapter.getItem(position);
                            local.copyFrom(temp);

                            // Adapter positions count header views before data items, so the data
                            // index is shifted by the header count.
                            adapter.notifyItemChanged(position + adapter.getHeaderCount());
                        }
                        binding.recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        binding.recyclerView.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Runs on the main thread because it reads the adapter and may redraw a row. It scans the
     * loaded items and refreshes only the first one whose messageId matches; if nothing matches,
     * nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TeamMessageId id) {
        if (id == null) {
            return;
        }
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            TeamMessageBase base = adapter.getAllData().get(i);
            if (base.messageId == id.getMessageId()) {
                refreshItem(i);
                break;
            }
        }
    }
}

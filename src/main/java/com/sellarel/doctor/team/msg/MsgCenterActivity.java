/*
 * Lists doctor messages for the signed-in account and lets the user open a sender's profile,
 * accept or refuse a request, or follow a link. Pages come from TeamMessageApi.queryMessageList:
 * mode 0 replaces the adapter's items, and any other mode appends them. Pulling up at the end of
 * the list loads more. A reply goes through queryTeamStatus and then reloads the list, and
 * EventBus pushes whose extra is "doctor_message" also reload it. The activity registers for
 * events at the end of onCreate and unregisters in onDestroy.
 */
package com.sellarel.doctor.team.msg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.MessageBean;
import com.sellarel.doctor.bean.servicemessage.ServiceMessageInfo;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityMsgCenterBinding;
import com.sellarel.doctor.kidney.binding.ItemDoctorMsgBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.doctor.team.member.DoctorInfoActivity;
import com.sellarel.doctor.team.msg.adapter.DoctorMsgProvider;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.widget.recyclerview.holder.BindingViewHolder;
import com.sellarel.widget.recyclerview.listener.ItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgCenterActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MsgCenterActivity.class);
        context.startActivity(intent);
    }

    ActivityMsgCenterBinding binding;

    private Account account;

    RecyclerView recyclerView;
    DoctorMsgProvider adapter;


    private void injectViews() {
        binding.actionbar.actionbarTitle.setText("消息中心");
        binding.actionbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.actionbar.actionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_msg_center);
        account = AccountProxy.getInstance().getCurrentAccount();
        // An id of -1 means no account is signed in, so a toast is shown and finish is called.
        if (account.getId() == -1) {
            ToastUtil.show(this, "请先登录示例应用");
            finish();
        }
        injectViews();
        injectLayout();
        bindClickEvents();
        // The first load uses mode 0, so the list is filled from scratch.
        loadMessages(null, 0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread so the reload can touch the adapter, and pushes with a null message
     * or a different extra are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsgPush(ServiceMessageInfo message) {
        if (message != null && TextUtils.equals("doctor_message", message.extra)) {
            loadMessages(null, 0);
        }
    }

    private void injectLayout() {
        // Only pulling up from the end is enabled, which is why onPullDownToRefresh is left empty.
        binding.pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView = binding.pullToRefreshView.getRefreshableView();
        adapter = new DoctorMsgProvider();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void bindClickEvents() {
        binding.pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The current item count is passed as the mode. With 20 items it is 20, so the
                // results are appended; with an empty list it is 0, so they replace the list.
                loadMessages(null, adapter.getItemCount());
            }
        });

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The row's binding is passed along so handleItemClick can tell which child view
                // was tapped.
                ItemDoctorMsgBinding itemBinding = (ItemDoctorMsgBinding) ((BindingViewHolder) holder).getBinding();
                MessageBean message = (MessageBean) adapter.getItems().get(position);
                handleItemClick(view, itemBinding, message);
            }
        });
    }


    private void handleItemClick(View view, ItemDoctorMsgBinding itemBinding, MessageBean message) {

        // Matches the clicked view by identity against the row's bound views, so a tap anywhere
        // else in the row does nothing.
        if (view == itemBinding.doctorInfoView) { //医生信息
            DoctorInfoActivity.start(this, message.sendId);
        } else if (view == itemBinding.agreeView) { //同意
            replyMessage(message, "Y");
        } else if (view == itemBinding.refuseView) { //拒绝
            replyMessage(message, "N");
        } else if (view == itemBinding.linkView) { //处理链接
            WebActivity.start(this, "", message.url);
        }
    }

    /**
     * Only ends the spinner while a pull is in progress, so it has no effect after loads that a
     * pull did not start.
     */
    private void finishRefresh() {
        if (binding.pullToRefreshView.isRefreshing()) {
            binding.pullToRefreshView.onRefreshComplete();
        }
    }

    /**
     * messageId goes straight to queryMessageList and is null for a plain load. mode chooses
     * replace (0) or append in onMessagesLoaded, and both success and error end any pull refresh.
     */
    private void loadMessages(Integer messageId, final int mode) {
        addSubscription(TeamMessageApi.queryMessageList(account.getAccessToken(), messageId, mode)
                .subscribe(new DispatchSubscribe(MsgCenterActivity.this) {
                    @Override
                    public void onNext(Object object) {
                        onMessagesLoaded((List<MessageBean>) object);
                    }

                    public void onMessagesLoaded(List<MessageBean> pages) {
                        // The base DispatchSubscribe handling runs first, and then the adapter is
                        // updated.
                        super.onNext(pages);
                        if (mode == 0) {
                            adapter.setItems(pages);
                        } else {
                            adapter.addItems(pages);
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        finishRefresh();
                    }
                }));
    }


    /**
     * Only an accept ("Y") to a sender whose authenticated flag is not 1 needs confirmation.
     * Refusals, and accepts for senders flagged 1, are sent at once.
     */
    public void replyMessage(MessageBean message, String tag) {
        if (message.authenticated != 1 && TextUtils.equals("Y", tag)) {
            confirmUnverifiedReply(message, tag);
        } else {
            sendReply(message, tag);
        }
    }


    private void confirmUnverifiedReply(final MessageBean message, final String tag) {
        new AlertDialog.Builder(MsgCenterActivity.this)
                .setTitle("提示")
                .setMessage("\u8be5\u2f64\u6237\u672a\u8ba4\u8bc1\uff0c\u8bf7\u8c28\u614e\u64cd\u4f5c\uff01\u672a\u8ba4\u8bc1\u2f08\u5458\u8fdb\u2f0a\u5de5\u4f5c\u5ba4\u6240\u5f15\u53d1\u7684\u98ce\u9669\u3001\u7ea0\u7eb7\u7b49\u4e0e\u5e73\u53f0\u2f46\u5173\uff0c\u8d23\u4efb\u7531\u5de5\u4f5c\u5ba4\u521b\u5efa\u8005\u2f83\u2f8f\u627f\u62c5\u3002")
                .setPositiveButton("确认同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reply is sent only from the confirm button; the cancel button just
                        // dismisses the dialog.
                        sendReply(message, tag);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows a CustomDialogProgress while queryTeamStatus sends the message id with the Y or N tag.
     */
    private void sendReply(MessageBean message, final String tag) {
        addSubscription(
                TeamMessageApi.queryTeamStatus(account.getAccessToken(),
                        message.messageId, tag)
                        .subscribe(new DispatchSubscribe(MsgCenterActivity.this, new CustomDialogProgress(MsgCenterActivity.this)) {

                            @Override
                            public void onNext(Object object) {
                                handleResult((ApiResult) object);
                            }

                            public void handleResult(ApiResult result) {
                                // After the base handling the list is reloaded with mode 0, so the
                                // result replaces the items, and the current item count is passed
                                // as the messageId argument.
                                super.onNext(result);
                                //刷新消息列表
                                loadMessages(adapter.getItemCount(), 0);
                            }

                            @Override
                            public boolean onErrorCode(int code) {
                                // Error code 47401 triggers the same reload as a success. Every
                                // code is then passed to the base handler, and its return value is
                                // returned unchanged.
                                if (code == 47401) {
                                    //刷新消息列表
                                    loadMessages(adapter.getItemCount(), 0);
                                }
                                return super.onErrorCode(code);
                            }

                        }));
    }

}

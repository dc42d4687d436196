/*
 * Lets the user choose patients from the service's cluster groups, then either returns their sync
 * ids or opens SendMessageGroupActivity with them. onCreate reads the TeamReferBean and the
 * directlyComplete flag, finishing if the bean is absent. It then builds the adapter and
 * select-all wiring, and injectViews loads the groups. The select-all checkbox and the adapter's
 * selection callback keep each other in step: checking the box pushes its state into every group
 * and user, and each selection change recomputes the box with its listener detached.
 */
package com.sellarel.doctor.team.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivitySendMessageGroupSelectBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.msg.adapter.GroupSelectAdapter;
import com.sellarel.doctor.team.patient.cluster.api.ClusterApi;
import com.sellarel.doctor.team.patient.cluster.model.ClusterGroup;
import com.sellarel.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SendMessageGroupSelectActivity extends BaseActivity {

    ActivitySendMessageGroupSelectBinding binding;
    TeamReferBean teamRefer;
    GroupSelectAdapter adapter;
    /**
     * True makes confirm return the "groupSyncId" extra to the caller; false opens the composer
     * instead.
     */
    private boolean directlyComplete;
    CompoundButton.OnCheckedChangeListener checkAllListener;

    public static void start(Context context, TeamReferBean teamRefer, boolean directlyComplete) {
        Intent intent = new Intent(context, SendMessageGroupSelectActivity.class);
        intent.putExtra(TeamReferBean.TAG, teamRefer);
        intent.putExtra("key:directly_complete", directlyComplete);
        context.startActivity(intent);
    }

    /**
     * Use this entry when the caller needs the "groupSyncId" result from a directlyComplete
     * selection.
     */
    public static void startForResult(Activity activity, TeamReferBean teamRefer, boolean directlyComplete, int requestCode) {
        Intent intent = new Intent(activity, SendMessageGroupSelectActivity.class);
        intent.putExtra(TeamReferBean.TAG, teamRefer);
        intent.putExtra("key:directly_complete", directlyComplete);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_message_group_select);
        teamRefer = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
        directlyComplete = getIntent().getBooleanExtra("key:directly_complete", false);
        // Finishing before the adapter is built; later code reads teamRefer.serviceId.
        if (teamRefer == null) {
            finish();
            return;
        }
        adapter = new GroupSelectAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.actionBar.titleText.setText("群发消息");
        binding.actionBar.leftButton.setImageResource(R.drawable.public_ic_back);
        binding.actionBar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ClusterGroup.ClusterItem.ClusterUser> selectedUsers = adapter.getSelectedSubItems();
                if (selectedUsers != null && !selectedUsers.isEmpty()) {
                    if (directlyComplete) {
                        // Joins the selected users' sync ids with commas, e.g. ids 4 and 8 give
                        // "4,8".
                        StringBuilder syncIdBuffer = new StringBuilder("");
                        for (int i = 0; i < selectedUsers.size(); i++) {
                            syncIdBuffer.append(selectedUsers.get(i).getSyncId() + "");
                            if (i < selectedUsers.size() - 1) {
                                syncIdBuffer.append(",");
                            }
                        }
                        String groupSyncId = syncIdBuffer.toString();
                        Intent data = new Intent();
                        data.putExtra("groupSyncId", groupSyncId);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        // Request code 565 lets onActivityResult close this screen once the
                        // message has been sent.
                        SendMessageGroupActivity.start(SendMessageGroupSelectActivity.this, teamRefer, selectedUsers, 565);
                    }
                } else {
                    ToastUtil.showToast(SendMessageGroupSelectActivity.this, "请选择要群发的患者");
                }
            }
        });
        // Kept hidden until injectViews finds at least one item.
        binding.actionBar.rightButton.setVisibility(View.INVISIBLE);
        checkAllListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (adapter == null || adapter.getGroups() == null || adapter.getGroups().isEmpty()) {
                    return;
                }
                for (ClusterGroup.ClusterItem field : adapter.getGroups()) {
                    // Both the group flag and every user in it are set, so confirm collects every
                    // user.
                    field.setSelected(isChecked);
                    if (field.getUsers() == null || field.getUsers().isEmpty()) {
                        continue;
                    }
                    for (ClusterGroup.ClusterItem.ClusterUser user : field.getUsers()) {
                        user.setSelected(isChecked);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };
        binding.cbSelectAll.setOnCheckedChangeListener(checkAllListener);
        adapter.setSelectionListener(new GroupSelectAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                if (adapter == null || adapter.getGroups() == null) {
                    return;
                }
                // Detaching the listener stops setChecked from firing checkAllListener, which
                // would overwrite every group's selection; it is reattached right after.
                binding.cbSelectAll.setOnCheckedChangeListener(null);
                // Checked only when every group is selected; an empty group list also leaves it
                // true because the loop never runs.
                boolean isCheckAll = true;
                for (ClusterGroup.ClusterItem field : adapter.getGroups()) {
                    if (!field.isSelected()) {
                        isCheckAll = false;
                        break;
                    }
                }
                binding.cbSelectAll.setChecked(isCheckAll);
                binding.cbSelectAll.setOnCheckedChangeListener(checkAllListener);
            }
        });

        injectViews();
    }

    private void injectViews() {
        addSubscription(ClusterApi
                .fetchClusterGroupItems(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), teamRefer.serviceId)
                .subscribe(new DispatchSubscribe<List<ClusterGroup.ClusterItem>>(this) {
                    @Override
                    public void onSuccess(List<ClusterGroup.ClusterItem> result) {
                        super.onSuccess(result);

                        adapter.setGroups(result);
                        // No items show the empty layout and hide the right action button;
                        // otherwise both are reversed.
                        if (adapter.getItemCount() == 0) {
                            binding.layoutEmpty.setVisibility(View.VISIBLE);
                            binding.actionBar.rightButton.setVisibility(View.INVISIBLE);
                        } else {
                            binding.layoutEmpty.setVisibility(View.GONE);
                            binding.actionBar.rightButton.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SendMessageGroupActivity returns RESULT_OK only after a successful send, so a cancelled
        // composer leaves the selection screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 565:
                    //群发消息
                    finish();
                    break;
            }
        }
    }
}

/*
 * Searches studios by name and acts on a chosen result. Submitting the query calls
 * getTeamReferList. A successful reply hides the keyboard and goes to showResults, which toggles
 * between the empty message and a list whose adapter is built on the first non-empty result.
 * Tapping a row opens the studio's detail screen; tapping its apply button opens
 * ApplyReasonActivity, both under request 303. A RESULT_OK from either closes this screen with
 * RESULT_OK for its caller.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.binding.ActivitySearchTeamBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.doctor.team.member.adapter.TeamReferAdapter;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.widget.SearchView;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.List;

import rx.functions.Action1;

public class SearchTeamActivity extends BaseActivity implements SearchView.OnQueryTextListener,
        ItemClickListener {

    ActivitySearchTeamBinding binding;
    TeamReferAdapter adapter;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchTeamActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Wires the action bar: back closes the screen and the title is set in code.
     */
    private void injectViews() {
        ImageButton rrl = (ImageButton) findViewById(R.id.actionbar_left);
        rrl.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        addSubscription(RxView.clicks(rrl).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));
        TextView tv = (TextView) findViewById(R.id.actionbar_title);
        tv.setText("加入工作室");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_search_team);
        injectViews();
        injectLayout();
        bindClickEvents();
    }

    private void injectLayout() {
        binding.searchView.setHint("请输入工作室名称");
    }

    private void bindClickEvents() {
        binding.searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (AccountValidator.getTextLength(query) > 40) {
            ToastUtil.show(this, "搜索关键字长度应在20个汉字或40个英文字符以内");
        }
        searchTeam(query);
        return true;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the text hides both the empty message and the list; resultLayout itself stays
        // visible.
        if (TextUtils.isEmpty(newText)) {
            binding.tvEmpty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
        }
        return true;
    }

    private void searchTeam(String query) {
        addSubscription(TeamMemberRequests.getTeamReferList(AccountProxy.getInstance().getAccount().getAccessToken(), query)
                                          .subscribe(new DispatchSubscribe<List<TeamReferBean>>(this) {
                                              @Override
                                              public void onNext(List<TeamReferBean> teamReferBeans) {
                                                  super.onNext(teamReferBeans);
                                                  // Keyboard and focus are cleared only after a
                                                  // successful reply, so a failed request leaves the
                                                  // search field active.
                                                  hideKeyboard();
                                                  binding.searchView.clearFocus();
                                                  showResults(teamReferBeans);
                                              }
                                          }));
    }

    /**
     * A null or empty list shows the empty message and hides the list.
     */
    private void showResults(List<TeamReferBean> teamReferBeans) {
        binding.resultLayout.setVisibility(View.VISIBLE);

        if (null == teamReferBeans || teamReferBeans.isEmpty()) {
            binding.tvEmpty.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            // Layout manager, divider and adapter are created once; later searches only call
            // setData, so dividers are not added again on each search.
            if (null == adapter) {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                binding.recyclerView.addItemDecoration(new SimpleItemDecoration(this));
                adapter = new TeamReferAdapter(com.sellarel.doctor.kidney.R.layout.item_team_search);
                adapter.setItemClickListener(this);
                binding.recyclerView.setAdapter(adapter);
            }
            adapter.setData(teamReferBeans);
            binding.tvEmpty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The clicked view's id tells a row tap from an apply tap; position indexes the adapter's
        // current data from the latest search.
        if (view.getId() == com.sellarel.doctor.kidney.R.id.rl_content) {
            // 查看工作室的详情
            TeamAddApplyActivity.launch(this, 303,
                    adapter.getData().get(position).serviceId);
        } else if (view.getId() == com.sellarel.doctor.kidney.R.id.tv_apply) {
            // 申请加入
            binding.searchView.clearFocus();
            ApplyReasonActivity.start(this, 303, adapter.getData().get(position).serviceId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under request 303 closes this screen; a cancel from either child keeps
        // the search results on screen.
        if (resultCode == RESULT_OK && requestCode == 303) {
            setResult(RESULT_OK);
            finish();
        }
    }

}

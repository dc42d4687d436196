/*
 * Loads a list of service scenario items for one service and sync id, lets the user edit their
 * quantities, and submits them with a remark. start carries both ids as int extras; initData reads
 * them, initListener inflates the layout and sets up the list and title bar, and initEvent
 * requests the items and fills the adapter. The send button reads the adapter's current data back,
 * refuses to send when the summed quantity is zero, and closes the page once the submit request
 * reports success. initEvent reads the binding and both ids, so it relies on initData and
 * initListener having run before it.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.ItemDividerDecoration;
import com.sellarel.doctor.bean.ServiceScenario;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityCouponPresentBinding;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.team.member.adapter.QuantityAdapter;
import com.sellarel.doctor.team.controller.TeamRequests;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.util.ListUtils;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.widget.FullyLinearLayoutManager;

import java.util.List;

import org.json.JSONException;

import rx.functions.Func1;

/**
 * 赠送优惠劵页面
 */
public class CouponPresentActivity extends BaseActivity implements View.OnClickListener {

    private ActivityCouponPresentBinding binding;
    private QuantityAdapter         adapter;//列表adapter

    private int syncId;
    private int serviceId;

    /**
     * The two keys must match the ones read in initData.
     */
    public static void start(Context context, int syncId, int serviceId) {
        Intent starter = new Intent(context, CouponPresentActivity.class);
        starter.putExtra("key:syncId", syncId);
        starter.putExtra("key:serviceId", serviceId);
        context.startActivity(starter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The binding is created here rather than in onCreate, so injectViews and initEvent can
        // only use its views after this has run.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_present);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(true);
        binding.recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new ItemDividerDecoration(this, 1));

        injectViews();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The adapter is created only once, so a repeated initEvent reattaches the same adapter
        // instead of replacing it.
        if (adapter == null) {
            adapter = new QuantityAdapter(R.layout.item_coupon_setting);
        }
        binding.recyclerView.setAdapter(adapter);

        // adapter数据绑定
        addSubscription(TeamRequests.getTeamPatientList(
                AccountProxy.getInstance().getAccount().getAccessToken(),
                serviceId,
                syncId
        )
                .filter(new Func1<List<ServiceScenario.ScenarioItem>, Boolean>() {
                    @Override
                    public Boolean call(List<ServiceScenario.ScenarioItem> scenarioItems) {
                        // Lists that ListUtils.isEmpty reports as empty are dropped, so onNext
                        // never runs and the adapter keeps whatever data it already held.
                        return !ListUtils.isEmpty(scenarioItems);
                    }
                })
                .map(new Func1<List<ServiceScenario.ScenarioItem>, List<ServiceScenario.ScenarioItem>>() {
                    @Override
                    public List<ServiceScenario.ScenarioItem> call(List<ServiceScenario.ScenarioItem> scenarioItems) {
                        // Items are changed in place and the same list is passed on. Every item
                        // becomes editable, and any CONSULT item has its quantity forced to 1, so
                        // a consult item arriving with itemNum 0 is shown, and later summed, as 1.
                        for (ServiceScenario.ScenarioItem item : scenarioItems) {
                            item.editable = true;
                            if (item.itemType == ServiceScenario.ScenarioType.CONSULT.getCode()) {
                                item.itemNum = 1;
                            }
                        }
                        return scenarioItems;
                    }
                })
                .subscribe(new ContextSubscriber<List<ServiceScenario.ScenarioItem>>(this, "") {
                    @Override
                    public void onNext(List<ServiceScenario.ScenarioItem> scenarioItems) {
                        super.onNext(scenarioItems);
                        // setNewData replaces the adapter's list, and injectLayout later reads
                        // that same list through getData, so edits made in the rows are what get
                        // submitted.
                        adapter.setNewData(scenarioItems);
                    }
                }));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra leaves the id at -1, which is still sent with both requests.
        syncId = getIntent().getIntExtra("key:syncId", -1);
        serviceId = getIntent().getIntExtra("key:serviceId", -1);
    }

    @Override
    public void onClick(View v) {
        // The title-bar ids come from the youthsing R class. A JSONException while building the
        // payload is only printed, so the page stays open and nothing is sent.
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                finish();
                break;
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right:
                try {
                    injectLayout();
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                break;
        }
    }

    /**
     * 初始化界面
     */
    private void injectViews() {
        // The up arrow and the default title are turned off, so only the custom back icon and
        // title text show on the toolbar.
        setSupportActionBar(binding.titleBar.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // toolbar设置数据绑定
        binding.titleBar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.actionbarTitle.setText(R.string.coupon_setting_present_coupon);
        binding.titleBar.actionbarRight.setText(R.string.send);
        binding.titleBar.actionbarLeft.setOnClickListener(this);
        binding.titleBar.actionbarRight.setOnClickListener(this);
    }

    /**
     * 赠送优惠劵并返回
     *
     * @throws JSONException
     */
    private void injectLayout() throws JSONException {

        // The list comes from the adapter, so before the load in initEvent delivers data this is
        // whatever the adapter was created with.
        List<ServiceScenario.ScenarioItem> serviceScenarioList = adapter.getData();
        int count = ServiceScenario.sumNum(serviceScenarioList);
        // sumNum totals the item quantities. For example, three items at 0 give 0, which shows a
        // toast and returns without any request; one item at 2 gives 2 and the submit goes ahead.
        if (count == 0) {
            ToastUtil.show(CouponPresentActivity.this, R.string.coupon_send_count_large_than_0);
            return;
        }

        // The items are sent as a JSON array string, and the remark is trimmed before sending.
        String itemArray = ServiceScenario.toJsonArray(serviceScenarioList).toString();
        String remark = binding.etRemark.getText().toString().trim();

        addSubscription(TeamRequests.submitTeamRecord(
                AccountProxy.getInstance().getAccount().getAccessToken(),
                serviceId,
                syncId,
                itemArray,
                remark
        )
                .subscribe(new ContextSubscriber<ApiResult>(this, "") {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        super.onNext(apiResult);
                        // finish runs only from onNext, so the page closes only after the submit
                        // result arrives.
                        finish();
                    }
                }));
    }

}

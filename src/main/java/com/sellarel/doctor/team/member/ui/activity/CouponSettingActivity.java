/*
 * Shows the service scenarios of a team service, lets an admin switch them on and edit their
 * items, and saves the result back to the caller. start launches the page for a result with the
 * service id and the admin flag. initData reads those, initListener inflates the layout and hides
 * the save button for non-admins, and initEvent loads the scenarios and sets which items can be
 * edited. Saving posts the adapter's data as a JSON string. On success it sets a "coupon" result
 * of "Y" or "N" before finishing, so the caller learns whether any scenario is open.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.CustomDialogProgressWithImage;
import com.sellarel.cloud.widget.ItemDividerDecoration;
import com.sellarel.doctor.bean.ServiceScenario;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityCouponSettingBinding;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamRequests;
import com.sellarel.doctor.team.member.adapter.CouponSettingAdapter;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.util.ListUtils;

import java.util.List;

import org.json.JSONException;

import rx.functions.Func1;

/**
 * 小组服务设置
 */
public class CouponSettingActivity extends BaseActivity implements View.OnClickListener {

    private ActivityCouponSettingBinding binding;

    private CouponSettingAdapter adapter;//列表adapter
    private int                  serviceId;//服务id
    private boolean              isAdmin;//是否管理员

    /**
     * The page is started for a result, so the caller gets the "coupon" extra back under the
     * requestCode it passed in.
     */
    public static void start(Activity activity, int serviceId, boolean isAdmin, int requestCode) {
        Intent starter = new Intent(activity, CouponSettingActivity.class);
        starter.putExtra("serviceid", serviceId);
        starter.putExtra("isadmin", isAdmin);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing service id defaults to -1, and a missing admin flag defaults to false.
        serviceId = getIntent().getIntExtra("serviceid", -1);
        isAdmin = getIntent().getBooleanExtra("isadmin", false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_setting);

        injectViews();

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new ItemDividerDecoration(this, 1));
        // isAdmin has been read in initData by the time this runs. A non-admin gets no visible
        // save button, so the save path cannot be reached through it.
        binding.titleBar.actionbarRight.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The adapter is created once and reused if initEvent runs again.
        if (adapter == null) {
            adapter = new CouponSettingAdapter(R.layout.item_coupon_setting_block);
        }
        binding.recyclerView.setAdapter(adapter);

        // 列表数据绑定
        addSubscription(TeamRequests.getTeamMembers(
                AccountProxy.getInstance().getAccount().getAccessToken(),
                serviceId
        )
                .filter(new Func1<List<ServiceScenario>, Boolean>() {
                    @Override
                    public Boolean call(List<ServiceScenario> serviceScenarios) {
                        // An empty result is dropped before map, so onNext is not called and the
                        // list keeps its earlier data.
                        return !ListUtils.isEmpty(serviceScenarios);
                    }
                })
                .map(new Func1<List<ServiceScenario>, List<ServiceScenario>>() {
                    @Override
                    public List<ServiceScenario> call(List<ServiceScenario> serviceScenarios) {
                        for (ServiceScenario scenario : serviceScenarios) {
                            // Each scenario gets the admin flag, and an item is editable only when
                            // the user is an admin and its scenario is open. For example, an admin
                            // with a closed scenario sees read-only items, and a non-admin sees
                            // every item read-only.
                            scenario.setFlag(isAdmin);
                            for (ServiceScenario.ScenarioItem item : scenario.getItems()) {
                                item.editable = isAdmin && scenario.isOpened();
                            }
                        }
                        return serviceScenarios;
                    }
                })
                .subscribe(new DispatchSubscribe<List<ServiceScenario>>(this, new CustomDialogProgressWithImage(this)) {
                    @Override
                    public void onNext(List<ServiceScenario> scenarioList) {
                        adapter.setNewData(scenarioList);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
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
        setSupportActionBar(binding.titleBar.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // toolbar设置数据绑定
        binding.titleBar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.actionbarTitle.setText(R.string.sdt_doctor_team_coupon_setting_text);
        binding.titleBar.actionbarRight.setText(R.string.save);
        binding.titleBar.actionbarLeft.setOnClickListener(this);
        binding.titleBar.actionbarRight.setOnClickListener(this);
    }

    /**
     * 保存设置并且返回
     *
     * @throws JSONException
     */
    private void injectLayout() throws JSONException {
        // The regex "\\\\" matches one literal backslash, so every backslash is removed from the
        // serialized text. For example, the characters \" in the JSON become a bare ".
        String scenarioListStr = ServiceScenario.toJsonString(adapter.getData()).replaceAll("\\\\", "");
        addSubscription(TeamRequests.getTeamRecord(
                AccountProxy.getInstance().getAccount().getAccessToken(),
                serviceId,
                scenarioListStr
        )
                .subscribe(new ContextSubscriber<ApiResult>(this, "") {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        super.onNext(apiResult);

                        // The result has to be set before finish for the caller to receive it, so
                        // bindClickEvents runs first.
                        bindClickEvents();

                        finish();
                    }
                }));
    }

    // 是否开启优惠劵，向上层返回一个model.
    private void bindClickEvents() {
        Intent couponSettingIntent = new Intent();
        List<ServiceScenario> scenarios = adapter.getData();

        // With no scenarios the method returns before setResult, and the caller gets Android's
        // default RESULT_CANCELED with no extra.
        if (scenarios == null || scenarios.isEmpty()) {
            return;
        }

        boolean ret = false;
        // The loop stops at the first open scenario, so ret is true if any scenario is open. For
        // example, closed, open, closed gives "Y", and all closed gives "N".
        for (ServiceScenario scenario : scenarios) {
            if (scenario.isOpened()) {
                ret = scenario.isOpened();
                break;
            }
        }

        couponSettingIntent.putExtra("coupon", ret ? "Y" : "N");

        setResult(RESULT_OK, couponSettingIntent);
    }
}

/*
 * Lists a service's patients so the user can select several, with a letter index for jumping
 * through the list. initView reads the serviceId, the preselected patients and an optional group
 * title from the intent. initListener binds the layout and wires the toolbar, the letter index and
 * the pull listener. initEvent then loads page 0. showPatients creates the adapter on the first
 * non-empty result and passes later pages to it. The confirm button has two paths. Without a
 * title, the selection is returned to the caller or forwarded to ClusterDetailsActivity. With a
 * title, the selected ids are submitted as a new group through ClusterApi.updateCluster.
 */
package com.sellarel.doctor.team.patient.cluster;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.sort.AssortView;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.kidney.binding.ActivityChoosePatientBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.doctor.team.patient.cluster.adapter.ClusterPatientAdapter;
import com.sellarel.doctor.team.patient.cluster.api.ClusterApi;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.util.TimeFormatter;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择患者
 */
public class ChoosePatientActivity extends BaseActivity implements View.OnClickListener {

    ActivityChoosePatientBinding binding;
    ClusterPatientAdapter clusterAdapter;
    /**
     * Set only when ClusterCreateActivity passes a group name. A null value makes the confirm
     * button return the selection; a non-null value makes it submit the group.
     */
    private String title; // 分组名称
    /**
     * -1 marks a missing extra, and initListener closes the screen on any negative value.
     */
    int serviceId = -1;
    /**
     * Replaced in initView by the intent extra, so it is null when the caller sends no list. It is
     * handed to the adapter when the adapter is first created.
     */
    private List<Patient> chosenPatients = new ArrayList<>(); // 已选患者列表

    private void injectViews() {

        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText("添加分组");

        ImageButton left = (ImageButton) findViewById(R.id.actionbar_left);
        ImageButton right = (ImageButton) findViewById(R.id.actionbar_right);
        right.setImageResource(com.sellarel.doctor.kidney.R.drawable.personalinformationview_ic_ok);
        left.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();

        serviceId = getIntent().getIntExtra("serviceId", -1);
        //noinspection unchecked
        chosenPatients = (List<Patient>) getIntent().getSerializableExtra("chosenPatients");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initListener() {
        super.initListener();

        // finish() only schedules the close, so the layout setup below still runs.
        if (serviceId < 0) {
            finish();
        }
        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_choose_patient);
        injectViews();
        initLetterIndex();
        // Pull gestures start disabled. The listener below ends a pull-down immediately. A pull-up
        // stamps the current time on the label and loads the next page.
        binding.patientList.setMode(PullToRefreshBase.Mode.DISABLED);
        binding.patientList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshView.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(bindClickEvents());
                injectLayout();
            }

        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Page 0 counts as a refresh: showPatients replaces the list and may show the empty view.
        loadPatients(0);
    }

    /**
     * Loads the page at the adapter's offset. Before any non-empty result has created the adapter,
     * nothing is requested and any running refresh is simply ended.
     */
    private void injectLayout() {

        if (clusterAdapter != null) {
            loadPatients(clusterAdapter.getOffset());
            binding.patientList.setRefreshCompletedWhenRefreshOver();
        }

        if (binding.patientList.isRefreshing()) {
            binding.patientList.onRefreshComplete();
        }
    }

    /**
     * Formats the current time as a full date-time and inserts it into the last_updated string
     * resource to label the pull-up view.
     */
    private String bindClickEvents() {

        String lastUpdate = TimeFormatter.format(System.currentTimeMillis(), TimeFormatter.FULL_DATE_TIME);
        return String.format(getResources().getString(com.sellarel.doctor.kidney.R.string.last_updated),
                lastUpdate);
    }

    /**
     * page is final so the subscriber can check whether it was 0. The current account is read
     * without a null check, and the other query filters are passed as null.
     */
    private void loadPatients(final Integer page) {

        String access_token = AccountProxy.getInstance().getCurrentAccount().getAccessToken();
        addSubscription(PatientTasks.queryPatients(access_token, serviceId, null, page, null, null)
                .subscribe(new DispatchSubscribe<List<Patient>>(this) {
                    @Override
                    public void onNext(List<Patient> patients) {
                        super.onNext(patients);
                        // page == 0 unboxes the Integer. Only the first page is treated as a
                        // refresh.
                        showPatients(patients, page == 0);
                    }
                }));

    }

    /**
     * 显示我的患者列表
     *
     * @param patients 我的患者
     */
    private void showPatients(List<Patient> patients, boolean isRefresh) {

        // The empty view appears only for an empty first page. An empty later page takes the else
        // branch and is passed to the adapter with isRefresh false.
        if ((patients == null || patients.isEmpty()) && isRefresh) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.patientList.setVisibility(View.INVISIBLE);
            binding.assortView.setVisibility(View.INVISIBLE);
        } else {
            binding.emptyView.setVisibility(View.INVISIBLE);
            binding.patientList.setVisibility(View.VISIBLE);
            binding.assortView.setVisibility(View.VISIBLE);
            // The first non-empty result sets up the RecyclerView's layout manager, divider and
            // adapter. Later results go to setPatients together with the refresh flag.
            if (clusterAdapter == null) {
                clusterAdapter = new ClusterPatientAdapter(this, patients, chosenPatients);
                binding.patientList.getRefreshableView().setLayoutManager(new
                        LinearLayoutManager(this));
                binding.patientList.getRefreshableView().addItemDecoration(new SimpleItemDecoration(this));
                binding.patientList.getRefreshableView().setAdapter(clusterAdapter);
            } else {
                clusterAdapter.setPatients(patients, isRefresh);
            }
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.actionbar_right:
                if (title == null) {
                    confirmSelection();
                } else {
                    submitCluster();
                }
                break;
        }
    }

    /**
     * 按字母过滤
     */
    private void initLetterIndex() {

        // The letter index runs in AssortView.Mode.ALL. A touch scrolls the list to the letter's
        // first patient and shows that letter in a centred popup.
        binding.assortView.setMode(AssortView.Mode.ALL);
        binding.assortView.setOnLetterTouchListener(new AssortView.OnLetterTouchListener() {
            // The popup is created on the first touch of a gesture and dropped on release, so each
            // gesture gets one window. menuView and contentText are built once and reused every
            // time.
            private PopupWindow popupWindow;
            private View menuView = View.inflate(ChoosePatientActivity.this,
                    com.sellarel.doctor.kidney.R.layout.alert_dialog_menu_layout, null);
            private TextView contentText = (TextView) menuView.findViewById(com.sellarel.doctor.kidney.R.id.content);

            @Override
            public void onLetterTouched(String letter, int position, char fullLetter) {

                /* 该字母首次出现的位置 */
                int section = clusterAdapter == null ? -1 : clusterAdapter.getPositionForLetter(fullLetter);
                if (section != -1) {
                    LinearLayoutManager manager = (LinearLayoutManager) binding.patientList.getRefreshableView().getLayoutManager();
                    manager.scrollToPositionWithOffset(section, 0);
                } else if (fullLetter == ' ' && clusterAdapter != null) {

                    LinearLayoutManager manager = (LinearLayoutManager) binding.patientList.getRefreshableView().getLayoutManager();
                    manager.scrollToPositionWithOffset(0, 0);
                }

                if (popupWindow != null) {
                    contentText.setText(letter);
                } else {
                    // The popup is 250 by 250 pixels, centred on the decor view, and does not take
                    // focus.
                    popupWindow = new PopupWindow(menuView, 250, 250, false);
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }

                // The text is set here on every touch, including the touch that first creates the
                // window.
                contentText.setText(letter);
            }

            @Override
            public void onTouchReleased() {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
            }
        });
    }

    /**
     * 点击右上角，返回并将已选的分组reeturn
     */
    private void confirmSelection() {

        // Nothing happens while there is no adapter. An empty selection shows a toast. With isAdd,
        // the patients go to ClusterDetailsActivity; otherwise they go back to the caller with
        // RESULT_OK. Both paths cast the list to Serializable.
        if (clusterAdapter != null) {
            List<Patient> chosen = clusterAdapter.getChosenPatients();
            if (chosen == null || chosen.isEmpty()) {
                ToastUtil.show(this, "请至少选择一项！");
            } else {
                if (getIntent().getBooleanExtra("isAdd", false)) {
                    Intent intent = new Intent(this, ClusterDetailsActivity.class);
                    intent.putExtra("serviceId", serviceId);
                    intent.putExtra("patients", (Serializable) chosen);
                    startActivityForResult(intent, 0x0000035a);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("patients", (Serializable) chosen);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the ClusterDetailsActivity request is handled here. Its result code is passed
        // through unchanged and this screen closes, so the original caller sees the same outcome.
        // The returned data is not forwarded.
        if (requestCode == 0x0000035a) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * 提交选择的分组
     */
    private void submitCluster() {

        // Joins the selected patient ids with commas. A separator is added only after entries
        // before the last one, so ids 3, 7 and 9 become "3,7,9" with no trailing comma.
        StringBuilder pids = new StringBuilder();
        List<Patient> chosen = clusterAdapter == null ? null : clusterAdapter.getChosenPatients();
        if (chosen == null || chosen.isEmpty()) {
            ToastUtil.show(this, "请至少选择一项！");
        } else {
            for (int i = 0; i < chosen.size(); i++) {
                pids.append(chosen.get(i).getId());
                if (i < chosen.size() - 1) {
                    pids.append(",");
                }
            }
            String access_token = AccountProxy.getInstance().getCurrentAccount().getAccessToken();
            // The title becomes the group name in the update request. The activity returns
            // RESULT_OK only once onNext receives the response, and ClusterCreateActivity checks
            // for that code.
            addSubscription(ClusterApi.updateCluster(access_token, serviceId, title, pids.toString(), null)
                    .subscribe(new ContextSubscriber<ApiResult>(this, "请稍候……") {
                        @Override
                        public void onNext(ApiResult apiResult) {
                            super.onNext(apiResult);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }));
        }
    }
}

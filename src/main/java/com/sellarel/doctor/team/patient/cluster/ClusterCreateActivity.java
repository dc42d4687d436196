/*
 * The first step in creating a new group. It checks the name the user typed, then opens
 * ChoosePatientActivity with that name and the serviceId; that activity picks the members and
 * submits the group. When it returns RESULT_OK, this activity returns RESULT_OK to the activity
 * that launched it through start. The confirm button stays unclickable from the tap until
 * validation fails or a result comes back.
 */
package com.sellarel.doctor.team.patient.cluster;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.binding.ActivityClusterCreateBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.team.patient.cluster.api.ClusterApi;
import com.sellarel.doctor.team.patient.cluster.model.MemberLabel;
import com.sellarel.framework.util.TextLengthUtils;
import com.sellarel.framework.util.ToastUtil;

/**
 * 新建分组
 */
public class ClusterCreateActivity extends BaseActivity implements View.OnClickListener {

    ActivityClusterCreateBinding binding;
    ClusterApi clusterApi;
    int serviceId = -1;
    MemberLabel clusterSource; // 选中的患者分组
    ImageButton confirmButton;
    String clusterName; // 分组名称

    /**
     * The caller chooses the request code. It receives RESULT_OK only after the group has been
     * submitted.
     */
    public static void start(Activity activity, int serviceId, int requestCode) {
        Intent starter = new Intent(activity, ClusterCreateActivity.class);
        starter.putExtra("serviceId", serviceId);
        activity.startActivityForResult(starter, requestCode);
    }

    private void injectViews() {

        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText("编辑分组");

        ImageButton left = (ImageButton) findViewById(R.id.actionbar_left);
        confirmButton = (ImageButton) findViewById(R.id.actionbar_right);
        confirmButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.personalinformationview_ic_ok);
        left.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        left.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();

        clusterApi = new ClusterApi();
        serviceId = getIntent().getIntExtra("serviceId", -1);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Only the -1 default counts as missing here. finish() does not stop the layout setup
        // below from running.
        if (serviceId == -1) {
            finish();
        }

        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_cluster_create);
        injectViews();

        if (clusterSource != null && clusterSource.getName() != null) {
            clusterName = clusterSource.getName();
            binding.nameInput.setText(clusterSource.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.actionbar_right:
                // Blocked at once so a double tap cannot open two member pickers. It is re-enabled
                // when validation fails or a result arrives.
                confirmButton.setClickable(false);
                injectLayout();
                break;
        }
    }

    private void injectLayout() {

        // Surrounding whitespace is trimmed, so a name of only spaces counts as empty.
        String name = binding.nameInput.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "分组名称不能为空！");
            confirmButton.setClickable(true);
        } else if (TextLengthUtils.getWeightedLength(name) > 16) {
                ToastUtil.show(this, "分组名长度不能大于16个英文或8个汉字");
                confirmButton.setClickable(true);
        } else {
            Intent intent = new Intent(this, ChoosePatientActivity.class);
            intent.putExtra("title", name);
            intent.putExtra("serviceId", serviceId);
            // The request code matches the check in onActivityResult.
            startActivityForResult(intent, 0x0000122a);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-enabled for any result, including a cancel, so the user can try again.
        confirmButton.setClickable(true);
        // ChoosePatientActivity sets RESULT_OK only after the update request succeeds.
        if (requestCode == 0x0000122a && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

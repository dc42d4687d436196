/*
 * Hosts the add-drug screen. It reads a TransferInfo from the launching Intent, shows a
 * UseDrugFragment built from it in the fragment container, and listens on the default EventBus for
 * MedicineHolder results, closing itself when one targets the default slot.
 */
package com.sellarel.doctor.team.drug;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.MedicineBean;
import com.sellarel.doctor.bean.TransferInfo;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityAddUseDrugBinding;
import com.sellarel.doctor.team.drug.scanfailed.UseDrugFragment;
import com.sellarel.mcloud.util.FragmentHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddUseDrugActivity extends BaseActivity {

    TransferInfo drugInfo;
    ActivityAddUseDrugBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_use_drug);
        // This is null if the Intent has no extra under TransferInfo.TAG; the value is handed to
        // the fragment as is.
        drugInfo = (TransferInfo) getIntent().getSerializableExtra(TransferInfo.TAG);
        injectViews();
        UseDrugFragment fragment = UseDrugFragment.newInstance(drugInfo);
        FragmentHelper.showFragment(getSupportFragmentManager(), fragment, R.id.fragment);

        // The guard skips a second register call, which EventBus rejects with an exception for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void injectViews() {
        binding.titleBar.leftButton.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.title.setText(R.string.add_use_drug);
        binding.titleBar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate, so the default EventBus stops delivering
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void result(MedicineBean.MedicineHolder result) {
        // Delivered on the main thread; results for any other index leave the activity open.
        if (result.index == MedicineBean.MedicineHolder.DEFAULT_SLOT) {
            finish();
        }
    }
}

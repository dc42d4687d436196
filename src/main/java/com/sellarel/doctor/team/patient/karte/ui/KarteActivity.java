/*
 * Lists a patient's kartes, lets the user filter them by type and starts adding a new one. It
 * reads the service and patient ids from its intent, writes them into the presenter's request
 * parameters and then asks KartePresenter for the list; results come back through showKartes and
 * showKarteModules. Choosing a note kind loads its modules, which are forwarded to
 * AddKarteContainerActivity with request code 105. A successful result reloads the list when the
 * added type is on screen. Types are 1 operation note, 2 discharge summary, 3 other note, and 0
 * for all.
 */
package com.sellarel.doctor.team.patient.karte.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.cloud.widget.PopupListWindow;
import com.sellarel.doctor.di.BaseDaggerActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityKarteBinding;
import com.sellarel.doctor.team.patient.karte.bean.Karte;
import com.sellarel.doctor.team.patient.karte.bean.KarteModule;
import com.sellarel.doctor.team.patient.karte.presenter.KartePresenter;
import com.sellarel.doctor.team.patient.karte.presenter.contract.KarteContract;
import com.sellarel.doctor.team.patient.karte.ui.fragment.KarteListFragment;
import com.sellarel.framework.fragment.BottomFragmentBuilder;
import com.sellarel.mcloud.util.FragmentHelper;

import java.util.List;

public class KarteActivity extends BaseDaggerActivity<KartePresenter> implements View.OnClickListener, KarteContract.KarteListView {

    ActivityKarteBinding binding;

    private KarteListFragment karteFragment;

    private String[] menuItems;
    /**
     * Type of the list on screen, where 0 means all types. It changes only when a load result
     * arrives in showKartes.
     */
    private int currentType = 0;


    private int serviceId;
    private int patientId;

    /**
     * These key names must match the ones read in onCreate; a missing extra reads as 0.
     */
    public static void start(Context context, int serviceId, int patientId) {
        Intent intent = new Intent(context, KarteActivity.class);
        intent.putExtra("service_id", serviceId);
        intent.putExtra("patientid", patientId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        serviceId = getIntent().getIntExtra("service_id", 0);
        patientId = getIntent().getIntExtra("patientid", 0);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_karte);


        binding.llAddRecord.setOnClickListener(this);

        initViews();
        karteFragment = KarteListFragment.newInstance();
        FragmentHelper.addFragment(getSupportFragmentManager(), karteFragment, R.id.fragment);


        // Injection must come before injectLayout, which writes into the presenter, and both must
        // come before the first load so that the request carries the ids.
        getActivityComponent().inject(this);
        injectLayout();

        presenter.loadKartes(this, currentType);
    }

    @Override
    public void injectLayout() {
        super.injectLayout();
        // The presenter sends length as syncid and offset as serviceid, so the patient id goes out
        // as the user id and the service id as the doctor id.
        presenter.requestParams.length=patientId;
        presenter.requestParams.offset=serviceId;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 105 && data != null) {
            int type = data.getIntExtra("type", -1);
            // Reloads only if the new karte can appear in the current list. Showing type 2 and
            // adding type 2 triggers a reload, and so does showing all (0); showing type 2 and
            // adding type 1 does not.
            if (type == currentType || currentType == 0) {
                getPresenter().loadKartes(this, currentType);
            }
        }
    }

    private void initViews() {
        binding.actionbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.actionbar.actionbarLeft.setOnClickListener(this);
        binding.actionbar.actionbarTitle.setText(R.string.module_karte);
        binding.actionbar.actionbarRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zlrecord_chooseicon, 0, 0, 0);
        binding.actionbar.actionbarRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                finish();
                break;
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right:
                showTypeMenu(v);

                break;
            case R.id.ll_add_record:
                // The bottom sheet routes its item clicks back to this method; tv_off has no case
                // here.
                BottomFragmentBuilder.newInstance(R.layout.dialog_fragment_add_karte_record, new int[]{R.id.tv_operation_note, R.id.tv_out_hosp, R.id.tv_other_note, R.id.tv_off})
                        .setOnClickListener(this).show(getSupportFragmentManager(), "BottomFragment");
                break;
            // These ids map to types 1 to 3, the same numbering the filter menu uses.
            case R.id.tv_operation_note:
                presenter.loadKarteModules(this, 1);
                break;
            case R.id.tv_out_hosp:
                presenter.loadKarteModules(this, 2);
                break;
            case R.id.tv_other_note:
                presenter.loadKarteModules(this, 3);
                break;
        }
    }

    private void showTypeMenu(View anchor) {
        // Built once, in the order operation note, discharge summary, other note, all.
        if (menuItems == null) {
            menuItems = new String[]{getString(R.string.karte_operation_note),
                    getString(R.string.karte_discharge_summary),
                    getString(R.string.karte_other_note),
                    getString(R.string.karte_all),
            };
        }
        PopupListWindow.with(this)
                .setItems(menuItems, (currentType + menuItems.length - 1) % menuItems.length)
                .setOnItemClickListener(new PopupListWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The last item ("all") maps to type 0
                        presenter.loadKartes(KarteActivity.this, (position + 1) % menuItems.length);
                    }
                })
                .showAsDropDown(anchor, -120, 0);
    }


    @Override
    public void showKartes(int type, List<Karte> list) {
        currentType = type;
        karteFragment.setKartes(list);
    }

    @Override
    public void showKarteModules(int type, List<KarteModule> karteModules) {
        KarteModule.KarteModuleParams karteModuleParams = new KarteModule.KarteModuleParams();
        karteModuleParams.modules = karteModules;
        karteModuleParams.type = type;
        karteModuleParams.serviceId = serviceId;
        karteModuleParams.patientId = patientId;
        Intent intent = new Intent(this, AddKarteContainerActivity.class);
        intent.putExtra("KarteModule_List", karteModuleParams);
        startActivityForResult(intent, 105);
    }
}

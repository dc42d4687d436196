/*
 * Lets the user search drugs and add one to a patient's drug use. onCreateView reads the
 * TransferInfo, wires the search and scan buttons, and builds a DrugSearchPresenter for the
 * patient that is handed the host activity's intent. The presenter calls back showSearchHistory to
 * fill the key rows and showSearchResults or showLastSearch to fill the drug rows. Tapping a drug
 * sends it as a one-element JSON array marked "add"; on success, a MedicineHolder for the default
 * slot is posted on the default EventBus.
 */
package com.sellarel.doctor.team.drug.scanfailed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.doctor.bean.MedicineBean;
import com.sellarel.doctor.bean.TransferInfo;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.drug.DrugQrCodeActivity;
import com.sellarel.doctor.team.drug.controller.DrugApi;
import com.sellarel.doctor.team.drug.persenter.DrugSearchPresenter;
import com.sellarel.doctor.team.drug.persenter.contract.DrugSearchContract;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * 添加用药: searches drugs (showing the search history, or the drugs of a scanned barcode) and adds
 * the one picked to what the patient uses; then posts a MedicineHolder for the default slot.
 * TransferInfo: kind = message id, index = patient id, quantity = service id, note = token.
 */
public class UseDrugFragment extends ContentFragment implements DrugSearchContract.SearchView2 {

    /**
     * Read in onCreateView; every request here uses its fields: note as token, kind as message id,
     * index as patient id, quantity as service id.
     */
    private TransferInfo info;
    private DrugSearchPresenter presenter;
    private EditText keyword;
    private LinearLayout history;
    private LinearLayout results;

    public static UseDrugFragment newInstance(TransferInfo info) {
        UseDrugFragment fragment = new UseDrugFragment();
        Bundle args = new Bundle();
        args.putSerializable(TransferInfo.TAG, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_use_drug, container, false);
        info = (TransferInfo) getArguments().getSerializable(TransferInfo.TAG);
        keyword = (EditText) root.findViewById(R.id.et_keyword);
        history = (LinearLayout) root.findViewById(R.id.layout_history);
        results = (LinearLayout) root.findViewById(R.id.layout_results);
        root.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keyword.getText().toString().trim());
            }
        });
        root.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning passes the same TransferInfo on, so a drug found by barcode opens the
                // drug-use screen for the same patient and message.
                DrugQrCodeActivity.start(getContext(), info);
            }
        });
        // The presenter is built for the patient id; a new one is made each time the view is
        // created.
        presenter = new DrugSearchPresenter(info.index);
        presenter.attachView(this);
        // Called after attachView so the presenter already has a view to report what it loads.
        presenter.loadFromIntent(getActivity().getIntent());
        return root;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    private void search(String key) {
        // A key that is empty after trimming makes no request.
        if (!TextUtils.isEmpty(key)) {
            presenter.search(getContext(), info.note, info.quantity, info.index, key);
        }
    }

    @Override
    public void showSearchHistory(List<String> keys) {
        // Clearing first makes each call replace the rows instead of adding to them.
        history.removeAllViews();
        for (final String key : keys) {
            history.addView(row(key, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is set too, so it shows the key being searched again.
                    keyword.setText(key);
                    search(key);
                }
            }));
        }
    }

    @Override
    public void showSearchResults(List<MedicineBean> drugs) {
        // New results and the last search are drawn the same way, replacing the rows each time.
        showLastSearch(drugs);
    }

    @Override
    public void showLastSearch(List<MedicineBean> drugs) {
        results.removeAllViews();
        for (final MedicineBean drug : drugs) {
            // A name "A" with specification "10mg" shows as "A 10mg", and with a null
            // specification as "A"; a null name shows as the text "null".
            results.addView(row(drug.medicineName + (drug.specification == null ? "" : " " + drug.specification), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    add(drug);
                }
            }));
        }
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        // setPadding takes raw pixels, so the 24 is not scaled for screen density.
        row.setPadding(24, 24, 24, 24);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }

    private void add(final MedicineBean drug) {
        // Changes the MedicineBean passed in; that same object is later put in the posted holder.
        drug.action = "add";
        String updata = MedicineBean.toJsonArray(Collections.singletonList(drug)).toString();
        // The argument order differs from search: token, message id, patient id, then service id.
        addSubscription(DrugApi.searchDrugDetail(info.note, info.kind, info.index, info.quantity, updata)
                .subscribe(new DispatchSubscribe<ApiResult>(getContext(), new CustomDialogProgress(getContext())) {
                    @Override
                    public void onNext(ApiResult result) {
                        super.onNext(result);
                        // Built only in onNext, so a failed request posts no holder.
                        MedicineBean.MedicineHolder holder = new MedicineBean.MedicineHolder();
                        holder.medicine = drug;
                        holder.index = MedicineBean.MedicineHolder.DEFAULT_SLOT;
                        EventBus.getDefault().post(holder);
                    }
                }));
    }
}

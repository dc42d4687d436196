/*
 * Form for reporting a drug the barcode lookup did not find. newInstance stores the TransferInfo
 * and the scanned code in the arguments. onCreateView shows the code and, on submit, passes the
 * token, service id, patient id, maker, code and remark to a DrugSubmitPresenter. When the
 * presenter calls onSubmitFinished, the host's restartScan removes this fragment and clears the
 * barcode. The presenter is attached in onCreateView and detached in onDestroyView.
 */
package com.sellarel.doctor.team.drug.scanfailed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.doctor.bean.TransferInfo;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.drug.DrugQrCodeActivity;
import com.sellarel.doctor.team.drug.persenter.DrugSubmitPresenter;
import com.sellarel.doctor.team.drug.persenter.contract.DrugSubmitContract;
import com.sellarel.framework.fragment.ContentFragment;

/**
 * 提交药品信息: reports a drug the scan does not know (its maker and a remark, the scanned code as
 * its id) through DrugSubmitPresenter; once sent, the host scans again.
 * TransferInfo: index = patient id, quantity = service id, note = token.
 */
public class DrugSubmitFragment extends ContentFragment implements DrugSubmitContract.SubmitView {

    private static final String CODE = "code";

    /**
     * Set by a cast in onAttach, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private DrugQrCodeActivity activity;
    private DrugSubmitPresenter presenter;

    public static DrugSubmitFragment newInstance(TransferInfo info, String code) {
        DrugSubmitFragment fragment = new DrugSubmitFragment();
        Bundle args = new Bundle();
        args.putSerializable(TransferInfo.TAG, info);
        args.putString(CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (DrugQrCodeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_drug_submit, container, false);
        final TransferInfo info = (TransferInfo) getArguments().getSerializable(TransferInfo.TAG);
        final String code = getArguments().getString(CODE);
        final EditText company = (EditText) root.findViewById(R.id.et_company);
        final EditText remark = (EditText) root.findViewById(R.id.et_remark);
        ((TextView) root.findViewById(R.id.tv_barcode)).setText(code);
        root.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is assigned below this listener, but a click can only come after
                // onCreateView returns, so it is set by then.
                presenter.submit(getContext(), info.note, info.quantity, info.index,
                        company.getText().toString().trim(), code, remark.getText().toString().trim());
            }
        });
        // Attached per created view and detached in onDestroyView, keeping each attach paired with
        // one detach.
        presenter = new DrugSubmitPresenter();
        presenter.attachView(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onSubmitFinished() {
        // restartScan removes the fragment in R.id.fragment, which is this one.
        activity.restartScan();
    }
}

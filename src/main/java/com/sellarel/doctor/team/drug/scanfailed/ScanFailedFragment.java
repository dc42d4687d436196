/*
 * Inflates the scan-failed layout and routes its two buttons to the host activity, one to
 * restartScan and the other to submitDrug.
 */
package com.sellarel.doctor.team.drug.scanfailed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentScanFailedBinding;
import com.sellarel.doctor.team.drug.DrugQrCodeActivity;
import com.sellarel.framework.fragment.ContentFragment;

/**
 * Shown when a scan fails. Its actions hand control back to the hosting activity so it can
 * scan again, or report the unknown drug.
 */
public class ScanFailedFragment extends ContentFragment {

    DrugQrCodeActivity activity;
    FragmentScanFailedBinding binding;

    /**
     * Sets no arguments; the fragment needs nothing beyond its host.
     */
    public static ScanFailedFragment newInstance() {
        ScanFailedFragment fragment = new ScanFailedFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties the fragment to DrugQrCodeActivity; any other host throws
        // ClassCastException on attach.
        activity = (DrugQrCodeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan_failed, container, false);
        // activity is read at click time and is set in onAttach, which runs before onCreateView,
        // so the listeners always find a host while attached.
        binding.rescanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.restartScan();
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.submitDrug();
            }
        });
        return binding.getRoot();
    }

}

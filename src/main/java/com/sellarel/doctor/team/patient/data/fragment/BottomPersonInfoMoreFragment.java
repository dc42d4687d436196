/*
 * A bottom sheet that lists two menu entries with icons, plus a close button. The caller creates
 * it with newInstance, sets the item listener, then shows it. onCreateView builds the entries,
 * passes the listener to a LabelItemAdapter and lets the close button dismiss the sheet.
 */
package com.sellarel.doctor.team.patient.data.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentPersonInfoMoreBinding;
import com.sellarel.doctor.team.patient.data.fragment.adapters.LabelItemAdapter;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.Arrays;

/**
 * The bottom sheet of more services for a patient: 0 gives a coupon, 1 shows the QR code; the
 * listener is told which was tapped.
 */
public class BottomPersonInfoMoreFragment extends BottomSheetDialogFragment {

    /**
     * Kept only in this field, not in the arguments, so a sheet rebuilt by the system starts with
     * no listener.
     */
    private ItemClickListener listener;

    public static BottomPersonInfoMoreFragment newInstance() {
        return new BottomPersonInfoMoreFragment();
    }

    /**
     * Returns this for chaining; it must be called before the view is created, because
     * onCreateView copies the listener into the adapter only once.
     */
    public BottomPersonInfoMoreFragment setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPersonInfoMoreBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_person_info_more, container, false);
        LabelItemAdapter adapter = new LabelItemAdapter(R.layout.item_bottom_person_info_more);
        // The order of these entries fixes the positions the listener receives, so adding or
        // reordering entries shifts them.
        adapter.setItems(Arrays.asList(
                new LabelItemAdapter.LabelItem(R.drawable.patient_more_ic_coupon, getString(R.string.coupon_setting_present_coupon)),
                new LabelItemAdapter.LabelItem(R.drawable.patient_more_ic_qrcode, getString(R.string.patient_more_qrcode))));
        adapter.setOnItemClickListener(listener);
        binding.rvMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMenu.setAdapter(adapter);
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return binding.getRoot();
    }
}

/*
 * Simpler form for one service item, showing only the open switch, price, description and unit.
 * The item comes from the fragment arguments. When item.enabled is false, the switch and save are
 * hidden and the price is locked. Toggling the switch locks or unlocks the price. Save checks the
 * price when open and passes the updated item to the hosting ServiceItemActivity.
 */
package com.sellarel.doctor.team.member.ui.fragment.serviceitem;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.bean.ServiceItemDes;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentManageItemBinding;
import com.sellarel.doctor.team.member.ui.activity.ServiceItemActivity;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.util.ToastUtil;

public class ServiceItemManageFragment extends ContentFragment implements View.OnClickListener {


    FragmentManageItemBinding binding;
    /**
     * Set by casting the attaching context. Any other host throws ClassCastException.
     */
    private ServiceItemActivity host;
    private ServiceItemDes item;

    /**
     * Switch state shown on screen, starting from item.isOpen() and flipped on each tap.
     */
    private boolean enabled;
    /**
     * The price as loaded. A non-integer price is saved only when it still equals this value.
     */
    private String originalPrice;

    public static ServiceItemManageFragment newInstance(ServiceItemDes serviceItemDes) {
        ServiceItemManageFragment fragment = new ServiceItemManageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ServiceItemDes.TAG, serviceItemDes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.host = (ServiceItemActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_manage_item, container, false);
        // Requires creation through newInstance, since fillForm reads item without a null check.
        item = (ServiceItemDes) getArguments().getSerializable(ServiceItemDes.TAG);

        binding.save.setOnClickListener(this);
        binding.openSwitch.setOnClickListener(this);

        fillForm();

        return binding.getRoot();
    }

    private void fillForm() {

        this.enabled = item.isOpen();
        binding.openSwitch.setChecked(enabled);
        binding.price.setText(item.price);
        originalPrice = item.price;
        binding.description.setText(item.description);
        binding.unit.setText(item.unit);

        if (!item.enabled) {
            binding.switchLayout.setVisibility(View.GONE);
            binding.save.setVisibility(View.GONE);
        }

        // Price input is locked when the item cannot be edited or is closed.
        if(!item.enabled || !enabled){
            binding.price.setEnabled(false);
            binding.price.setClickable(false);
            binding.price.setBackgroundColor(Color.parseColor("#ffffff"));
        }


    }

    @Override
    public void onClick(View v) {

        if (v == binding.save) {

            // Set before the price check, so the open flag stays on item even when the check
            // returns early.
            item.open = binding.openSwitch.isChecked() ? "Y" : "N";

            // Closed items keep their old price without any check.
            if (item.isOpen()) {
                String priceStr = binding.price.getText().toString().trim();
                if (TextUtils.isEmpty(priceStr)) {
                    ToastUtil.show(host, "价格不能为空");
                    return;
                }

                // "80" is saved, while "10000" and "-5" are rejected. "abc" fails parsing and is
                // accepted only if it equals originalPrice.
                try {
                    int price = Integer.valueOf(priceStr);
                    if (price < 0 || price >= 10000) {
                        ToastUtil.show(host, "请输入0-9999之间的整数");
                        return;
                    }

                    item.price = priceStr;

                } catch (final Exception e) {
                    if (!TextUtils.equals(originalPrice, priceStr)) {
                        ToastUtil.show(host, "请输入0-9999之间的整数");
                        return;
                    } else {
                        item.price = priceStr;
                    }
                }
            }

            // Hands the same, now updated item object to the host.
            host.updateItem(item);

        } else if (v == binding.openSwitch) {
            enabled = !enabled;
            binding.openSwitch.setChecked(enabled);

            // Switching off restores the price field from item, discarding unsaved input.
            if (!enabled) {
                binding.price.setEnabled(false);
                binding.price.setClickable(false);
                binding.price.setBackgroundColor(Color.parseColor("#ffffff"));
                binding.price.setText(item.price);
            } else
            {
                binding.price.setEnabled(true);
                binding.price.setClickable(true);
                binding.price.setBackgroundResource(R.drawable.doctor_suggest);
            }

        }
    }
}

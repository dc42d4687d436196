/*
 * Shows each ServiceScenario as a block with an open switch and a nested list of that scenario's
 * items. The nested list is drawn by a QuantityAdapter that is built fresh on every bind. When the
 * switch flips, the new open state is written back onto the scenario. Then every child item's
 * selected flag is set: true only when the scenario's flag is set and the switch is on, otherwise
 * false.
 */
package com.sellarel.doctor.team.member.adapter;

import android.widget.CompoundButton;

import com.sellarel.cloud.widget.ItemDividerDecoration;
import com.sellarel.doctor.bean.ServiceScenario;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemCouponSettingBlockBinding;
import com.sellarel.widget.FullyLinearLayoutManager;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

/**
 * 团队权限的收发费设置的适配器
 */
public class CouponSettingAdapter extends BindingRecyclerAdapter<ServiceScenario, ItemCouponSettingBlockBinding> {

    public CouponSettingAdapter(int layoutResId) {
        super(layoutResId);

    }


    @Override
    public void convert(BindingViewHolder<ItemCouponSettingBlockBinding> holder, ItemCouponSettingBlockBinding binding, final ServiceScenario scenario) {
        binding.setScenario(scenario);
        binding.recyclerView.setNestedScrollingEnabled(true);
        // Rebinding a reused block keeps the same nested RecyclerView, so this count check stops
        // one more divider being stacked on each bind.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new ItemDividerDecoration(holder.itemView.getContext(), 1));
        }
        binding.recyclerView.setHasFixedSize(true);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(holder.itemView.getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // Each scenario block gets its own child adapter over the scenario's items.
        final QuantityAdapter childAdapter = new QuantityAdapter(R.layout.item_coupon_setting);
        childAdapter.setData(scenario.getItems());
        binding.recyclerView.setAdapter(childAdapter);
        // Setting the listener replaces the one from the previous bind, so it always closes over
        // this bind's scenario and child adapter.
        binding.openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                scenario.setOpen(isChecked);
                // Example: with the flag set, switching on selects every item; switching off
                // deselects every item whatever the flag is.
                childAdapter.setAllChecked(scenario.isFlagSet() && isChecked);
            }
        });
    }


}

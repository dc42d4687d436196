/*
 * Lists a scenario's items, each with a quantity field. As the user edits the field, the typed
 * text is parsed into the item's itemNum. setAllChecked overwrites the selected flag on every item
 * and then redraws all rows. CouponSettingAdapter calls it from its open switch.
 */
package com.sellarel.doctor.team.member.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.sellarel.doctor.bean.ServiceScenario;
import com.sellarel.doctor.kidney.binding.ItemCouponSettingBinding;
import com.sellarel.framework.util.TextLengthUtils;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

/**
 * 团队权限的时间权限的数字控件;
 */
public class QuantityAdapter extends BindingRecyclerAdapter<ServiceScenario.ScenarioItem, ItemCouponSettingBinding> {

    public QuantityAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Writes selected on each item in getData() before a single full refresh; with an empty list
     * only the refresh happens.
     */
    public void setAllChecked(boolean isAllChecked) {
        for (ServiceScenario.ScenarioItem item : getData()) {
            item.selected = isAllChecked;
        }
        notifyDataSetChanged();
    }


    @Override
    public void convert(BindingViewHolder<ItemCouponSettingBinding> holder, ItemCouponSettingBinding binding, final ServiceScenario.ScenarioItem item) {
        //禁止复用该item，避免每次绑定添加的输入监听导致数据错乱
        holder.setIsRecyclable(false);
        // Each bind adds a watcher rather than replacing one, and the watcher writes into the item
        // captured for that bind.
        binding.quantityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                // Text the utility counts as empty leaves itemNum at its last value. "12" sets 12.
                // Text that does not parse as an int, such as a number beyond int range, is
                // dropped by the catch.
                if (!TextLengthUtils.isEmpty(number)) {
                    try {
                        item.itemNum = Integer.parseInt(number);
                    } catch (NumberFormatException e) {
                        // keep itemNum at its last value
                    }
                }
            }
        });
        binding.setItem(item);
    }


}

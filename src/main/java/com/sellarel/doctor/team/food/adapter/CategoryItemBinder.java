/*
 * Renders one food-detail row from a Food.FoodSummary. The superclass, given the layout id,
 * manages the list and holders, and bind writes the name and value as plain text.
 */
package com.sellarel.doctor.team.food.adapter;

import android.text.Html;

import com.sellarel.doctor.kidney.binding.ItemFoodDetailBinding;
import com.sellarel.doctor.team.food.model.Food;
import com.sellarel.widget.adapter.BindingRecyclerAdapter;
import com.sellarel.widget.adapter.holder.BindingViewHolder;

public class CategoryItemBinder extends BindingRecyclerAdapter<Food.FoodSummary, ItemFoodDetailBinding> {
    public CategoryItemBinder(int layoutId) {
        super(layoutId);
    }

    @Override
    public void bind(BindingViewHolder<ItemFoodDetailBinding> holder, ItemFoodDetailBinding binding, Food.FoodSummary item) {
        binding.nameText.setText(item.getName());
        binding.valueText.setText(item.getValue());
        // The description is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        binding.descriptionText.setText(Html.fromHtml(item.getDescription()));
    }
}

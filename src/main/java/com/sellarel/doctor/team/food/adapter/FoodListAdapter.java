/*
 * Lists foods in a RecyclerView with name, HTML-rendered description and image. Tapping a row
 * opens FoodDetailActivity with the whole Food. setFoods replaces the backing list, while addFoods
 * appends to whichever list is currently held.
 */
package com.sellarel.doctor.team.food.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ListItemFoodBinding;
import com.sellarel.doctor.team.food.FoodDetailActivity;
import com.sellarel.doctor.team.food.model.Food;

import java.util.ArrayList;
import java.util.List;

public class FoodListAdapter extends RecyclerView.Adapter<FoodListAdapter.FoodViewHolder> {
    List<Food> foods = new ArrayList<>();
    Context    context;

    public FoodListAdapter(List<Food> catagories, Context context) {
        this.foods = catagories;
        this.context = context;
    }

    public void setFoods(List<Food> foods) {
        this.foods = foods;
        notifyDataSetChanged();
    }

    public void addFoods(List<Food> foods) {
        // Appends into the held list itself, so that list must be mutable. After setFoods it is
        // the caller's own list, which is changed in place.
        this.foods.addAll(foods);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    @Override
    public FoodViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_food, parent, false);
        return new FoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FoodViewHolder holder, int position) {
        final Food food = foods.get(position);
        holder.binding.foodName.setText(food.getName());
        holder.binding.foodDescription.setText(Html.fromHtml(food.getDescription()));
        // Passes findfood_morenpic as the placeholder drawable for this image load.
        ImageLoader.loadUrlWithPlaceholder(food.getImageUrl(), holder.binding.foodImage, R.drawable.findfood_morenpic);
        // The whole row is clickable, not just the image. The listener is reset on every bind, so
        // a recycled row opens the food it now shows.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodDetailActivity.start(context, food);
            }
        });
    }

    class FoodViewHolder extends RecyclerView.ViewHolder {
        ListItemFoodBinding binding;

        public FoodViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}

/*
 * Shows food categories in a RecyclerView, giving each row the category's image and name. Tapping
 * the image opens FoodListActivity for that category's id and name. The list is held by reference
 * and is swapped wholesale by setCategories, which redraws every row.
 */
package com.sellarel.doctor.team.food.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ListItemFoodCategoryBinding;
import com.sellarel.doctor.team.food.FoodListActivity;
import com.sellarel.doctor.team.food.model.FoodCategory;

import java.util.ArrayList;
import java.util.List;

public class FoodCategoryAdapter extends RecyclerView.Adapter<FoodCategoryAdapter.CategoryViewHolder> {
    List<FoodCategory> categories = new ArrayList<>();
    Context            context;

    public FoodCategoryAdapter(List<FoodCategory> catagories, Context context) {
        // The caller's list is kept as given, not copied, and replaces the empty default; a null
        // list would make getItemCount throw.
        this.categories = catagories;
        this.context = context;
    }

    public void setCategories(List<FoodCategory> categories) {
        this.categories = categories;
        // notifyDataSetChanged rebinds every row, because no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.list_item_food_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        final FoodCategory category = categories.get(position);
        ImageLoader.loadUrlDefault(category.getImageUrl(), holder.binding.categoryImage);
        holder.binding.categoryName.setText(category.getName());
        // A fresh listener is set on each bind, so a recycled holder opens the category it now
        // shows, captured through the final local.
        holder.binding.categoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodListActivity.start(context, category.getId(), category.getName());
            }
        });
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        ListItemFoodCategoryBinding binding;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches the generated binding to the inflated row, so
            // onBindViewHolder can reach its views by name.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}

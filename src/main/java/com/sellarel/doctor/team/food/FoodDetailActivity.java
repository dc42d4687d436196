/*
 * Shows one food passed in the launching intent. start packs the food as an extra, and initView
 * inflates the data-binding layout and reads the food back. initListener then fills the action
 * bar, image, texts, level tag and a vertical list of detail rows. initListener relies on initView
 * having already set both binding and food.
 */
package com.sellarel.doctor.team.food;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.kidney.binding.ActivityFoodDetailBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.team.food.adapter.CategoryItemBinder;
import com.sellarel.doctor.team.food.model.Food;

public class FoodDetailActivity extends BaseActivity {

    ActivityFoodDetailBinding binding;
    Food food;
    CategoryItemBinder adapter;

    /**
     * Stores the food under the key "food", the same key initView reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, Food food) {
        Intent intent = new Intent(context, FoodDetailActivity.class);
        intent.putExtra("food", food);
        context.startActivity(intent);
    }

    private void injectViews() {

        TextView titleView = (TextView) findViewById(R.id.actionbar_title);
        ImageButton backButton = (ImageButton) findViewById(R.id.actionbar_left);

        titleView.setText(food.getName());
        backButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_food_detail);
        // The cast needs the extra to be a Food; an intent started without start has no such extra
        // and yields null.
        food = (Food) getIntent().getSerializableExtra("food");

        // A missing food closes the screen instead of showing an empty one.
        if (food == null) {
            this.finish();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        injectViews();

        ImageLoader.loadUrlWithExtra(food.getImageUrl(), binding.ivFood, true);
        binding.tvName.setText(food.getName());
        binding.tvSubtitle.setText(food.getSubtitle());
        // The level tag is hidden when there is no level description; otherwise the level number
        // chooses the arrow drawn to the right of the text.
        if (TextUtils.isEmpty(food.getLevelDesc())) {
            binding.tvLevel.setVisibility(View.GONE);
        } else {
            binding.tvLevel.setVisibility(View.VISIBLE);
            binding.tvLevel.setText(food.getLevelDesc());
            int degree = food.getLevel();

            // 3 marks a high level, 1 a low level
            if (degree == 3) {
                binding.tvLevel.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.sellarel.doctor.kidney.R.drawable.highlevel_arrow), null);
            } else if (degree == 1) {
                binding.tvLevel.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.sellarel.doctor.kidney.R.drawable.lowlevel_arrow), null);
            } else {
                // Any other level, such as 2, shows the description with no arrow.
                binding.tvLevel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        binding.tvDescription.setText(food.getDescription());
        // The detail rows are stacked vertically with a divider between them.
        binding.rvDetail.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDetail.addItemDecoration(new SimpleItemDecoration(this));


        // The adapter is built from the food's detail list with the item_food_detail row layout.
        adapter = new CategoryItemBinder(com.sellarel.doctor.kidney.R.layout.item_food_detail);
        adapter.setData(food.getDetails());
        binding.rvDetail.setAdapter(adapter);
    }
}

/*
 * Searches foods by keyword and shows a 3-column grid of food categories while the search box is
 * empty. initListener inflates the layout and wires the search box and icons to this activity, and
 * initEvent fetches the categories. A keyword sent from the keyboard's done action or the search
 * icon hides the keyboard and fetches matches, which replace the grid with either the result list
 * or a no-result view. Three panels are switched on and off: the category grid, the result layout
 * and the no-result view. Clearing the text, or pressing back from the results, returns to the
 * grid.
 */
package com.sellarel.doctor.team.food;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.kidney.binding.ActivityFoodSearchBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.food.adapter.FoodCategoryAdapter;
import com.sellarel.doctor.team.food.adapter.FoodListAdapter;
import com.sellarel.doctor.team.food.repository.FoodRepository;
import com.sellarel.doctor.team.food.model.Food;
import com.sellarel.doctor.team.food.model.FoodCategory;

import java.util.List;

public class FoodSearchActivity extends BaseActivity implements TextWatcher,View.OnClickListener,  TextView.OnEditorActionListener{

    /**
     * Fetched in initListener and used to hide the soft keyboard when a search starts.
     */
    InputMethodManager inputManager;
    /**
     * Grid adapter, created from the first non-empty category list.
     */
    FoodCategoryAdapter adapter;
    /**
     * Result adapter, created on the first non-empty result and reused by later searches.
     */
    FoodListAdapter resultAdapter;
    ActivityFoodSearchBinding binding;

    public static synchronized void start(Context context){
        Intent intent = new Intent(context, FoodSearchActivity.class);

        context.startActivity(intent);
    }


    private void injectViews(){

        TextView titleView = (TextView) findViewById(R.id.actionbar_title);
        ImageButton backBtn = (ImageButton) findViewById(R.id.actionbar_left);

        titleView.setText("找食物");
        backBtn.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // binding is set here, so everything that touches binding relies on initListener having
        // run first.
        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_food_search);

        injectViews();

        binding.etSearch.setOnEditorActionListener(this);
        binding.etSearch.addTextChangedListener(this);
        binding.ivIconSearch.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        injectLayout();
    }




    private void injectLayout() {

        addSubscription(FoodRepository.fetchFoodCategories(AccountProxy.getInstance().getCurrentAccount().getAccessToken())
                .subscribe(new DispatchSubscribe<List<FoodCategory>>(this) {
                    @Override
                    public void onNext(List<FoodCategory> categories) {

                        handleCategories(categories);
                    }

                    public void handleCategories(List<FoodCategory> categories) {

                        showCategories(categories);
                    }
                }));
    }

    private void showCategories(List<FoodCategory> categories) {

        // A null or empty category list leaves the screen as it was.
        if (categories == null || categories.isEmpty()) {

            return;

        } else {

            // The first list creates the grid adapter and its 3-column layout manager; later lists
            // only replace the adapter's data.
            if (adapter == null) {
                adapter = new FoodCategoryAdapter(categories, this);

                binding.rvCategory.setLayoutManager(new GridLayoutManager(this, 3));
                binding.rvCategory.setAdapter(adapter);

            } else {
                adapter.setCategories(categories);
            }

            // Showing the categories hides both the result list and the no-result view.
            binding.resultLayout.setVisibility(View.GONE);
            binding.noResultView.setVisibility(View.GONE);
            binding.rvCategory.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean consumed = false;

        // Only the done action starts a search, and only with a non-blank keyword. Returning false
        // for a blank keyword leaves the action to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String keyword = v.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                consumed = true;
                searchFoods(keyword);
            }
        }

        return consumed;
    }

    private void searchFoods(String keyword) {
        //输入完后隐藏获得焦点的文本输入框键盘
        inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        // Searches with the current account's access token; both callers pass a keyword that is
        // already trimmed and non-empty.
        addSubscription(FoodRepository
                .searchFoods(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), keyword)
                .subscribe(new DispatchSubscribe<List<Food>>(this) {

                    @Override
                    public void onNext(List<Food> foods) {

                        handleResults(foods);
                    }

                    public void handleResults(List<Food> foods) {

                        showSearchResults(foods);
                    }
                }));
    }

    private void showSearchResults(List<Food> foods) {

        // No matches hide both the grid and the results and show the no-result view.
        if (foods == null || foods.isEmpty()) {

            binding.resultLayout.setVisibility(View.GONE);
            // show no data view
            binding.noResultView.setVisibility(View.VISIBLE);
            binding.rvCategory.setVisibility(View.GONE);

        } else {

            // The first non-empty result sets up the list once; later searches only swap the
            // adapter's data.
            if(resultAdapter==null){
                resultAdapter = new FoodListAdapter(foods,this);

                binding.rvResult.setLayoutManager(new LinearLayoutManager(this));
                binding.rvResult.addItemDecoration(new SimpleItemDecoration(this));
                binding.rvResult.setAdapter(resultAdapter);

            } else {

                resultAdapter.setFoods(foods);
            }

            // Jumps back to the top so that a new result set does not open at the scroll position
            // of the previous search.
            binding.rvResult.scrollToPosition(0);

            binding.rvCategory.setVisibility(View.GONE);
            binding.noResultView.setVisibility(View.GONE);
            binding.resultLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the box itself rather than s. An empty box, such as after the delete icon or the
        // back key cleared it, returns to the category grid and hides the delete icon.
        if(binding.etSearch.getText().toString().isEmpty()){
            binding.resultLayout.setVisibility(View.GONE);
            binding.noResultView.setVisibility(View.GONE);
            binding.rvCategory.setVisibility(View.VISIBLE);
            binding.ivDelete.setVisibility(View.GONE);
        } else {
            binding.ivDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
         int id = v.getId();
        switch (id) {
            case com.sellarel.doctor.kidney.R.id.iv_delete:
                // clear action must be trigger
                binding.etSearch.setText("");
                hideKeyboard();
                break;

            case com.sellarel.doctor.kidney.R.id.iv_icon_search:
                // search button on click.
                String keyword = binding.etSearch.getText().toString().trim();
                // A blank box does nothing.
                if(!TextUtils.isEmpty(keyword)){
                    searchFoods(keyword);
                }

                break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean consumed = false;
        // Back leaves the screen only while the grid is showing. From the results or the no-result
        // view it clears the box, which brings the grid back through onTextChanged, and it
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 硬件导航盘check状态
            if(binding.rvCategory.getVisibility()==View.VISIBLE){
                return super.onKeyDown(keyCode, event);
            } else {
                binding.etSearch.setText("");

                consumed =true;
            }
        } else {
            // Other keys keep their default handling.
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }
}

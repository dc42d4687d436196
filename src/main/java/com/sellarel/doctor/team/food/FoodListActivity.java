/*
 * Lists the foods of one category in pages of 10, with pull-to-refresh and load-more. start passes
 * the category id and name as extras, and initView reads the id. initListener inflates the layout
 * and registers this activity as the pull listener, and initEvent loads the first page. Each load
 * asks FoodRepository for a page using the current account's access token and hands the result to
 * showFoods, which fills the list or shows the empty view. Load-more uses the adapter's current
 * item count as the next offset.
 */
package com.sellarel.doctor.team.food;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.kidney.binding.ActivityFoodListBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.food.adapter.FoodListAdapter;
import com.sellarel.doctor.team.food.repository.FoodRepository;
import com.sellarel.doctor.team.food.model.Food;

import java.util.List;

public class FoodListActivity extends BaseActivity implements
        PullToRefreshBase.OnPullEventListener<RecyclerView> {


    FoodListAdapter adapter;
    ActivityFoodListBinding binding;

    /**
     * -1 means no category was given; any negative id read from the intent closes the screen.
     */
    private int categoryId = -1;

    public static synchronized void start(Context from, int id, String title) {
        Intent intent = new Intent(from, FoodListActivity.class);
        intent.putExtra("categoryId", id);
        intent.putExtra("categoryName", title);
        from.startActivity(intent);
    }

    private void injectViews() {

        TextView titleView = (TextView) findViewById(R.id.actionbar_title);
        ImageButton backBtn = (ImageButton) findViewById(R.id.actionbar_left);

        // The title comes straight from the name extra, so an intent without it leaves the title
        // empty.
        titleView.setText(getIntent().getStringExtra("categoryName"));
        backBtn.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        categoryId = getIntent().getIntExtra("categoryId", -1);
        if (categoryId < 0) {
            this.finish();
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // The content view is set here rather than in initView, so binding stays null until
        // initListener runs.
        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_food_list);

        injectViews();

        binding.ptrRecyclerView.setOnPullEventListener(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        loadFoods(10, 0);
    }

    private void loadFoods(int limit, int offset) {

        addSubscription(FoodRepository
                .fetchFoods(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), categoryId, limit, offset)
                .subscribe(new DispatchSubscribe<List<Food>>(this) {
                    @Override
                    public void onNext(List<Food> foods) {

                        handleFoods(foods);
                    }

                    public void handleFoods(List<Food> foods) {

                        // A non-zero offset marks the response as a further page. For example,
                        // loadFoods(10, 20) appends its foods, while loadFoods(10, 0) replaces the
                        // list.
                        boolean isAppending = (offset != 0);

                        showFoods(foods, isAppending);
                    }
                }));
    }

    private void showFoods(List<Food> foods, boolean isLoadMore) {

        // The refresh indicator is stopped first, so it also ends when the page is empty and the
        // method returns early.
        binding.ptrRecyclerView.onRefreshComplete();

        // An empty page on load more keeps the list already shown.
        if (isLoadMore && (foods == null || foods.isEmpty())) {
            return;
        }

        // A null or empty response on a fresh load hides the list and shows the empty view.
        if (foods == null || foods.isEmpty()) {

            binding.ptrRecyclerView.setVisibility(View.GONE);
            // show no data view
            binding.emptyView.setVisibility(View.VISIBLE);

        } else {
            // The first non-empty page builds the adapter and sets up the RecyclerView. Later
            // pages only update the existing adapter, so the layout manager and divider are added
            // once.
            if (adapter == null) {
                adapter = new FoodListAdapter(foods, this);

                binding.ptrRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
                binding.ptrRecyclerView.getRefreshableView().addItemDecoration(new SimpleItemDecoration(this));
                binding.ptrRecyclerView.getRefreshableView().setAdapter(adapter);

            } else {
                if (isLoadMore) {
                    adapter.addFoods(foods);
                } else {
                    adapter.setFoods(foods);
                }
            }

            // Brings the list back if an earlier empty result had hidden it.
            binding.emptyView.setVisibility(View.GONE);
            binding.ptrRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * handle pull to refresh , and load more action.
     */
    @Override
    public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
        // Pulling from the top reloads the first page.
        if (state == PullToRefreshBase.State.REFRESHING && mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            // pull to refresh.
            this.loadFoods(10, 0);
        }

        // Pulling from the bottom asks for the next page, starting at the number of rows already
        // shown; for example, 10 rows loaded gives offset 10. Before any food has arrived there is
        // no adapter, so no request is made.
        if (state == PullToRefreshBase.State.REFRESHING && mode == PullToRefreshBase.Mode.PULL_FROM_END) {

            // load more .
            if (adapter != null) {
                this.loadFoods(10, adapter.getItemCount());
            }
        }
    }
}

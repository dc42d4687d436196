/*
 * Builds four presenter and adapter pairs, one per list type at index type - 1, and shares the one
 * RecyclerView among them by swapping adapters when a tab is checked. A tab change goes through
 * show(), which sets the current type and loads only an empty list. A pull-up goes through load(),
 * which asks the current type's presenter for the page that starts at that adapter's row count.
 * The presenters call back onDataLoaded and hideProgress on this fragment as their view. The
 * current type must be set, by the first check in onCreateView, before any load runs.
 */
package com.sellarel.doctor.team.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentTeamHomeBinding;
import com.sellarel.doctor.team.home.adapter.HomeListAdapter;
import com.sellarel.doctor.team.home.model.PagedResponse;
import com.sellarel.doctor.team.home.presenter.TeamHomePresenter;
import com.sellarel.doctor.team.home.presenter.contract.TeamHomeContract;
import com.sellarel.framework.fragment.ContentFragment;

/**
 * The team's patient lists: one TeamHomePresenter and one list per type (1 measured this month,
 * 2 joined this month, 3 off their drugs, 4 not measured this month), the checked tab's list shown;
 * a list loads when first shown empty, and a pull up loads its next page.
 */
public class TeamHomeFragment extends ContentFragment implements TeamHomeContract.TeamHomeView {

    private static final int PAGE_SIZE = 20;

    private FragmentTeamHomeBinding binding;
    /**
     * Index i serves list type i + 1; both arrays are filled together in onCreateView and read
     * with type - 1.
     */
    private final TeamHomePresenter[] presenters = new TeamHomePresenter[4];
    private final HomeListAdapter[] adapters = new HomeListAdapter[4];
    /**
     * Current list type, 1 to 4 once a tab is checked; it is 0 until then, so the first show()
     * call never returns early.
     */
    private int type;

    public static TeamHomeFragment newInstance(TeamReferBean referBean) {
        TeamHomeFragment fragment = new TeamHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TeamReferBean.TAG, referBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_team_home, container, false);
        // The bean is stored under TeamReferBean.TAG by newInstance; every presenter is bound to
        // its serviceId.
        TeamReferBean referBean = (TeamReferBean) getArguments().getSerializable(TeamReferBean.TAG);
        for (int i = 0; i < 4; i++) {
            presenters[i] = new TeamHomePresenter(referBean.serviceId, i + 1);
            presenters[i].attachView(this);
            adapters[i] = new HomeListAdapter();
        }
        RecyclerView list = binding.rlvHome.getRefreshableView();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new SimpleItemDecoration(getContext()));
        // Only pulling from the end is enabled, so onPullDownToRefresh below is not reached and
        // only pull-ups call load().
        binding.rlvHome.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        binding.rlvHome.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                load();
            }
        });
        binding.rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked button's position among the group's children into a type: the
                // first child gives 1, the fourth gives 4.
                show(group.indexOfChild(group.findViewById(checkedId)) + 1);
            }
        });
        // Checking the first tab fires the listener at once, which sets type to 1 and loads that
        // list before the view is returned.
        binding.rgType.check(binding.rgType.getChildAt(0).getId());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        for (TeamHomePresenter presenter : presenters) {
            // All four presenters were attached in onCreateView, so each is detached before the
            // view goes away.
            presenter.detachView();
        }
        super.onDestroyView();
    }

    /** RadioGroup.check reports the checked tab twice: a tab already shown is left as it is. */
    private void show(int type) {
        if (this.type == type) {
            return;
        }
        this.type = type;
        binding.rlvHome.getRefreshableView().setAdapter(adapters[type - 1]);
        // Only an empty list loads on show; a list that already has rows keeps them when its tab
        // comes back.
        if (adapters[type - 1].getItemCount() == 0) {
            load();
        }
    }

    /** The shown list's next page: from its row count. */
    private void load() {
        // The offset is the rows already held: with 40 rows shown, the next request asks for 20
        // rows starting at 40.
        presenters[type - 1].load(getContext(), AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                adapters[type - 1].getItemCount(), PAGE_SIZE);
    }

    @Override
    public void onDataLoaded(PagedResponse data) {
        // The response's page value picks the adapter, at index page - 1.
        adapters[data.getPage() - 1].setData(data.getPage(), data.getList());
    }

    @Override
    public void hideProgress() {
        // Ends the pull-up spinner once a load has finished.
        binding.rlvHome.onRefreshComplete();
    }
}

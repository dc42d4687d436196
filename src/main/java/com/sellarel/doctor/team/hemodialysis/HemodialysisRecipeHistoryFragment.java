/*
 * Shows the prescription history for a sync id and service id taken from the arguments.
 * onViewCreated reads the ids and fetches the list; showHistory then either shows the empty view
 * or fills the recycler view. The adapter, layout manager and divider are set up on the first
 * non-empty result only, and later results go through the adapter's updateData.
 */
package com.sellarel.doctor.team.hemodialysis;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.kidney.binding.FragmentHemodialysisRecipeHistoryBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.hemodialysis.adapter.HemodialysisHistoryAdapter;
import com.sellarel.doctor.team.hemodialysis.api.HemodialysisApi;
import com.sellarel.doctor.team.hemodialysis.model.HemodialysisHistory;
import com.sellarel.framework.fragment.ContentFragment;

import java.util.List;

/**
 * 血透处方历史
 */
public class HemodialysisRecipeHistoryFragment extends ContentFragment implements View.OnClickListener {

    FragmentHemodialysisRecipeHistoryBinding binding;

    Integer serviceId;
    Integer syncId;
    HemodialysisHistoryAdapter adapter;

    /**
     * Both ids must be non-null, since putInt unboxes them; onViewCreated reads them back by the
     * same keys.
     */
    public static HemodialysisRecipeHistoryFragment newInstance(Integer syncId, Integer serviceId) {
        HemodialysisRecipeHistoryFragment fragment = new HemodialysisRecipeHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("syncid", syncId);
        bundle.putInt("serviceid", serviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Titles the action bar and routes its back button to onClick, which closes the activity.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        ((TextView) getActivity().findViewById(R.id.actionbar_title)).setText("处方历史");
        ImageButton imageButton = (ImageButton) getActivity().findViewById(R.id.actionbar_left);
        imageButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        imageButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, com.sellarel.doctor.kidney.R.layout.fragment_hemodialysis_recipe_history, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        serviceId = getArguments().getInt("serviceid");
        syncId = getArguments().getInt("syncid");

        // The ids are read first because loadHistory sends them in the request and showHistory
        // hands them to the adapter.
        loadHistory();
    }

    private void loadHistory() {
        addSubscription(HemodialysisApi.fetchRecipeHistory(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), syncId, serviceId)
                .subscribe(new DispatchSubscribe<List<HemodialysisHistory>>(getContext()) {
                    @Override
                    public void onSuccess(List<HemodialysisHistory> data) {
                        onHistoryLoaded(data);
                    }

                    public void onHistoryLoaded(List<HemodialysisHistory> result) {
                        showHistory(result);
                    }
                })
        );
    }

    /**
     * 显示处方历史记录
     */
    private void showHistory(List<HemodialysisHistory> result) {
        // A null or empty list shows the empty view and hides the list.
        if (result == null || result.isEmpty()) {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.llEmpty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);

            // The item decoration is added only on this first pass, so later loads do not stack
            // extra dividers.
            if (adapter == null) {
                adapter = new HemodialysisHistoryAdapter(result, getContext(), serviceId, syncId);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                binding.recyclerView.addItemDecoration(new SimpleItemDecoration(getContext()));
                binding.recyclerView.setAdapter(adapter);
            } else {
                adapter.updateData(result);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left:
                getActivity().finish();
                break;
        }
    }
}

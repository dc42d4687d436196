/*
 * Binds each HemodialysisHistory entry to a row showing its creation time and doctor. Tapping a
 * row starts HemodialysisRecipeHistoryDetailActivity with that entry's recipe id and the service
 * and sync ids the adapter was built with. updateData swaps the list and redraws every row.
 */
package com.sellarel.doctor.team.hemodialysis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.hemodialysis.HemodialysisRecipeHistoryDetailActivity;
import com.sellarel.doctor.team.hemodialysis.model.HemodialysisHistory;

import java.util.List;

/**
 * The earlier recipes of a patient (time and doctor); a row opens that recipe.
 */
public class HemodialysisHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HemodialysisHistory> history;
    private final Context context;
    private final Integer serviceId;
    private final Integer syncId;

    public HemodialysisHistoryAdapter(List<HemodialysisHistory> history, Context context, Integer serviceId, Integer syncId) {
        this.history = history;
        this.context = context;
        this.serviceId = serviceId;
        this.syncId = syncId;
    }

    public void updateData(List<HemodialysisHistory> history) {
        this.history = history;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // row's views are looked up on each bind instead of being kept in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_hemodialysis_recipe_history, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // final so the click listener captures this row's entry; the listener is set again on each
        // bind, so a recycled row opens its current recipe.
        final HemodialysisHistory item = history.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(item.getCreateTime());
        ((TextView) holder.itemView.findViewById(R.id.tv_doctor)).setText(item.getDoctor());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail activity takes serviceId before syncId, the reverse of the order
                // HemodialysisRecipeHistoryActivity.start uses.
                HemodialysisRecipeHistoryDetailActivity.start(context, item.getRecipeId(), serviceId, syncId);
            }
        });
    }
}

/*
 * Shows the tips of a follow-up plan in a RecyclerView, one plain TextView per tip, reading its
 * title, a full-width colon and its content. setItems replaces the whole list and redraws every
 * row. The list is never null, so getItemCount and binding need no null check.
 */
package com.sellarel.cloud.base.questionnaire.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tips of a follow-up plan above its questions: each tip as its title and content.
 */
public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.TipViewHolder> {

    private List<FollowUpPlanBean.FollowUpTip> items = new ArrayList<>();

    public void setItems(List<FollowUpPlanBean.FollowUpTip> tips) {
        // A null list becomes an empty one, so getItemCount gives 0 rather than throwing.
        items = tips == null ? new ArrayList<FollowUpPlanBean.FollowUpTip>() : tips;
        notifyDataSetChanged();
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TipViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(TipViewHolder holder, int position) {
        // The position comes from getItemCount, so it always falls within the list set last.
        FollowUpPlanBean.FollowUpTip tip = items.get(position);
        ((TextView) holder.itemView).setText(tip.getTitle() + "：" + tip.getContent());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder keeps nothing beyond its view; binding casts itemView back to the TextView made
     * in onCreateViewHolder.
     */
    static class TipViewHolder extends RecyclerView.ViewHolder {
        TipViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}

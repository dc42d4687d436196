/*
 * Shows service items with name, summary, circular icon and an overlay for unavailable items;
 * tapping a row opens ServiceItemActivity for it. setData stores the list with one mode and one
 * read-only flag shared by all rows. The click handler copies those two values onto the tapped
 * item just before launching. The activity therefore receives the item carrying the adapter's
 * settings at tap time.
 */
package com.sellarel.doctor.team.member.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.bean.ServiceInfo;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemServiceProjectBinding;
import com.sellarel.doctor.team.member.ui.activity.ServiceItemActivity;

import java.util.List;

public class ServiceItemAdapter extends RecyclerView.Adapter {

    private List<ServiceInfo.ServiceItemInfo> items;
    /**
     * Applied to items only when a row is tapped, not when it is bound.
     */
    private int mode;
    private boolean readOnly;

    /**
     * Keeps the caller's list itself rather than a copy; a null list gives zero rows through
     * getItemCount.
     */
    public void setData(List<ServiceInfo.ServiceItemInfo> data, int mode, boolean readOnly) {
        this.items = data;
        this.mode = mode;
        this.readOnly = readOnly;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceItemHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_service_project, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ServiceItemHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ServiceItemHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ServiceItemHolder extends RecyclerView.ViewHolder {

        ItemServiceProjectBinding binding;

        /**
         * Reset on each bind and read by the click listener created once in the constructor, so a
         * reused holder opens the item it currently shows.
         */
        ServiceInfo.ServiceItemInfo item;

        public ServiceItemHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.mode = mode;
                    item.readOnly = readOnly;
                    ServiceItemActivity.start(v.getContext(), item);
                }
            });
        }

        public void bind(ServiceInfo.ServiceItemInfo item) {
            this.item = item;
            binding.tvName.setText(item.name);
            binding.tvSummary.setText(item.summary);
            ImageLoader.loadCircleUrl(item.iconUrl, binding.ivIcon);

            // Visibility is set in both branches so a reused row does not keep the previous item's
            // overlay state.
            if (item.isAvailable()) {
                binding.unavailableView.setVisibility(View.GONE);
            } else {
                binding.unavailableView.setVisibility(View.VISIBLE);
            }
        }
    }

}

/*
 * Backs a list screen that shows one kind of row at a time, chosen by the page number passed to
 * setData. The page value 1 to 4 selects both the row layout in getItemLayout and the item type
 * that onBindViewHolder casts to, so the two switches must stay in step. Rows are kept in one list
 * that only grows, and every position reports the same view type.
 */
package com.sellarel.doctor.team.home.adapter;

import android.widget.ImageView;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemDrugOffBinding;
import com.sellarel.doctor.kidney.binding.ItemMonthAddBinding;
import com.sellarel.doctor.kidney.binding.ItemMonthMeasureBinding;
import com.sellarel.doctor.kidney.binding.ItemMonthNoMeasureBinding;
import com.sellarel.doctor.team.home.model.MeasureUserItem;
import com.sellarel.doctor.team.home.model.MemberItem;
import com.sellarel.doctor.team.home.model.OffDrugItem;
import com.sellarel.doctor.team.home.model.TeamMemberItem;
import com.sellarel.framework.util.ListUtils;
import com.sellarel.widget.recycler.BaseBindingAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends BaseBindingAdapter {

    /**
     * Raw list shared by setData, onBindViewHolder, getItem and getItemCount; calls to setData
     * only append to it, so successive pages add up.
     */
    List items = new ArrayList();
    private int viewType;

    /**
     * The page argument replaces the view type for every row, including rows already added, before
     * the whole list is refreshed. With null items only the type changes.
     */
    public void setData(int page, List items) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.viewType = page;
        notifyDataSetChanged();
    }

    /**
     * The viewType parameter is not read; the stored page decides. 1 gives item_month_measure, 2
     * item_month_add, 3 item_drug_off, 4 item_month_no_measure. Any other value leaves the layout
     * at 0.
     */
    @Override
    public int getItemLayout(int viewType) {
        int layout = 0;
        switch (this.viewType) {
            case 1:
                layout = R.layout.item_month_measure;
                break;
            case 2:
                layout = R.layout.item_month_add;
                break;
            case 3:
                layout = R.layout.item_drug_off;
                break;
            case 4:
                layout = R.layout.item_month_no_measure;
                break;
        }
        return layout;
    }


    /**
     * The cast for each case has to match the model type loaded for that page: 1 MeasureUserItem,
     * 2 MemberItem, 3 OffDrugItem, 4 TeamMemberItem. A list mixing types would fail here with a
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        Object item = items.get(position);
        switch (this.viewType) {
            case 1:
                ItemMonthMeasureBinding measureBinding = (ItemMonthMeasureBinding) castBinding(holder.getBinding());
                measureBinding.setItem((MeasureUserItem) item);
                break;
            case 2:
                ItemMonthAddBinding addBinding = (ItemMonthAddBinding) castBinding(holder.getBinding());
                addBinding.setItem((MemberItem) item);
                break;
            case 3:
                ItemDrugOffBinding drugOffBinding = (ItemDrugOffBinding) castBinding(holder.getBinding());
                drugOffBinding.setItem((OffDrugItem) item);
                break;
            case 4:
                ItemMonthNoMeasureBinding noMeasureBinding = (ItemMonthNoMeasureBinding) castBinding(holder.getBinding());
                noMeasureBinding.setItem((TeamMemberItem) items.get(position));
                break;
        }
    }

    /**
     * Every position returns the same stored page value, so all rows share one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns 0 when ListUtils reports the list empty, and its size otherwise.
     */
    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    /**
     * Static helper that takes a view and a URL and loads the URL into the view as a circular
     * image through ImageLoader.loadCircleUrl.
     */
    public static void loadImage(ImageView image, String url) {
        ImageLoader.loadCircleUrl(url, image);
    }

}

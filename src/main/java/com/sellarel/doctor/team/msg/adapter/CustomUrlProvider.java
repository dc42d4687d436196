/*
 * Binds each LinkBean to an item_custom_url row and shows its linkName underlined. The ll_url view
 * is registered as the row's click target, so taps on it are reported through the base adapter.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.text.Html;

import com.sellarel.doctor.bean.LinkBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemCustomUrlBinding;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

public class CustomUrlProvider extends BindingRecyclerAdapter<LinkBean, ItemCustomUrlBinding> {


    public CustomUrlProvider() {
        super(R.layout.item_custom_url);
    }

    @Override
    public int[] getClickViewIds() {
        return new int[]{R.id.ll_url};
    }


    @Override
    public void convert(BindingViewHolder<ItemCustomUrlBinding> holder, final ItemCustomUrlBinding itemCustomUrlBinding, final LinkBean message) {
        // Html.fromHtml parses the joined markup, so any tags or entities inside linkName are
        // rendered, not shown as text.
        itemCustomUrlBinding.tvUrl.setText(Html.fromHtml("<u>" + message.linkName + "</u>"));
    }
}

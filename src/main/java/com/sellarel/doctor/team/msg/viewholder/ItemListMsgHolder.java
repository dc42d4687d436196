/*
 * Renders one row of an items message. The position picks the entry from the message's item list,
 * and only the first row shows the header. Each row shows the entry's name, value, unit and
 * suggestion.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;

public class ItemListMsgHolder extends MsgViewHolder {
    private TextView headView;
    private TextView nameView;
    private TextView itemNameView;
    private TextView itemValueView;
    private TextView itemUnitView;
    private TextView suggestView;


    public ItemListMsgHolder(View itemView) {
        super(itemView);
        nameView = ((TextView) itemView.findViewById(R.id.tv_name));
        itemNameView = ((TextView) itemView.findViewById(R.id.tv_item_name));
        itemValueView = ((TextView) itemView.findViewById(R.id.tv_item_value));
        itemUnitView = ((TextView) itemView.findViewById(R.id.tv_item_unit));
        suggestView = ((TextView) itemView.findViewById(R.id.tv_suggest));
        headView = ((TextView) itemView.findViewById(R.id.tv_head));
    }

    @Override
    public void bind(Object o, int position) {
        TeamMessageContainer.ItemsMessage msg = (TeamMessageContainer.ItemsMessage) o;
        // position must be a valid index into msg.items, or get throws.
        TeamMessageContainer.ItemsMessage.ListItem item = msg.items.get(position);
        // Showing the header only at position 0 puts the title once above the list instead of on
        // every row.
        if (position == 0) {
            headView.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.GONE);
        }

        // The header text is set or cleared even on rows where it is hidden, so a recycled view
        // never keeps an old title.
        if (!TextUtils.isEmpty(item.title)) {
            headView.setText(item.title);
        } else {
            headView.setText("");
        }

        // With no item name the title is used as the name. An entry with title "A" and an empty
        // name shows "A" in both views on the first row.
        if (TextUtils.isEmpty(item.itemName)) {
            itemNameView.setText(item.title);
        } else {
            itemNameView.setText(item.itemName);
        }
        itemValueView.setText(item.value);
        itemUnitView.setText(item.unit);
        suggestView.setText(item.suggest);
    }
}

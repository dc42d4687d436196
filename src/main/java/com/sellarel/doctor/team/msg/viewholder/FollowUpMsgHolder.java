/*
 * Shows one follow-up item as a title line and a content line, and makes its questionnaire row
 * open the questionnaire editor for that item. bind reads the item once. Both the text setting and
 * the click handler use that same reference, so the handler always acts on the item from the most
 * recent bind of this row.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.cloud.base.questionnaire.QuestionnaireEditActivity;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;

public final class FollowUpMsgHolder extends MsgViewHolder {

    private final TextView titleView;
    private final TextView contentView;

    public FollowUpMsgHolder(View itemView) {

        super(itemView);

        View titleViewFound = itemView.findViewById(R.id.tv_follow_up_item_title);
        titleView = (TextView) titleViewFound;

        View contentViewFound = itemView.findViewById(R.id.tv_follow_up_item_content);
        contentView = (TextView) contentViewFound;
    }

    @Override
    public void bind(Object o, int position) {
        // Declared final so the click listener created below can capture it.
        final TeamMessageContainer.FollowUpItem followUpItem;
        TeamMessageContainer.FollowUpItem titleSource;
        TeamMessageContainer.FollowUpItem contentSource;
        // Any object that is not a follow-up item is treated as null instead of failing a cast, so
        // the row then shows empty title and content.
        if (!(o instanceof TeamMessageContainer.FollowUpItem)) {
            followUpItem = null;
        } else {
            followUpItem = (TeamMessageContainer.FollowUpItem) o;
        }
        TextView titleTarget = titleView;
        if (followUpItem != null) {
            titleSource = followUpItem;
        } else {
            titleSource = null;
        }
        // Passing null to setText leaves the view empty, so a missing item clears text left over
        // from a recycled row.
        titleTarget.setText((titleSource != null ? titleSource.title : null));
        TextView contentTarget = contentView;
        if (followUpItem != null) {
            contentSource = followUpItem;
        } else {
            contentSource = null;
        }
        contentTarget.setText((contentSource != null ? contentSource.content : null));
        ((LinearLayout) itemView.findViewById(R.id.ll_follow_up_item_questionnaire)).setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind, and it replaces the one from the item this row
            // showed before.
            public final void onClick(View view) {
                View itemView1 = FollowUpMsgHolder.this.itemView;
                Context context = itemView1.getContext();
                TeamMessageContainer.FollowUpItem followUpForId = followUpItem;
                // The int id is boxed and turned into text, so an id of 12 is passed as "12". With
                // no item, String.valueOf receives null and passes the text "null".
                String idText = String.valueOf(followUpForId != null ? Integer.valueOf(followUpForId.questionnaireId) : null);
                TeamMessageContainer.FollowUpItem followUpForType = followUpItem;
                String typeText = followUpForType != null ? followUpForType.type : null;
                TeamMessageContainer.FollowUpItem followUpForTitle = followUpItem;
                String titleText = followUpForTitle != null ? followUpForTitle.title : null;
                TeamMessageContainer.FollowUpItem followUpForItems = followUpItem;
                java.util.List<com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean.FollowUpTip> itemsText = followUpForItems != null ? followUpForItems.items : null;
                // Type, title and the list of tips are passed exactly as read from the item, and
                // each is null when there is no item.
                QuestionnaireEditActivity.startWithTips(context, idText, typeText, titleText, itemsText);
            }
        });
    }
}

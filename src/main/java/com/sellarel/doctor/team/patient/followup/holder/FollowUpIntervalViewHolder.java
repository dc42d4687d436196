/*
 * Shows a plan item's re-test interval in a list row as the times count followed by a unit suffix
 * chosen from freq. Tapping the interval text reports the bound item through FollowUpView. Tapping
 * the whole row also passes the row view, through ItemViewClickListener.
 */
package com.sellarel.doctor.team.patient.followup.holder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.kidney.binding.RecyclerItemFollowUpQuestionnaireRecordsEditBinding;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;
import com.sellarel.doctor.team.patient.followup.listener.ItemViewClickListener;

public final class FollowUpIntervalViewHolder extends RecyclerView.ViewHolder {

    private final RecyclerItemFollowUpQuestionnaireRecordsEditBinding binding;

    public FollowUpIntervalViewHolder(View itemView, final FollowUpView<FollowUpItemBean> onClickListener, final ItemViewClickListener<FollowUpItemBean> onClickListenerWithView) {
        super(itemView);

        this.binding = DataBindingUtil.bind(itemView);

        // Both handlers read the bean from the binding at click time, so they report whatever item
        // bindFollowUp set last.
        this.binding.intervalText.setOnClickListener(view -> onClickListener.onItemClick(binding.getBean()));
        itemView.setOnClickListener(view -> onClickListenerWithView.onItemClick(itemView, binding.getBean()));

    }

    public final void bindFollowUp(FollowUpItemBean followUpBean) {

        this.binding.setBean(followUpBean);
        TextView intervalText = this.binding.intervalText;
        // getTimes must not be null here; a null times value throws a NullPointerException before
        // any text is set.
        StringBuilder builder = new StringBuilder().append(String.valueOf(followUpBean.getTimes().intValue()));
        String suffix;
        String freq = followUpBean.getFreq();
        // Example: times 3 with freq "week" produces "3周后", while a null or unrecognised freq
        // leaves just "3".
        if (freq != null) {
            // 复测周期单位对应的文字后缀
            switch (freq) {
                case "day":
                    suffix = "天后";
                    break;
                case "week":
                    suffix = "周后";
                    break;
                case "year":
                    suffix = "年后";
                    break;
                case "month":
                    suffix = "月后";
                    break;
                default:
                    suffix = "";
                    break;
            }
        } else {
            suffix = "";
        }

        intervalText.setText((CharSequence) builder.append(suffix).toString());
    }
}

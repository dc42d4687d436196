/*
 * Lists profile items by title. Tapping one opens QuestionnaireEditActivity with the adapter's
 * questionnaire id as a string and the item's type and title. The id is set separately through
 * setQuestionnaireId, and setItems replaces the list and redraws.
 */
package com.sellarel.doctor.team.patient.data.fragment.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.cloud.base.questionnaire.QuestionnaireEditActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ProfileItemBinding;
import com.sellarel.profile.base.ProfileItem;

import java.util.List;

public class ProfileListAdapter extends RecyclerView.Adapter<ProfileListAdapter.ProfileViewHolder> {
    /**
     * Stays null until setItems runs, and getItemCount reports 0 in that state so no row is bound.
     */
    private List<ProfileItem> items;
    private int questionnaireId;
    private String subtitle;
    private Context context;

    class ProfileViewHolder extends RecyclerView.ViewHolder {

        private ProfileItemBinding binding;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * A null item returns early, leaving the row's views and click listener as they were.
         */
        public void bind(final ProfileItem item) {
            if (item == null) {
                return;
            }
            binding.titleView.setText(item.title);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // questionnaireId is read when the row is tapped, not when it is bound, so a
                    // later setQuestionnaireId applies to rows already on screen.
                    QuestionnaireEditActivity.startWithData(v.getContext(), String.valueOf(questionnaireId),
                            item.type, item.title, null);
                }
            });
        }
    }

    public void setQuestionnaireId(int questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public ProfileListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ProfileItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and attachToRoot false. The RecyclerView adds
        // the row itself, while the parent still supplies the layout params.
        return new ProfileViewHolder(LayoutInflater.from(context).inflate(R.layout.profile_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

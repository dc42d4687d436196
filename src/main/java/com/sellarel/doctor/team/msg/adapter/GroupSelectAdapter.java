/*
 * Shows a two-level selection list. Each ClusterItem row has a group checkbox and a nested
 * RecyclerView of its ClusterUser members, which opens and closes when the row is tapped.
 * Selection is stored on the model objects themselves. The group checkbox pushes its state down to
 * every member, and each member checkbox pulls the group state back up by checking whether all
 * members are selected. Expansion is kept separately in expandedFlags, index-aligned with groups.
 * Selection changes are reported to the outer OnSelectionChangedListener, and getSelectedSubItems
 * collects the result.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemGroupMessageSelectBinding;
import com.sellarel.doctor.kidney.binding.ItemSubGroupMessageSelectBinding;
import com.sellarel.doctor.team.patient.cluster.model.ClusterGroup.ClusterItem;
import com.sellarel.doctor.team.patient.cluster.model.ClusterGroup.ClusterItem.ClusterUser;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectAdapter extends RecyclerView.Adapter {

    /**
     * groups and expandedFlags must keep the same size and order; setGroups rebuilds both
     * together, with one false flag per group.
     */
    List<ClusterItem> groups = new ArrayList<>();
    List<Boolean> expandedFlags = new ArrayList<>();
    /**
     * Outer observer of selection changes; may be null.
     */
    OnSelectionChangedListener selectionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((GroupViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    /**
     * Carries no data; a receiver re-reads the models, for example through getSelectedSubItems.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Returns the backing list itself, so callers must not add or remove entries, or expandedFlags
     * falls out of step.
     */
    public List<ClusterItem> getGroups() {
        return groups;
    }

    /**
     * Copies the entries into the existing list instead of keeping the caller's list, and resets
     * every group to collapsed. A null argument leaves the adapter empty.
     */
    public void setGroups(List<ClusterItem> clusterItems) {
        groups.clear();
        expandedFlags.clear();
        if (clusterItems != null) {
            groups.addAll(clusterItems);

            for (ClusterItem clusterItem : clusterItems) {
                expandedFlags.add(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Walks every group's users and keeps each selected one. contains() compares with equals, so a
     * member found in two groups is listed once when both entries are equal. The check costs a
     * scan of the result list per user.
     */
    public ArrayList<ClusterItem.ClusterUser> getSelectedSubItems() {
        ArrayList<ClusterItem.ClusterUser> selectedSubItems = new ArrayList<>();
        for (ClusterItem group : groups) {
            List<ClusterItem.ClusterUser> subItems = group.getUsers();
            for (ClusterItem.ClusterUser subItem : subItems) {
                if (subItem.isSelected() && !selectedSubItems.contains(subItem)) {
                    selectedSubItems.add(subItem);
                }
            }
        }
        return selectedSubItems;
    }

    /**
     * viewType is ignored; every row inflates item_group_message_select.
     */
    public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_message_select, parent, false);
        return new GroupViewHolder(view);
    }

    /**
     * Rebinds all state for a possibly recycled holder (label, checkbox, members and expansion),
     * then replaces the holder's three listeners.
     */
    public void bindGroup(final GroupViewHolder holder, int position) {
        final ClusterItem group = groups.get(position);
        // A null or empty label falls back to the fixed 未分组 text.
        holder.binding.tvGroupName.setText(TextUtils.isEmpty(group.getLabel()) ? "未分组" : group.getLabel());
        // The old listener is removed before setChecked. Otherwise restoring this group's state
        // would fire the previous bind's listener and overwrite the selection of every member of
        // the group it reads.
        holder.binding.cbGroup.setOnCheckedChangeListener(null);
        holder.binding.cbGroup.setChecked(group.isSelected());
        // The nested adapter copies the list but shares the ClusterUser objects, so member
        // checkbox edits write straight into this group's users.
        holder.subAdapter.setSubItems(group.getUsers());
        holder.binding.rvMembers.setVisibility(expandedFlags.get(position) ? View.VISIBLE : View.GONE);
        holder.binding.ivArrow.setImageResource(expandedFlags.get(position) ? com.sellarel.widget.R.drawable.arrow_up : com.sellarel.widget.R.drawable.arrow_down);

        // Copies isChecked onto the group and each member, then redraws the member list. The outer
        // listener is called once per member inside the loop: a group of 3 users calls it 3 times,
        // and a group with no users calls it not at all.
        final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The holder's position is read when the event fires, because the bind-time
                // position may be stale after inserts or removals.
                groups.get(holder.getAdapterPosition()).setSelected(isChecked);
                for (ClusterUser subItem : groups.get(holder.getAdapterPosition()).getUsers()) {
                    subItem.setSelected(isChecked);
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                }
                holder.subAdapter.notifyDataSetChanged();
            }
        };

        holder.binding.cbGroup.setOnCheckedChangeListener(listener);

        // Tapping the row flips the flag at its current position. notifyDataSetChanged then
        // rebinds every row, and bindGroup applies the member list visibility and redraws the
        // arrow from the flag.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expandedFlags.get(holder.getAdapterPosition())) {
                    holder.binding.ivArrow.setImageResource(com.sellarel.widget.R.drawable.arrow_down);
                    expandedFlags.set(holder.getAdapterPosition(), false);
                } else {
                    holder.binding.ivArrow.setImageResource(com.sellarel.widget.R.drawable.arrow_up);
                    expandedFlags.set(holder.getAdapterPosition(), true);
                }
                notifyDataSetChanged();
            }
        });

        // Syncs members back to the group: the group counts as selected only if every member is.
        // The group checkbox listener is detached while it is set, so the new value is not pushed
        // back down. For example, unchecking 1 of 3 members would otherwise also clear the other
        // 2.
        holder.subAdapter.setSelectionListener(new OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                holder.binding.cbGroup.setOnCheckedChangeListener(null);
                // Starts true, so the loop treats a group with no users as all selected.
                boolean allSelected = true;
                for (ClusterUser subItem : groups.get(holder.getAdapterPosition()).getUsers()) {
                    if (!subItem.isSelected()) {
                        allSelected = false;
                        break;
                    }
                }
                groups.get(holder.getAdapterPosition()).setSelected(allSelected);
                holder.binding.cbGroup.setChecked(allSelected);
                holder.binding.cbGroup.setOnCheckedChangeListener(listener);

                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Each group holder owns a nested RecyclerView and SubGroupAdapter, created once and reused
     * across binds by swapping in the group's members.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        ItemGroupMessageSelectBinding binding;
        SubGroupAdapter subAdapter;

        public GroupViewHolder(View itemView) {
            super(itemView);
            binding = (ItemGroupMessageSelectBinding) DataBindingUtil.bind(itemView);
            binding.rvMembers.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            subAdapter = new SubGroupAdapter();
            binding.rvMembers.setAdapter(subAdapter);
        }

        /**
         * Inner class of the holder, so each group row has its own member list and its own
         * selection listener.
         */
        class SubGroupAdapter extends RecyclerView.Adapter {

            List<ClusterUser> subItems = new ArrayList<>();
            /**
             * Hides the outer adapter's field of the same name; bindGroup sets it to the
             * member-to-group sync handler.
             */
            OnSelectionChangedListener selectionListener;

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindSubItem((SubGroupViewHolder) holder, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createSubItemViewHolder(parent, viewType);
            }

            public void setSelectionListener(OnSelectionChangedListener selectionListener) {
                this.selectionListener = selectionListener;
            }

            /**
             * Copies into its own list and notifies; a null argument empties it.
             */
            public void setSubItems(List<ClusterUser> subItems) {
                this.subItems.clear();
                if (subItems != null) {
                    this.subItems.addAll(subItems);
                }
                notifyDataSetChanged();
            }

            public SubGroupViewHolder createSubItemViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_group_message_select, parent, false);
                return new SubGroupViewHolder(view);
            }

            public void bindSubItem(final SubGroupViewHolder holder, int position) {
                final ClusterUser subItem = subItems.get(position);
                holder.binding.cbMember.setChecked(subItem.isSelected());
                ImageLoader.loadCircleUrl(subItem.getAvatar(), holder.binding.ivAvatar);
                // A non-"Y" value makes the tag INVISIBLE rather than GONE, so its space in the
                // row is kept.
                holder.binding.tagCare.setVisibility(TextUtils.equals("Y", subItem.getServiceIsCare()) ? View.VISIBLE : View.INVISIBLE);
                holder.binding.tvName.setText(subItem.getNickname());
                holder.binding.cbMember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Writes into the shared ClusterUser, then asks the group handler to
                        // recompute the group checkbox.
                        subItems.get(holder.getAdapterPosition()).setSelected(isChecked);
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return subItems.size();
            }

            class SubGroupViewHolder extends RecyclerView.ViewHolder {
                ItemSubGroupMessageSelectBinding binding;

                public SubGroupViewHolder(View itemView) {
                    super(itemView);
                    binding = (ItemSubGroupMessageSelectBinding) DataBindingUtil.bind(itemView);
                }
            }
        }
    }
}

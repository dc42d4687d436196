/*
 * Tag picker adapter that keeps two lists in parallel by index: tag text and whether each tag is
 * selected. setTags replaces the tags and selects all of them. markSelected then narrows the
 * selection to a given list, taps toggle single rows, and getSelectedTags reads the current
 * selection back. setTags must come before markSelected, because markSelected writes into the
 * selection list by index.
 */
package com.sellarel.doctor.team.education.adapter;

import android.databinding.DataBindingUtil;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemTagListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表适配器
 */
public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagViewHolder> {

    /**
     * tags and selected must stay the same length. Each index in selected holds the state of the
     * tag at that index.
     */
    List<String> tags = new ArrayList<>();
    List<Boolean> selected = new ArrayList<>();

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        bindTag(holder, position);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Takes the caller's list itself rather than a copy, and marks every tag selected. For
     * example, three tags give [true, true, true].
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
        selected.clear();
        for (int i = 0; i < tags.size(); i++) {
            selected.add(true);
        }
        notifyDataSetChanged();
    }

    /**
     * For each adapter tag, the state becomes true only if an equal string is in the given list.
     * For example, tags [A, B, C] with [C, X] give [false, false, true]; X is ignored. It calls
     * set by index, so setTags must already have sized the selection list.
     */
    public void markSelected(List<String> selected) {
        for (int i = 0; i < tags.size(); i++) {
            boolean flag = false;
            for (int j = 0; j < selected.size(); j++) {
                if (TextUtils.equals(tags.get(i), selected.get(j))) {
                    flag = true;
                    break;
                }
            }
            this.selected.set(i, flag);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the tags whose flag is true, in adapter order. It returns an empty list when nothing
     * is selected.
     */
    public List getSelectedTags() {
        List<String> selectedTags = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                selectedTags.add(tags.get(i));
            }
        }
        return selectedTags;
    }

    public TagViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list, parent, false);
        TagViewHolder holder = new TagViewHolder(view);
        return holder;
    }

    /**
     * Text and selected state come from the parallel lists. The colours are then set explicitly in
     * both branches, because recycled holders carry over what the previous row set.
     */
    public void bindTag(final TagViewHolder holder, int position) {
        holder.binding.tag.setText(tags.get(position));
        holder.binding.tag.setSelected(selected.get(position));
        // When the row is the first (position 0), the row gets a transparent background and a fixed text colour. Its
        // click is ignored below, so its state stays as set by setTags or markSelected.
        if (holder.getAdapterPosition() == 0) {
            holder.binding.tag.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            holder.binding.tag.setTextColor(Color.parseColor("#4392b3"));
        } else {
            holder.binding.tag.setBackgroundDrawable(holder.defaultBackground);
            holder.binding.tag.setTextColor(holder.defaultTextColors);
        }
        holder.binding.tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == 0) {
                    return;
                }
                // The state flips on the view first, and the view's new state is then copied into
                // the list, so getSelectedTags sees the tap.
                holder.binding.tag.setSelected(!holder.binding.tag.isSelected());
                //保存选中状态。
                selected.set(holder.getAdapterPosition(), holder.binding.tag.isSelected());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Saves the layout's original background and text colours when the holder is created. A holder
     * reused after showing row 0 can then get them back.
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder {
        ItemTagListBinding binding;
        private Drawable defaultBackground;
        private ColorStateList defaultTextColors;
        public TagViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            defaultBackground = binding.tag.getBackground();
            defaultTextColors = binding.tag.getTextColors();
        }
    }
}

/*
 * Lays out questionnaire answers as a read-only list, with group headers, footers and block-style
 * dividers. setItems reorders the questions so that members of a group sit together, then
 * evaluates each question's conditions to set its show flag. onBindViewHolder uses those flags and
 * neighbouring items to decide which parts of the shared item layout to reveal.
 */
package com.sellarel.cloud.base.questionnaire.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.cloud.base.questionnaire.bean.QuestionItem;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemQuestionnaireBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseQuestionnaireAdapter extends RecyclerView.Adapter<BaseQuestionnaireAdapter.QuestionViewHolder> {
    private List<QuestionItem> items = new ArrayList<>();

    /**
     * Order matters: visibility is computed on the regrouped list, and only then is the view
     * refreshed; the list must not be null.
     */
    public void setItems(List<QuestionItem> items) {
        this.items = groupByTitle(items);
        updateShowStates();
        notifyDataSetChanged();
    }

    /**
     * Returns the regrouped list itself, whose show flags were set by the last setItems; callers
     * read values and flags straight from it.
     */
    public List<QuestionItem> getItems() {
        return items;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_questionnaire, parent, false).getRoot();
        return new QuestionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        QuestionItem item = items.get(position);
        // Holders are reused, so every optional part is hidden first and then only the needed ones
        // are revealed.
        holder.binding.layoutGroupHeader.setVisibility(View.GONE);
        holder.binding.tvGroupEmpty.setVisibility(View.GONE);
        holder.binding.tvSingleValue.setVisibility(View.GONE);
        holder.binding.tvMultipleValue.setVisibility(View.GONE);
        holder.binding.tvBlockValue.setVisibility(View.GONE);
        holder.binding.viewBlockTop.setVisibility(View.GONE);
        holder.binding.viewBlockBottom.setVisibility(View.GONE);
        holder.binding.layoutGroupFooter.setVisibility(View.GONE);
        // Only questions that have a value and pass their conditions render content; all others
        // fall through to the empty-group logic below.
        if (item.getValue() != null && item.isShow()) {
            String title = item.getTitle();
            String unit = item.getUnit();
            // The view type comes from the item's type. A null type becomes 0, which matches no
            // case here, so such an item can still show group headers but no value text.
            switch (getItemViewType(position)) {
                case 100:
                    holder.binding.tvSingleValue.setVisibility(View.VISIBLE);
                    holder.binding.tvSingleValue.setText((title == null ? "" : title) + ":" + item.getValueText() + (unit == null ? "" : unit));
                    break;
                case 101:
                    holder.binding.tvMultipleValue.setVisibility(View.VISIBLE);
                    holder.binding.tvMultipleValue.setText((title == null ? "" : title) + ":" + item.getValueText() + (unit == null ? "" : unit));
                    break;
                case 102:
                    holder.binding.tvBlockValue.setVisibility(View.VISIBLE);
                    holder.binding.tvBlockValue.setText((title == null ? "" : title) + ":" + item.getValueText() + (unit == null ? "" : unit));
                    // A block item gets a top divider unless the nearest earlier visible item is
                    // also a block, so consecutive blocks share one divider between them.
                    boolean topShowPreItem = false;
                    for (int i = position - 1; i >= 0; i--) {
                        if (items.get(i).getValue() != null && items.get(i).isShow()) {
                            topShowPreItem = true;
                            if (getItemViewType(i) != 102) {
                                holder.binding.viewBlockTop.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                    if (!topShowPreItem) {
                        holder.binding.viewBlockTop.setVisibility(View.VISIBLE);
                    }
                    // The bottom divider follows the same rule, looking forward; with no later
                    // visible item, the divider is always shown.
                    boolean bottomShowNextItem = false;
                    for (int i = position + 1; i < items.size(); i++) {
                        if (items.get(i).getValue() != null && items.get(i).isShow()) {
                            bottomShowNextItem = true;
                            if (getItemViewType(i) != 102) {
                                holder.binding.viewBlockBottom.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                    if (!bottomShowNextItem) {
                        holder.binding.viewBlockBottom.setVisibility(View.VISIBLE);
                    }
                    break;

            }
            String group;
            // A header appears when the nearest earlier visible item belongs to a different group,
            // or when there is none. Groups are compared by their full text.
            if ((group = item.getGroup()) != null) {
                boolean topShowPreItem = false;
                for (int i = position - 1; i >= 0; i--) {
                    if (items.get(i).getValue() != null && items.get(i).isShow()) {
                        topShowPreItem = true;
                        if (!TextUtils.equals(items.get(i).getGroup(), group)) {
                            holder.binding.layoutGroupHeader.setVisibility(View.VISIBLE);
                            holder.binding.tvGroupName.setText(group);
                        }
                        break;
                    }
                }
                if (!topShowPreItem) {
                    holder.binding.layoutGroupHeader.setVisibility(View.VISIBLE);
                    holder.binding.tvGroupName.setText(group);
                }
            }
            // A footer appears when the nearest later visible item belongs to a different group,
            // or when there is none, closing the group at its last visible answer.
            if ((group = item.getGroup()) != null) {
                boolean bottomShowNextItem = false;
                for (int i = position + 1; i < items.size(); i++) {
                    if (items.get(i).getValue() != null && items.get(i).isShow()) {
                        bottomShowNextItem = true;
                        if (!TextUtils.equals(items.get(i).getGroup(), group)) {
                            holder.binding.layoutGroupFooter.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
                if (!bottomShowNextItem) {
                    holder.binding.layoutGroupFooter.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        // only stays true when no item with the same group text has a value and is shown.
        boolean only = true;
        for (QuestionItem i : items) {
            if (TextUtils.equals(i.getGroup(), item.getGroup())) {
                if (i.getValue() != null && i.isShow()) {
                    only = false;
                }
            }
        }
        if (only) {// 该组没有显示的题目
            // Only the first item of such a group draws the header, footer and empty notice, so a
            // group with no answers appears once instead of once per question.
            if (position <= 0 || !TextUtils.equals(items.get(position - 1).getGroup(), item.getGroup())) {// 该组第一道
                holder.binding.layoutGroupHeader.setVisibility(View.VISIBLE);
                holder.binding.tvGroupName.setText(item.getGroup());
                holder.binding.layoutGroupFooter.setVisibility(View.VISIBLE);
                holder.binding.tvGroupEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Uses the item's own type, with null mapped to 0; onBindViewHolder distinguishes 100, 101 and
     * 102.
     */
    @Override
    public int getItemViewType(int position) {
        Integer type = items.get(position).getType();
        return type == null ? 0 : type;
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        ItemQuestionnaireBinding binding;

        QuestionViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    // 相同分组放到一组
    private List<QuestionItem> groupByTitle(List<QuestionItem> items) {
        List<QuestionItem> letterGroupedList = new ArrayList<>();
        LinkedHashMap<String, ArrayList<QuestionItem>> stringListMap = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            QuestionItem proxy = items.get(i);
            String title = proxy.getGroup();
            if (title == null) {
                title = "";
            } else if (title.contains("->")) {//按子菜单分组
                title = title.split("->")[0];
            }
            if (stringListMap.containsKey(title)) {
                stringListMap.get(title).add(proxy);
            } else {
                ArrayList<QuestionItem> temp = new ArrayList<>();
                temp.add(proxy);
                stringListMap.put(title, temp);
            }
        }
        Set<String> strings = stringListMap.keySet();
        for (String str : strings) {
            letterGroupedList.addAll(stringListMap.get(str));
        }
        return letterGroupedList;
    }

    // 计算开关
    private void updateShowStates() {
        for (QuestionItem question : items) {
            List<Map<String, String>> referQuestion = question.getConditions();
            // Questions without conditions are always shown.
            if (referQuestion == null || referQuestion.isEmpty()) {
                question.setShow(true);
                continue;
            }
            boolean show = false;
            for (Map<String, String> map : referQuestion) {
                show = true;
                Set<Map.Entry<String, String>> es = map.entrySet();
                for (Map.Entry<String, String> e : es) {
                    boolean shouldShow = false;
                    for (QuestionItem question2 : items) {
                        // Every item whose key equals the condition key must match; one failure
                        // clears show for the whole map.
                        if (TextUtils.equals(question2.getKey(), e.getKey())) {
                            shouldShow = true;
                            if (!question2.matchesValue(e.getValue())) {
                                show = false;
                                break;
                            }
                        }
                    }
                    // A condition key that matches no item in the list fails its map.
                    if (!shouldShow) {
                        show = false;
                        break;
                    }
                }
                // The first map that passes is enough to show the question, so later maps are
                // skipped.
                if (show) {
                    break;
                }
            }
            question.setShow(show);
        }
    }

}

/*
 * Shows a questionnaire as rows that either open a selection sheet or take typed text. setItems
 * passes the list through BaseQuestionnaireAdapter and keeps the list it returns. A choice made in
 * the sheet sets the question's value and calls setItems again, so the whole list is rebuilt and
 * redrawn. Typed text is written straight into the bound question by the row's text watcher.
 */
package com.sellarel.cloud.base.questionnaire.adapter;

import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.cloud.base.questionnaire.QuestionnaireSelectFragment;
import com.sellarel.cloud.base.questionnaire.bean.QuestionItem;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemQuestionnaireEditBinding;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Edits the answers of a questionnaire: a choice (type 100 single, 101 multiple) is picked in the
 * bottom sheet, any other question is typed in. Questions whose conditions do not hold are hidden,
 * and the conditions are checked again after each choice.
 */
public class PatientInfoAdapter extends RecyclerView.Adapter<PatientInfoAdapter.EditViewHolder> {

    private final FragmentActivity activity;
    private List<QuestionItem> items = new ArrayList<>();

    public PatientInfoAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<QuestionItem> items) {
        BaseQuestionnaireAdapter grouped = new BaseQuestionnaireAdapter();
        grouped.setItems(items);
        // From here on the adapter works on the list BaseQuestionnaireAdapter returns, and
        // getItems gives that list.
        this.items = grouped.getItems();
        notifyDataSetChanged();
    }

    public List<QuestionItem> getItems() {
        return items;
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditViewHolder((ItemQuestionnaireEditBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_questionnaire_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        final QuestionItem item = items.get(position);
        // Set before the EditText is filled below, so the watcher fired by setText writes into
        // this row's question and not the one bound before.
        holder.item = item;
        ItemQuestionnaireEditBinding binding = holder.binding;
        // Hidden questions still count in getItemCount; their rows are only collapsed.
        binding.getRoot().setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
        // The unit is added in full-width parentheses, for example title Weight and unit kg show
        // as Weight（kg）.
        binding.tvTitle.setText(item.getTitle() + (item.getUnit() == null ? "" : "（" + item.getUnit() + "）"));
        // A row counts as a choice by having options; the question type is not read here.
        boolean choice = item.getOptions() != null && !item.getOptions().isEmpty();
        binding.tvValue.setVisibility(choice ? View.VISIBLE : View.GONE);
        binding.etValue.setVisibility(choice ? View.GONE : View.VISIBLE);
        if (choice) {
            binding.tvValue.setText(item.getValueText());
            binding.tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptions(item);
                }
            });
        } else if (!TextUtils.equals(binding.etValue.getText(), item.getValue() == null ? "" : item.getValue())) {
            binding.etValue.setText(item.getValue());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Reached only from choice rows, whose option list is not empty.
     */
    private void showOptions(final QuestionItem item) {
        final List<QuestionItem.Option> options = item.getOptions();
        ArrayList<String> texts = new ArrayList<>();
        LinkedHashSet<Integer> selected = new LinkedHashSet<>();
        for (int i = 0; i < options.size(); i++) {
            texts.add(options.get(i).text);
            if (item.matchesValue(options.get(i).value)) {
                selected.add(i);
            }
        }
        QuestionnaireSelectFragment.newInstance(item.getTitle(), texts, selected)
                .setListener(new QuestionnaireSelectFragment.OnItemsSelectedListener() {
                    @Override
                    public void onItemsSelected(List<String> chosen) {
                        StringBuilder value = new StringBuilder();
                        // The sheet hands back its choices in option order: a single choice keeps
                        // the one newly tapped over the one chosen before.
                        for (QuestionItem.Option option : options) {
                            // For example, with options A=1 and C=3 on a single choice whose value
                            // is 1: if the sheet returns A and C, A gives "1", and then C does not
                            // match, so it replaces A and the value becomes "3". On type 101 both
                            // are kept as "1,3". Options are matched by their text.
                            if (chosen.contains(option.text) && (value.length() == 0 || Integer.valueOf(101).equals(item.getType())
                                    || !item.matchesValue(option.value))) {
                                value.setLength(Integer.valueOf(101).equals(item.getType()) ? value.length() : 0);
                                value.append(value.length() == 0 ? "" : ",").append(option.value);
                            }
                        }
                        // Choosing nothing clears the answer to null rather than an empty string.
                        item.setValue(value.length() == 0 ? null : value.toString());
                        // Runs the grouping again on the current list and redraws every row.
                        setItems(items);
                    }
                }).show(activity.getSupportFragmentManager(), "options");
    }

    class EditViewHolder extends RecyclerView.ViewHolder {
        final ItemQuestionnaireEditBinding binding;
        /**
         * The question bound now; null until the first bind.
         */
        QuestionItem item;

        EditViewHolder(ItemQuestionnaireEditBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The check keeps the hidden EditText of a choice row from overwriting its
                    // answer.
                    if (item != null && binding.etValue.getVisibility() == View.VISIBLE) {
                        // The value is stored trimmed, so " 5 " is saved as "5".
                        item.setValue(s.toString().trim());
                    }
                }
            });
        }
    }
}

/*
 * Shows one editable row per check factor. Each value is either typed in or picked from a wheel
 * dialog and is written straight back into the factor objects, so getFactors later returns the
 * edited list. updateData sets the list and the checkCode. bind then asks CheckListRepository, by
 * checkCode and factor name, for that factor's options: none means free text, otherwise the wheel
 * is used. Rows named RESULT use a separate layout. Each holder keeps its picker selection across
 * recycles and swaps its text watcher on every bind.
 */
package com.sellarel.doctor.team.check;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.check.data.CheckListRepository;
import com.sellarel.doctor.util.WheelDialogHelper;
import com.sellarel.mcloud.AppConfig;
import com.sellarel.mcloud.data.bean.dbtable.CheckListFactor;
import com.sellarel.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class CheckListAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount works before updateData; afterwards it is the caller's own
     * list, not a copy.
     */
    private List<CheckListFactor.CheckFactor> factors = new ArrayList<>();
    private Context context;
    private String checkCode;

    public CheckListAddAdapter(Context context) {
        this.context = context;
    }

    /**
     * checkCode is stored first because bind uses it for every row's lookup. A null list is
     * cleared in place, which also empties a list passed by an earlier call, since that list is
     * kept by reference.
     */
    public void updateData(List<CheckListFactor.CheckFactor> factors, String checkCode) {
        this.checkCode = checkCode;
        if (factors == null) {
            this.factors.clear();
        } else {
            this.factors = factors;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so after typing or a confirmed pick each factor's value already holds
     * the trimmed entry.
     */
    public List<CheckListFactor.CheckFactor> getFactors() {
        return factors;
    }

    @Override
    public int getItemViewType(int position) {
        CheckListFactor.CheckFactor factor = factors.get(position);
        // A factor named exactly RESULT gets view type 1 and the result layout; any other name,
        // null included, gets type 0.
        return TextUtils.equals(factor.name, "RESULT") ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i) {

        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createItemViewHolder is the only source of holders and always
        // returns an ItemViewHolder.
        bindItemViewHolder((ItemViewHolder) viewHolder, i);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View contentView;
        switch (viewType) {
            case 1:
                contentView = LayoutInflater.from(context).inflate(R.layout.add_checklist_item_result, parent, false);
                break;
            default:
                contentView = LayoutInflater.from(context).inflate(R.layout.add_checklist_item, parent, false);
                break;
        }
        return new ItemViewHolder(contentView);
    }

    public void bindItemViewHolder(ItemViewHolder viewHolder, int position) {
        CheckListFactor.CheckFactor checkFactor = factors.get(position);
        viewHolder.bind(checkFactor);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when rows move.
        return position;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private EditText valueView;
        private TextView unitView;
        /**
         * Starts as the select_item_negative_positive resource array and is replaced by the
         * repository lookup in isFreeText on every bind with a non-empty checkCode.
         */
        private String[] options;
        private View rootView;
        private TextWatcher valueWatcher;

        public ItemViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            valueView = (EditText) itemView.findViewById(R.id.et_item_value);
            unitView = (TextView) itemView.findViewById(R.id.tv_item_unit);
            options = context.getResources().getStringArray(R.array.select_item_negative_positive);
            rootView = itemView;
        }

        /**
         * Selection state belongs to the holder, not to a factor, so a recycled holder starts from
         * the index picked for the row it showed before.
         */
        private int selectedIndex = 0;
        String selectedText = "";

        public void bind(final CheckListFactor.CheckFactor factor) {
            // A null factor leaves the row showing whatever it held before.
            if (factor != null) {
                nameView.setText(factor.cname);
                unitView.setText(factor.unit);
                // Also sets options as a side effect, so it must run before the branches below
                // read them.
                final boolean isFreeText = isFreeText(context, checkCode, factor.name);
                if (isFreeText) {
                    valueView.setFocusable(true);
                    valueView.setFocusableInTouchMode(true);
                    valueView.setOnClickListener(null);
                    // Tapping anywhere on the row toggles the soft keyboard; the cast requires the
                    // row to sit inside a BaseActivity.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((BaseActivity) v.getContext()).toggleKeyboard();
                        }
                    });
                } else {
                    // Not focusable, so a tap opens no keyboard and the value changes only through
                    // the wheel dialog.
                    valueView.setFocusable(false);
                    valueView.setFocusableInTouchMode(false);
                    if (options != null) {
                        // Clamps an index carried over from a previous row: with a new two-entry
                        // options array and a kept index of 3, it falls back to 0 before
                        // options[0] is read.
                        if (selectedIndex >= options.length) {
                            selectedIndex = 0;
                        }
                        selectedText = options[selectedIndex];
                    }
                    // The same listener goes on the row and the field, so a tap on either opens
                    // the picker at the current index.
                    View.OnClickListener listener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            WheelDialogHelper.showWheelDialog(context, 2, selectedIndex, options, null,
                                    context.getString(R.string.cancel_text), context.getString(R.string.confirm_text), new WheelView.OnWheelViewListener() {
                                        @Override
                                        public void onSelected(int selectedIndex, String item) {
                                            super.onSelected(selectedIndex, item);
                                            // Stores the wheel's index minus 2, so wheel index 3
                                            // becomes 1; that value is the starting index passed
                                            // in the next time the dialog opens.
                                            ItemViewHolder.this.selectedIndex = selectedIndex - 2;
                                            ItemViewHolder.this.selectedText = item;
                                            if (AppConfig.DEBUG) {
                                                Log.i("dev", "selectedIndex:" + ItemViewHolder.this.selectedIndex + ":" + item);
                                            }
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Only confirm puts the choice into the field; setText
                                            // then fires the text watcher, which copies it into
                                            // factor.value.
                                            valueView.setText(selectedText);
                                        }
                                    }
                            );
                        }
                    };
                    rootView.setOnClickListener(listener);
                    valueView.setOnClickListener(listener);
                }
                // a recycled holder still carries the watcher of the factor it showed before
                if (valueWatcher != null) {
                    valueView.removeTextChangedListener(valueWatcher);
                }
                // Runs after the old watcher is removed and before the new one is added, so
                // loading the value neither writes into the previously bound factor nor echoes
                // back into this one.
                valueView.setText(factor.value);
                valueWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Every edit, typed or confirmed from the wheel, lands trimmed in the
                        // factor bound at this moment.
                        factor.value = editable.toString().trim();
                    }
                };
                valueView.addTextChangedListener(valueWatcher);
            }
        }

        // A factor without predefined options is entered as free text.
        private boolean isFreeText(Context context, String checkCode, String factor) {
            // With an empty checkCode there is no lookup and options stays as it was. Otherwise
            // options is overwritten by the repository result, and a null result marks the factor
            // as free text.
            boolean isFreeText = false;
            if (!TextUtils.isEmpty(checkCode)) {
                options = CheckListRepository.getOptions(context, checkCode, factor);
                if (options == null) {
                    isFreeText = true;
                }
            }
            return isFreeText;
        }

    }

    @Override
    public int getItemCount() {
        // Counts the current list, which is empty until updateData supplies one.
        return factors.size();
    }

}

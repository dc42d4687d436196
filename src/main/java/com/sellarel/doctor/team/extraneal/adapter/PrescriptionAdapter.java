/*
 * Shows each PrescriptionItem of the list it was given as an editable row and writes every edit
 * straight back into that item object, so the owner reads the result from its own list. Rows are
 * recycled: each holder installs its listeners once, and they act on whichever item is bound at
 * that moment. Volume edits and setData call TotalListener so the owner can recompute the total it
 * shows.
 */
package com.sellarel.doctor.team.extraneal.adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.extraneal.util.ValueTypeMapper;

import java.util.List;

/**
 * The exchanges of a peritoneal dialysis recipe: number, fluid (chosen from a list), volume and
 * duration; edits go into the items, and a volume change asks for a new total.
 */
public class PrescriptionAdapter extends RecyclerView.Adapter<PrescriptionAdapter.ItemHolder> {

    /**
     * Called after each volume edit, including ones that do not parse, and after setData.
     */
    public interface TotalListener {
        void refreshTotalVolume();
    }

    /**
     * frequency is only displayed; valueType holds a name from ValueTypeMapper.NAMES, value2 the
     * volume as typed, and valueDuration the trimmed duration text.
     */
    public static class PrescriptionItem {
        public int frequency;
        public String valueType;
        public int value2;
        public String valueDuration;

        public PrescriptionItem(int frequency, String valueType, int value2, String valueDuration) {
            this.frequency = frequency;
            this.valueType = valueType;
            this.value2 = value2;
            this.valueDuration = valueDuration;
        }
    }

    /**
     * Not final because setData swaps in a new list; the list is kept by reference, not copied.
     */
    private List<PrescriptionItem> items;
    private final TotalListener totalListener;

    public PrescriptionAdapter(List<PrescriptionItem> items, TotalListener totalListener) {
        this.items = items;
        this.totalListener = totalListener;
    }

    /**
     * The total is refreshed here because it depends on the whole new list, not on one row edit.
     */
    public void setData(List<PrescriptionItem> items) {
        this.items = items;
        notifyDataSetChanged();
        totalListener.refreshTotalVolume();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_extraneal_recipe, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(items.get(position));
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        final TextView frequency;
        final TextView valueType;
        final EditText value;
        final EditText duration;
        PrescriptionItem item;

        ItemHolder(View view) {
            super(view);
            frequency = (TextView) view.findViewById(R.id.tv_frequency);
            valueType = (TextView) view.findViewById(R.id.tv_value_type);
            value = (EditText) view.findViewById(R.id.et_value);
            duration = (EditText) view.findViewById(R.id.et_duration);
            valueType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens on the index of the item's current name; a name not in
                    // NAMES gives -1, so no choice is preselected.
                    new AlertDialog.Builder(v.getContext()).setSingleChoiceItems(ValueTypeMapper.NAMES, ValueTypeMapper.getType(item.valueType),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The name, not its index, is stored; a type change does not
                                    // call refreshTotalVolume.
                                    item.valueType = ValueTypeMapper.NAMES[which];
                                    valueType.setText(item.valueType);
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
            value.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // item is null while bind() is filling the fields.
                    if (item == null) {
                        return;
                    }
                    try {
                        // Empty text counts as 0; text that is not an int, such as a number beyond
                        // 2147483647, leaves value2 unchanged, yet the total is still refreshed.
                        item.value2 = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // keep value2 at its last value
                    }
                    totalListener.refreshTotalVolume();
                }
            });
            duration.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (item != null) {
                        item.valueDuration = s.toString().trim();
                    }
                }
            });
        }

        void bind(PrescriptionItem item) {
            // Clearing item first makes the watchers ignore the setText calls below; otherwise the
            // new row's volume would be written into the item this holder showed before and would
            // trigger a needless total refresh.
            this.item = null;
            frequency.setText(String.valueOf(item.frequency));
            valueType.setText(item.valueType);
            value.setText(String.valueOf(item.value2));
            duration.setText(item.valueDuration);
            this.item = item;
        }
    }

    /**
     * Empty before and during callbacks, so the watchers above only implement afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}

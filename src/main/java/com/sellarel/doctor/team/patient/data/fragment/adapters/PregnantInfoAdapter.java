/*
 * Shows the entries of a LinkedHashMap two per row, keeping the map's insertion order through a
 * parallel keys list. setInfo swaps the map, copies its keys into that list and redraws. Each row
 * then formats the keys at pairPosition*2 and pairPosition*2+1, leaving the right cell blank when
 * the entry count is odd.
 */
package com.sellarel.doctor.team.patient.data.fragment.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class PregnantInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LinkedHashMap<Integer, String> infoMap;
    List<Integer> keys = new ArrayList<>();

    public PregnantInfoAdapter() {

    }

    public void setInfo(LinkedHashMap<Integer, String> info) {
        infoMap = info;
        refreshKeys();
        notifyDataSetChanged();
    }

    private void refreshKeys() {
        keys.clear();
        if (infoMap != null) {
            Iterator<Integer> iterator = infoMap.keySet().iterator();
            while (iterator.hasNext()) {
                keys.add(iterator.next());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PregnantInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pregnant_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Refills the key list at bind time if it is empty, so bindPair indexes keys taken from
        // the current map.
        if (keys.isEmpty()) {
            refreshKeys();
        }
        ((PregnantInfoViewHolder) holder).bindPair(position);
    }

    @Override
    public int getItemCount() {
        // 每行显示两项
        return infoMap == null ? 0 : infoMap.size() % 2 == 0 ? infoMap.size() / 2 : infoMap.size() / 2 + 1;
    }

    public class PregnantInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView leftLabel;
        private TextView rightLabel;

        public PregnantInfoViewHolder(View itemView) {
            super(itemView);
            leftLabel = (TextView) itemView.findViewById(R.id.tv_content1);
            rightLabel = (TextView) itemView.findViewById(R.id.tv_content2);
        }

        public void bindPair(int pairPosition) {
            Integer leftKey = keys.get(pairPosition * 2);
            Integer rightKey = -1;
            // Only the last row of an odd count has no right key. With 5 keys, row 2 reads index
            // 4, which equals keys.size() - 1, so rightKey stays at the -1 marker.
            if (pairPosition * 2 != keys.size() - 1) {
                rightKey = keys.get(pairPosition * 2 + 1);
            }
            // The Integer key is unboxed into setText(int), so each key is used as a string
            // resource id, and the map's value is appended after that text.
            leftLabel.setText(leftKey);
            leftLabel.append(infoMap.get(leftKey));
            if (rightKey == -1) {
                rightLabel.setText("");
            } else {
                rightLabel.setText(rightKey);
                rightLabel.append(infoMap.get(rightKey));
            }
        }
    }
}

/*
 * Shows a record's attachment pictures as fixed-size thumbnails. setItems replaces the URL list
 * and refreshes, and each bound row loads its URL into a plain ImageView.
 */
package com.sellarel.doctor.team.patient.karte.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellarel.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachment pictures of a medical record, one thumbnail each.
 */
public class KarteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<String> items = new ArrayList<>();

    public KarteAdapter(boolean editable) {
    }

    public void setItems(List<String> urls) {
        // Clears before adding, so repeated calls replace the URLs rather than append to them.
        items.clear();
        items.addAll(urls);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp converted to pixels: on a screen with density 2.0, each thumbnail is 128 by 128
        // pixels.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageLoader.loadUrl(items.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

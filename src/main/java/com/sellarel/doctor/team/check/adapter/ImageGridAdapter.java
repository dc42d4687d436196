/*
 * Backs a picture grid with one list of addresses. getItemCount adds one slot past the last
 * picture, and onBindViewHolder turns that slot into the add cell. addImage and removeImage change
 * the list and redraw every cell. getImageUrls hands out the live list itself, and getPicture
 * joins it into one string.
 */
package com.sellarel.doctor.team.check.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.ArrayList;

/**
 * The pictures of a check sheet, then a cell that adds one; clicks go to the listener with the
 * clicked view (iv_img or iv_add).
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The single source of the grid. Picture cell positions match indexes in this list, and the
     * add cell sits at its size.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();
    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    /** The pictures' addresses joined with commas. */
    public String getPicture() {
        return TextUtils.join(",", imageUrls);
    }

    public void addImage(String url) {
        imageUrls.add(url);
        notifyDataSetChanged();
    }

    /**
     * List.remove drops only the first equal address, so one added twice stays once after a single
     * removal.
     */
    public void removeImage(String url) {
        imageUrls.remove(url);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always one more than the pictures. With 3 pictures there are 4 cells: positions 0 to 2
        // are pictures and 3 is the add cell. With no pictures only the add cell shows.
        return imageUrls.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Holders are reused for both kinds of cell, so every bind resets both views' visibility
        // and picks which view gets the click.
        boolean add = position == imageUrls.size();
        View image = holder.itemView.findViewById(R.id.iv_img);
        final View clicked = add ? holder.itemView.findViewById(R.id.iv_add) : image;
        image.setVisibility(add ? View.GONE : View.VISIBLE);
        holder.itemView.findViewById(R.id.iv_add).setVisibility(add ? View.VISIBLE : View.GONE);
        if (!add) {
            ImageLoader.loadUrlDefault(imageUrls.get(position), (android.widget.ImageView) image);
        }
        clicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows later list changes. The add cell reports a position equal to the
                    // picture count.
                    listener.onItemClick(clicked, holder, holder.getAdapterPosition());
                }
            }
        });
    }
}

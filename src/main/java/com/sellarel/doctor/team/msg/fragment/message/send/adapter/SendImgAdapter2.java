/*
 * Keeps the uploaded image URLs in order and shows them as square 64dp tiles, with one add tile
 * after them. addImage and removeImage change the list and redraw the whole strip.
 * onBindViewHolder tells image tiles from the add tile by position, and the shared click listener
 * reads a tile's tag to know which was tapped.
 */
package com.sellarel.doctor.team.msg.fragment.message.send.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of uploaded images followed by an add tile; each tile's tag is its image URL ("" for the
 * add tile) and a tap goes to the one click listener.
 */
public class SendImgAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> imageUrls = new ArrayList<>();
    private View.OnClickListener onItemClickListener;

    public SendImgAdapter2(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Returns the adapter's own list; a caller that changes it must call notifyDataSetChanged
     * itself.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void addImage(String url, String localPath) {
        imageUrls.add(url);
        notifyDataSetChanged();
    }

    /**
     * Removes the first equal URL; an unknown URL leaves the list as it is, though the strip still
     * redraws.
     */
    public void removeImage(String url) {
        imageUrls.remove(url);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64dp in pixels: at density 2.0 a tile is 128 px square.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setOnClickListener(v -> {
            // The listener is read at click time, so one set after the tiles were created still
            // gets their clicks.
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v);
            }
        });
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // Positions below the image count are images: with 2 images, positions 0 and 1 load URLs
        // and position 2 is the add tile.
        if (position < imageUrls.size()) {
            view.setTag(imageUrls.get(position));
            ImageLoader.loadUrl(imageUrls.get(position), view);
        } else {
            // The empty tag marks the add tile for the click listener, and a reused view drops its
            // old URL.
            view.setTag("");
            view.setImageResource(R.drawable.icon_add);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the images for the add tile, so an empty list still shows one tile.
        return imageUrls.size() + 1;
    }
}

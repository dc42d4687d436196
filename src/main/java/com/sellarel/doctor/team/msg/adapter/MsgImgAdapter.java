/*
 * Shows a list of image URLs as thumbnails and opens a picture viewer when one is tapped. The
 * adapter holds the URL list, and each holder, being an inner class, reads that list so it can
 * pass the whole list along with the tapped URL.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.PictureActivity;
import com.sellarel.doctor.kidney.R;

import java.util.ArrayList;

public class MsgImgAdapter extends RecyclerView.Adapter {
    private Context         context;
    public ArrayList<String> imageUrls = new ArrayList<>();

    public MsgImgAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Stores the given list itself, not a copy, and redraws all rows. A null list is allowed and
     * gives zero rows.
     */
    public void setImageUrls(ArrayList<String> imageUrl) {
        this.imageUrls = imageUrl;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(View.inflate(context, R.layout.img_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageViewHolder) holder, position);
    }

    public void bindHolder(ImageViewHolder holder, int position) {
        holder.bind(imageUrls.get(position));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private String    imageUrl;
        public  ImageView imageView;

        /**
         * The click listener is attached once per holder and reads imageUrl at click time, so it
         * uses whatever URL the holder was last bound to.
         */
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            setClickListener();
        }

        private void setClickListener() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        PictureActivity.start(ImageViewHolder.this.itemView.getContext(), imageUrl, imageUrls);
                    }
                }
            });
        }


        /**
         * A null or empty URL clears the image, and taps on that row do nothing.
         */
        public void bind(String url) {
            imageUrl = url;
            if (TextUtils.isEmpty(imageUrl)) {
                //deal with default empty image
                imageView.setImageResource(0);
            } else {
                ImageLoader.getInstance().loadUrlDefault(imageUrl, imageView);
            }
        }
    }

}

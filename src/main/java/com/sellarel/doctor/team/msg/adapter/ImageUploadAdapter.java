/*
 * Shows uploaded image URLs as rows followed by one add tile, until maxCount images are present.
 * Positions below imageUrls.size() are images and the next position is the add tile. joinImageUrls
 * flattens the list into one comma-separated string.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.databinding.ViewDataBinding;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemUpImgBinding;
import com.sellarel.widget.recycler.BindingMultiTypeAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

import java.util.ArrayList;

public class ImageUploadAdapter extends BindingMultiTypeAdapter<ViewDataBinding> {

    private static final int TYPE_IMG_ADD = 101;
    private static final int TYPE_IMG = 202;
    /**
     * With this default the count never reaches the limit, so the add tile is always shown.
     */
    private int maxCount = Integer.MAX_VALUE;
    private ArrayList<String> imageUrls = new ArrayList<>();

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Keeps the caller's list itself; a null argument is ignored and the current list stays.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        if (imageUrls != null) {
            this.imageUrls = imageUrls;
            notifyDataSetChanged();
        }
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Appends each url plus a comma, then drops the last comma: ["a","b"] gives "a,b", and an
     * empty list gives an empty string.
     */
    public String joinImageUrls() {
        String urls = "";
        for (String url : imageUrls) {
            urls = urls + url + ",";
        }
        if (urls.length() > 0) {
            urls = urls.substring(0, urls.length() - 1);
        }
        return urls;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<ViewDataBinding> holder, int position) {
        // The add tile needs no binding, so only image rows load a URL.
        if (holder.getItemViewType() == TYPE_IMG) {
            ItemUpImgBinding binding = (ItemUpImgBinding) castBinding(holder.getBinding());
            ImageLoader.loadUrlDefault(imageUrls.get(position), binding.ivImage);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < imageUrls.size() ? TYPE_IMG : TYPE_IMG_ADD;
    }

    @Override
    public int getItemCount() {
        // At the limit there is no add tile. With maxCount 3, three images give 3 rows, and two
        // images also give 3 rows (2 images plus the add tile).
        return maxCount == imageUrls.size() ? maxCount : imageUrls.size() + 1;
    }

    @Override
    public int getLayoutId(int position) {
        // Values other than the two type constants leave layout at 0.
        int layout = 0;
        switch (position) {
            case TYPE_IMG_ADD:
                layout = R.layout.item_up_img_add;
                break;
            case TYPE_IMG:
                layout = R.layout.item_up_img;
                break;
        }
        return layout;
    }
}

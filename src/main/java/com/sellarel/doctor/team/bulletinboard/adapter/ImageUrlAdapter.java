/*
 * Shows a list of image URL strings through BindingRecyclerAdapter and loads each into the item's
 * image view. It also offers add, remove and clear helpers that redraw the whole list after each
 * change.
 */
package com.sellarel.doctor.team.bulletinboard.adapter;

import android.text.TextUtils;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.binding.ItemBulletinBoardImgBinding;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

public class ImageUrlAdapter extends BindingRecyclerAdapter<String, ItemBulletinBoardImgBinding> {
    public ImageUrlAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onBindItem(BindingViewHolder<ItemBulletinBoardImgBinding> holder,
                                 ItemBulletinBoardImgBinding binding, String item) {
        ImageLoader.loadUrlDefault(item, binding.image);
    }

    /**
     * Skips a URL that is already present, so this method never adds a duplicate.
     */
    public void addUrl(String url) {
        if (!getData().contains(url)) {
            addItem(url);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first matching URL and then stops; an empty url, or null or empty data,
     * changes nothing.
     */
    public void removeUrl(String url) {
        if (TextUtils.isEmpty(url) || this.getData() == null || this.getData().isEmpty()) {
            return;
        }

        for (int i = 0; i < this.getData().size(); i++) {
            if (TextUtils.equals(this.getData().get(i), url)) {
                this.getData().remove(i);
                this.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Empties the backing list in place, then redraws.
     */
    public void clearUrls() {
        getData().clear();
        notifyDataSetChanged();
    }
}

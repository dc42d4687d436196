/*
 * Gives typed access to all seventeen ID-bearing views of a bulletin list item, including three
 * RecyclerViews for images, voice entries and comments, plus text, image and layout views for
 * article and schedule sections. mapBindings walks the inflated tree once and stores each view at
 * the slot named in the static table, and the constructor then casts slots 1 to 17 into public
 * fields. Nothing is bound by expression, so filling these views and their lists is left to
 * whoever holds the fields. The dirty-flag word, invalidateAll, hasPendingBindings and
 * executeBindings follow the same set-then-clear cycle under the object's lock.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_bulletin.
 */
public class ItemBulletinBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Every entry pairs a view ID with a distinct slot from 1 to 17; two IDs sharing a slot
        // would make one view overwrite the other in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_text, 1);
        sViewsWithIds.put(R.id.image_layout, 2);
        sViewsWithIds.put(R.id.image_list, 3);
        sViewsWithIds.put(R.id.voice_list, 4);
        sViewsWithIds.put(R.id.article_layout, 5);
        sViewsWithIds.put(R.id.article_image, 6);
        sViewsWithIds.put(R.id.article_title, 7);
        sViewsWithIds.put(R.id.schedule_layout, 8);
        sViewsWithIds.put(R.id.schedule_icon, 9);
        sViewsWithIds.put(R.id.schedule_title, 10);
        sViewsWithIds.put(R.id.time_text, 11);
        sViewsWithIds.put(R.id.views_text, 12);
        sViewsWithIds.put(R.id.comment_button, 13);
        sViewsWithIds.put(R.id.reply_button, 14);
        sViewsWithIds.put(R.id.likes_layout, 15);
        sViewsWithIds.put(R.id.likes_text, 16);
        // comment_list takes the last slot, 17, which is why the array below is sized 18.
        sViewsWithIds.put(R.id.comment_list, 17);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView contentText;
    public final android.widget.LinearLayout imageLayout;
    /**
     * Typed with the support-library RecyclerView, so the layout's image_list must be that class
     * for the cast in the constructor to succeed; the same applies to voiceList and commentList.
     */
    public final android.support.v7.widget.RecyclerView imageList;
    public final android.support.v7.widget.RecyclerView voiceList;
    public final android.widget.LinearLayout articleLayout;
    public final android.widget.ImageView articleImage;
    public final android.widget.TextView articleTitle;
    public final android.widget.LinearLayout scheduleLayout;
    public final android.widget.ImageView scheduleIcon;
    public final android.widget.TextView scheduleTitle;
    public final android.widget.TextView timeText;
    public final android.widget.TextView viewsText;
    public final android.widget.TextView commentButton;
    public final android.widget.TextView replyButton;
    public final android.widget.LinearLayout likesLayout;
    public final android.widget.TextView likesText;
    public final android.support.v7.widget.RecyclerView commentList;
    private long mDirtyFlags = -1L;

    public ItemBulletinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 18 is the root at slot 0 plus seventeen mapped views; changing the table
        // without changing this number leaves a slot either out of range or unfilled.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentText = (android.widget.TextView) bindings[1];
        this.imageLayout = (android.widget.LinearLayout) bindings[2];
        this.imageList = (android.support.v7.widget.RecyclerView) bindings[3];
        this.voiceList = (android.support.v7.widget.RecyclerView) bindings[4];
        this.articleLayout = (android.widget.LinearLayout) bindings[5];
        this.articleImage = (android.widget.ImageView) bindings[6];
        this.articleTitle = (android.widget.TextView) bindings[7];
        this.scheduleLayout = (android.widget.LinearLayout) bindings[8];
        this.scheduleIcon = (android.widget.ImageView) bindings[9];
        this.scheduleTitle = (android.widget.TextView) bindings[10];
        this.timeText = (android.widget.TextView) bindings[11];
        this.viewsText = (android.widget.TextView) bindings[12];
        this.commentButton = (android.widget.TextView) bindings[13];
        this.replyButton = (android.widget.TextView) bindings[14];
        this.likesLayout = (android.widget.LinearLayout) bindings[15];
        this.likesText = (android.widget.TextView) bindings[16];
        // After this cast every public field is set, and only then are the root tag and the first
        // rebind requested.
        this.commentList = (android.support.v7.widget.RecyclerView) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind is called outside the synchronized block, so the lock is held only while
        // the flag is written.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing to 0 is all this does; none of the seventeen views is touched from the
            // copied flags.
            mDirtyFlags = 0;
        }
    }

    public static ItemBulletinBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards against binding a view inflated from another layout: the marker must be exactly
        // "layout/item_bulletin_0".
        if (!"layout/item_bulletin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBulletinBinding(bindingComponent, view);
    }
}

/*
 * Exposes nine views of item_msg_huizen_list as public fields for callers to fill: avatar, name,
 * count, a badge, a number, a title, content, sender name and sender title. The badge is typed as
 * a plain View. No variables are bound. The binding's own work ends once construction has mapped
 * the views and the first executeBindings has cleared the dirty flag.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_msg_huizen_list.
 */
public class ItemMsgHuizenListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine ids occupy slots 1 to 9 of the ten-slot array requested in the constructor. Each
        // cast below must match the class of the view with that id in the layout, or construction
        // throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.count_text, 3);
        sViewsWithIds.put(R.id.badge_view, 4);
        sViewsWithIds.put(R.id.number_text, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.content_text, 7);
        sViewsWithIds.put(R.id.sender_name, 8);
        sViewsWithIds.put(R.id.sender_title, 9);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView avatar;
    public final android.widget.TextView name;
    public final android.widget.TextView countText;
    public final android.view.View badgeView;
    public final android.widget.TextView numberText;
    public final android.widget.TextView titleText;
    public final android.widget.TextView contentText;
    public final android.widget.TextView senderName;
    public final android.widget.TextView senderTitle;
    private long mDirtyFlags = -1L;

    public ItemMsgHuizenListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.name = (android.widget.TextView) bindings[2];
        this.countText = (android.widget.TextView) bindings[3];
        // Cast only to View, so through this field callers can change visibility or background but
        // cannot set text.
        this.badgeView = (android.view.View) bindings[4];
        this.numberText = (android.widget.TextView) bindings[5];
        this.titleText = (android.widget.TextView) bindings[6];
        this.contentText = (android.widget.TextView) bindings[7];
        this.senderName = (android.widget.TextView) bindings[8];
        this.senderTitle = (android.widget.TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
            // Only the flags change here; the nine views keep whatever the layout or callers put
            // in them.
            mDirtyFlags = 0;
        }
    }

    public static ItemMsgHuizenListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag marks the root of this layout. A child view or a view from another
        // layout throws, and the message includes the tag it actually had.
        if (!"layout/item_msg_huizen_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgHuizenListBinding(bindingComponent, view);
    }
}

/*
 * Binds the bulletin board image item, whose root is a FrameLayout holding one ImageView exposed
 * as the image field. mapBindings stores the root at slot 0 and the image at slot 1, and the
 * constructor casts both before tagging the root with the binding and calling invalidateAll. Since
 * there are no variables or observed fields, executeBindings just resets the pending flag.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_bulletin_board_img.
 */
public class ItemBulletinBoardImgBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The image view is the single ID-mapped child and is stored in slot 1.
        sViewsWithIds.put(R.id.image, 1);
    }

    // views
    private final android.widget.FrameLayout mboundView0;
    public final android.widget.ImageView image;
    private long mDirtyFlags = -1L;

    public ItemBulletinBoardImgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 2 holds the root and the image view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.image = (android.widget.ImageView) bindings[1];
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
                // Any nonzero value, including the 0x1 set during construction, counts as a
                // pending rebind.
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
            mDirtyFlags = 0;
        }
    }

    public static ItemBulletinBoardImgBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws with the actual tag in the message when the view was not inflated from
        // item_bulletin_board_img.
        if (!"layout/item_bulletin_board_img_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBulletinBoardImgBinding(bindingComponent, view);
    }
}

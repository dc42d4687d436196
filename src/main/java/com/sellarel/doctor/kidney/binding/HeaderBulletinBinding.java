/*
 * Holds the views of the bulletin header: an active-state text view, a content edit box, an
 * article preview, image and voice recycler views, a toggle with its icon, a publish button and an
 * attachment panel. The panel has education, reprint, picture and voice entries, and there is an
 * empty-state hint. All of these sit in a root linear layout as public final fields. The id table
 * gives each view a slot in the array that mapBindings fills, and the constructor casts each slot.
 * No variables are bound, so the owner shows, hides and fills these views itself.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for header_bulletin.
 */
public class HeaderBulletinBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The 17 ids take slots 1 through 17 in order, and each number must match the index the
        // constructor casts. For example, toggle_icon is slot 10 and becomes the ImageView
        // toggleIcon.
        sViewsWithIds.put(R.id.active_text, 1);
        sViewsWithIds.put(R.id.content_edit, 2);
        sViewsWithIds.put(R.id.article_layout, 3);
        sViewsWithIds.put(R.id.article_image, 4);
        sViewsWithIds.put(R.id.article_title, 5);
        sViewsWithIds.put(R.id.image_layout, 6);
        sViewsWithIds.put(R.id.image_list, 7);
        sViewsWithIds.put(R.id.voice_list, 8);
        sViewsWithIds.put(R.id.toggle_button, 9);
        sViewsWithIds.put(R.id.toggle_icon, 10);
        sViewsWithIds.put(R.id.publish_button, 11);
        sViewsWithIds.put(R.id.attachment_panel, 12);
        sViewsWithIds.put(R.id.education_button, 13);
        sViewsWithIds.put(R.id.reprint_button, 14);
        sViewsWithIds.put(R.id.picture_button, 15);
        sViewsWithIds.put(R.id.voice_button, 16);
        sViewsWithIds.put(R.id.empty_hint, 17);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView activeText;
    public final android.widget.EditText contentEdit;
    public final android.widget.LinearLayout articleLayout;
    public final android.widget.ImageView articleImage;
    public final android.widget.TextView articleTitle;
    public final android.widget.LinearLayout imageLayout;
    public final android.support.v7.widget.RecyclerView imageList;
    public final android.support.v7.widget.RecyclerView voiceList;
    public final android.widget.TextView toggleButton;
    public final android.widget.ImageView toggleIcon;
    /**
     * publish_button is the only Button here; the attachment entries and the toggle are TextViews,
     * so any click handling is attached to them as plain views.
     */
    public final android.widget.Button publishButton;
    public final android.widget.LinearLayout attachmentPanel;
    public final android.widget.TextView educationButton;
    public final android.widget.TextView reprintButton;
    public final android.widget.TextView pictureButton;
    public final android.widget.TextView voiceButton;
    public final android.widget.TextView emptyHint;
    private long mDirtyFlags = -1L;

    public HeaderBulletinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eighteen slots: the root at 0 plus the 17 ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after matching, and setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.activeText = (android.widget.TextView) bindings[1];
        this.contentEdit = (android.widget.EditText) bindings[2];
        this.articleLayout = (android.widget.LinearLayout) bindings[3];
        this.articleImage = (android.widget.ImageView) bindings[4];
        this.articleTitle = (android.widget.TextView) bindings[5];
        this.imageLayout = (android.widget.LinearLayout) bindings[6];
        this.imageList = (android.support.v7.widget.RecyclerView) bindings[7];
        this.voiceList = (android.support.v7.widget.RecyclerView) bindings[8];
        // toggle_button and toggle_icon are separate fields, so changing the toggle's text does
        // not update its icon; each must be set on its own.
        this.toggleButton = (android.widget.TextView) bindings[9];
        this.toggleIcon = (android.widget.ImageView) bindings[10];
        this.publishButton = (android.widget.Button) bindings[11];
        this.attachmentPanel = (android.widget.LinearLayout) bindings[12];
        this.educationButton = (android.widget.TextView) bindings[13];
        this.reprintButton = (android.widget.TextView) bindings[14];
        this.pictureButton = (android.widget.TextView) bindings[15];
        this.voiceButton = (android.widget.TextView) bindings[16];
        this.emptyHint = (android.widget.TextView) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1L with the single rebind bit, then schedules the bind.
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
        // No cases are present, so every variable id is refused with false.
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
            // The flags are reset under the lock and no view is written; the header's content
            // comes only from code that uses the public fields.
            mDirtyFlags = 0;
        }
    }

    public static HeaderBulletinBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for header_bulletin passes. Any other tag, including none, throws
        // before the constructor runs.
        if (!"layout/header_bulletin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderBulletinBinding(bindingComponent, view);
    }
}

/*
 * Gives typed access to the views of an inflated item_voice row: the bubble container, the voice
 * icon, the duration text and an unread indicator. mapBindings fills a five-slot array from
 * sViewsWithIds with the root at slot 0, and the constructor casts each slot to its field. It then
 * clears the root's tag and schedules a rebind. The binding holds no variables, so the caller sets
 * the icon, the duration text or the indicator's visibility through these public fields.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_voice. The root is a RelativeLayout, since VoiceAdapter sizes the bubble with
 * RelativeLayout.LayoutParams.
 */
public class ItemVoiceBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bubble, 1);
        sViewsWithIds.put(R.id.voice_icon, 2);
        sViewsWithIds.put(R.id.duration_text, 3);
        sViewsWithIds.put(R.id.unread_indicator, 4);
    }

    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.LinearLayout bubble;
    public final android.widget.ImageView voiceIcon;
    public final android.widget.TextView durationText;
    /**
     * Typed as a plain View, so any view class can serve as the unread indicator in the layout.
     */
    public final android.view.View unreadIndicator;
    private long mDirtyFlags = -1L;

    public ItemVoiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bubble = (android.widget.LinearLayout) bindings[1];
        this.voiceIcon = (android.widget.ImageView) bindings[2];
        this.durationText = (android.widget.TextView) bindings[3];
        this.unreadIndicator = (android.view.View) bindings[4];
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
        // The mask is read and zeroed under the lock, but nothing else uses it, since no
        // expressions are bound.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemVoiceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views whose tag is not this layout's tag. One example is a root already passed
        // through this constructor, whose tag was cleared to null.
        if (!"layout/item_voice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVoiceBinding(bindingComponent, view);
    }
}

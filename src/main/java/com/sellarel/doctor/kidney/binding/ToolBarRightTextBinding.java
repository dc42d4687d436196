/*
 * Binds the tool_bar_right_text layout: a RelativeLayout root with a left image button, a title
 * and a right text, exposed as ivLeft, tvTitle and tvRight so screens can set text and click
 * listeners. No variables are bound, so the dirty flag only records whether the first pass is due.
 * The constructor maps the views, clears the root's layout tag, attaches itself and invalidates.
 * bind() accepts only a view tagged with this layout's name.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for tool_bar_right_text: a back button, a title and a text action on the right.
 */
public class ToolBarRightTextBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These are the same ids ToolBarImgTextTextBinding maps, placed in slots 1 to 3 behind the
        // root in slot 0; if the layout lacks one of them, that slot and its field stay null.
        sViewsWithIds.put(R.id.actionbar_left, 1);
        sViewsWithIds.put(R.id.actionbar_title, 2);
        sViewsWithIds.put(R.id.actionbar_right, 3);
    }

    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.ImageButton ivLeft;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvRight;
    private long mDirtyFlags = -1L;

    public ToolBarRightTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root keeps no tag afterwards, so handing it to bind() again throws.
        this.mboundView0.setTag(null);
        this.ivLeft = (android.widget.ImageButton) bindings[1];
        this.tvTitle = (android.widget.TextView) bindings[2];
        // The casts follow the layout; if the view with actionbar_right becomes something other
        // than a TextView, construction fails here with a ClassCastException.
        this.tvRight = (android.widget.TextView) bindings[3];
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
            mDirtyFlags = 0;
        }
    }

    public static ToolBarRightTextBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/tool_bar_right_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolBarRightTextBinding(bindingComponent, view);
    }
}

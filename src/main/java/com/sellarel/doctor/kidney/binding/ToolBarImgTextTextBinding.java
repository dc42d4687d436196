/*
 * Maps the tool bar layout's root Toolbar and its three id'd children into typed fields once, at
 * construction, and binds no variables, so rebinding only tracks one dirty bit. The constructor
 * fills an array of four views, clears the root's layout tag, attaches itself to the root and
 * marks itself dirty. The rebind it requests then just clears that bit. bind() wraps an already
 * inflated view and throws unless its tag names this layout.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for tool_bar_img_text_text: a tool bar with a back image, a title and a text action.
 * leftButton, titleText and rightButton are the same three views under the names other screens use.
 */
public class ToolBarImgTextTextBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the array mapBindings returns; slot 0 holds the root Toolbar,
        // so the ids take 1 to 3 and the count passed to mapBindings has to be 4.
        sViewsWithIds.put(R.id.actionbar_left, 1);
        sViewsWithIds.put(R.id.actionbar_title, 2);
        sViewsWithIds.put(R.id.actionbar_right, 3);
    }

    // views
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.ImageButton actionbarLeft;
    public final android.widget.ImageButton leftButton;
    public final android.widget.TextView actionbarTitle;
    public final android.widget.TextView titleText;
    public final android.widget.TextView actionbarRight;
    public final android.widget.TextView rightButton;
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ToolBarImgTextTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[0];
        // Once this tag is cleared, passing the root to bind() again throws.
        this.toolbar.setTag(null);
        this.actionbarLeft = (android.widget.ImageButton) bindings[1];
        // Each pair of fields is read from the same slot, so both names hold one view; a listener
        // set through one is seen through the other.
        this.leftButton = (android.widget.ImageButton) bindings[1];
        this.actionbarTitle = (android.widget.TextView) bindings[2];
        this.titleText = (android.widget.TextView) bindings[2];
        this.actionbarRight = (android.widget.TextView) bindings[3];
        this.rightButton = (android.widget.TextView) bindings[3];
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
            // A set bit means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The switch has no cases, so every id falls through and false tells the caller the
        // variable was not taken.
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
            // Reads and clears the flags under the same lock invalidateAll uses, so an
            // invalidation made during this step either is consumed here or stays set for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ToolBarImgTextTextBinding bind(View view, DataBindingComponent bindingComponent) {
        // The inflater tags a layout's root with the layout name and a _0 suffix; a view from
        // another layout, or a root whose tag a constructor has already cleared, gets a
        // RuntimeException showing the tag it had.
        if (!"layout/tool_bar_img_text_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolBarImgTextTextBinding(bindingComponent, view);
    }
}

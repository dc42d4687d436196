/*
 * Binds activity_bulletin, a list screen made of an included image toolbar and a recycler view,
 * both taken from one walk of the tree. The toolbar gets its own child binding as titleBar, and
 * this binding drives it: invalidation, pending checks and execution are all forwarded.
 * mDirtyFlags holds only this binding's own state, and the toolbar keeps its own state separately.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_bulletin: the root plus the views that its screen reads.
 */
public class ActivityBulletinBinding extends ViewDataBinding {
    /**
     * Room for 3 bindings: root at 0, toolbar include at 1 and the list at 2.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Puts tool_bar_image inside the root at slot 1, so that slot receives a child binding
        // built from that layout.
        sIncludes.setIncludes(0, new String[]{"tool_bar_image"}, new int[]{1}, new int[]{R.layout.tool_bar_image});
        // The list is registered at slot 2, after the include's slot.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    public final com.jude.easyrecyclerview.EasyRecyclerView recyclerView;
    public final ToolBarImageBinding titleBar;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityBulletinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The cast must match the list class used in the layout, or construction throws.
        this.recyclerView = (com.jude.easyrecyclerview.EasyRecyclerView) bindings[2];
        // Slot 1 is the child binding object, which is why it is cast to a binding type rather
        // than a view.
        this.titleBar = (ToolBarImageBinding) bindings[1];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Without this call the toolbar would keep stale bindings after a full invalidation of the
        // screen.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports true if either this binding or its toolbar still owes a pass.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Lets the toolbar finish its own pending work inside the same pass as this binding.
        executeBindingsOn(titleBar);
    }

    public static ActivityBulletinBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_bulletin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBulletinBinding(bindingComponent, view);
    }
}

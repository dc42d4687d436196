/*
 * Binds the team member screen, which holds only a frame container, whose id is fragment, under a
 * linear root. mapBindings() fills a two-slot array, the constructor keeps both views, and
 * invalidateAll() schedules a pass that only clears the flags.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sellarel.doctor.kidney.R;

public class TeamMemberBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is the container, and slot 0 is kept for the root, which gives the array length
        // of 2.
        sViewsWithIds.put(R.id.fragment, 1);
    }
    // views
    public final FrameLayout fragmentContainer;
    private final LinearLayout rootLayout;
    /**
     * All bits are set until the first executeBindings() pass clears them.
     */
    private long mDirtyFlags = -1L;

    public TeamMemberBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields exist, so the local field count is 0.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fragmentContainer = (FrameLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker, so calling bind() on this view a second time throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The locked read keeps the 64-bit flag value consistent with the writers in
        // invalidateAll() and executeBindings().
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flags become exactly 0x1, dropping any earlier bits, before requestRebind() runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so this always reports no change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to 0 under the lock ends the pending state; no view is written.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Throws RuntimeException with the actual tag unless it equals this layout's marker; a null
     * tag throws too.
     */
    public static TeamMemberBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_team_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamMemberBinding(bindingComponent, view);
    }
}

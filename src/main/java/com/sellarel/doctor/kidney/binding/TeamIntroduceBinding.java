/*
 * Binds the team introduce screen: an included image tool bar and a frame container. The tool
 * bar's binding fills slot 1 and is marked as contained. hasPendingBindings(), invalidateAll() and
 * executeBindings() each also consult or drive it. The frame container is only a reference, and
 * the binding never writes to it.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sellarel.doctor.kidney.R;

public class TeamIntroduceBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        // One include sits in root slot 0: tool_bar_image, bound at slot 1; the container takes
        // slot 2, so the array length is 3.
        sIncludes.setIncludes(0, new String[]{"tool_bar_image"}, new int[]{1}, new int[]{R.layout.tool_bar_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_container, 2);
    }

    // views
    public final FrameLayout containerLayout;
    public final ToolBarImageBinding toolBar;
    private final LinearLayout rootLayout;
    // bit 0: included tool bar changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public TeamIntroduceBinding(DataBindingComponent bindingComponent, View root) {
        // 1 matches the single local field id, 0, that onFieldChange() handles.
        super(bindingComponent, root, 1);
        // Length 3 must cover slots 0 to 2 from the two tables above; a larger slot number would
        // need a larger length here.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.containerLayout = (FrameLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag, so a second bind() on this view fails its check.
        this.rootLayout.setTag(null);
        this.toolBar = (ToolBarImageBinding) bindings[1];
        setContainedBinding(this.toolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the flags with 0x2 rather than OR-ing, so a pending bit 0 is folded into the full
     * pass; the tool bar is invalidated before requestRebind() so both are dirty when the pass
     * runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onToolBarChange((ToolBarImageBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onToolBarChange(ToolBarImageBinding toolBar, int fieldId) {
        // Only field id 0 from the tool bar sets bit 0 and returns true; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Drives the tool bar's pending pass from inside this one, after this binding's flags are
        // cleared.
        executeBindingsOn(toolBar);
    }

    /**
     * Fails with RuntimeException naming the tag when the tag differs from this layout's marker or
     * is null.
     */
    public static TeamIntroduceBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_team_introduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamIntroduceBinding(bindingComponent, view);
    }
}

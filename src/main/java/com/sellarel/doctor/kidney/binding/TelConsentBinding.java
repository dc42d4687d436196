/*
 * Binds the tel consent screen: an included right-image-and-text tool bar and a frame container
 * whose id is fragment. The tool bar binding, held as toolBarRight at slot 1, is registered as
 * contained. It takes part in the pending check, invalidation and each pass. Local bit 0 records a
 * tool bar change with field id 0.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sellarel.doctor.kidney.R;

public class TelConsentBinding extends ViewDataBinding {

    /**
     * There are 3 slots: root 0, tool bar 1 and container 2, the same length the constructor
     * passes.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        // tool_bar_right_img_text is the one include under root slot 0, bound at slot 1.
        sIncludes.setIncludes(0, new String[]{"tool_bar_right_img_text"}, new int[]{1}, new int[]{R.layout.tool_bar_right_img_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment, 2);
    }

    // views
    public final FrameLayout fragmentContainer;
    public final ToolBarRightImgTextBinding toolBarRight;
    private final LinearLayout rootLayout;
    // bit 0: included tool bar changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public TelConsentBinding(DataBindingComponent bindingComponent, View root) {
        // 1 matches the single local field id, 0, handled in onFieldChange().
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.fragmentContainer = (FrameLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's marker tag means a repeated bind() on this view throws.
        this.rootLayout.setTag(null);
        this.toolBarRight = (ToolBarRightImgTextBinding) bindings[1];
        // Registers as the tool bar's container, so the tool bar's rebind requests are routed
        // through this binding.
        setContainedBinding(this.toolBarRight);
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
        // The pending check also covers the tool bar's own flags, even when this binding's flags
        // are 0.
        if (toolBarRight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets only bit 1 and marks the right tool bar for its own full pass before requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolBarRight.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the tool bar; other ids report no change.
        switch (localFieldId) {
            case 0: {
                return onToolBarRightChange((ToolBarRightImgTextBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onToolBarRightChange(ToolBarRightImgTextBinding toolBarRight, int fieldId) {
        // Field id 0 ORs in bit 0 and returns true, so 0x2 becomes 0x3; other ids return false.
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
        // Runs the tool bar's pending pass after this binding's flags are cleared.
        executeBindingsOn(toolBarRight);
    }

    /**
     * Throws RuntimeException naming the found tag unless it equals this layout's marker; a null
     * tag also throws.
     */
    public static TelConsentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_tel_consent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TelConsentBinding(bindingComponent, view);
    }
}

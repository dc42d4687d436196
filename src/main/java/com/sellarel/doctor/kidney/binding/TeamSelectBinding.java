/*
 * Binds the team select screen: an included image-and-text tool bar over an EasyRecyclerView list.
 * The tool bar's child binding fills slot 1 and is contained by this binding, so pending checks,
 * invalidation and binding passes each reach it. After construction the flags only ever hold bit
 * 0, set on tool bar changes, and bit 1, set by invalidateAll().
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellarel.doctor.kidney.R;

public class TeamSelectBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        // tool_bar_img_text_text is the one include under root slot 0, bound at slot 1; the list
        // takes slot 2, for an array length of 3.
        sIncludes.setIncludes(0, new String[]{"tool_bar_img_text_text"}, new int[]{1}, new int[]{R.layout.tool_bar_img_text_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.erv_list, 2);
    }

    // views
    public final EasyRecyclerView listRecycler;
    public final ToolBarImgTextTextBinding toolBar;
    private final LinearLayout rootLayout;
    // bit 0: included tool bar changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public TeamSelectBinding(DataBindingComponent bindingComponent, View root) {
        // 1 is the count of local field ids, matching the one case in onFieldChange().
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listRecycler = (EasyRecyclerView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's marker tag makes a second bind() on this view throw.
        this.rootLayout.setTag(null);
        this.toolBar = (ToolBarImgTextTextBinding) bindings[1];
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
        // Returns true if the tool bar alone still has work.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x2, wiping any bit 0, and invalidates the tool bar before requestRebind() so both
     * are dirty for the next pass.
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
        // Local id 0, the tool bar, is the only registered source; other ids report no change.
        switch (localFieldId) {
            case 0: {
                return onToolBarChange((ToolBarImgTextTextBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onToolBarChange(ToolBarImgTextTextBinding toolBar, int fieldId) {
        // Field id 0 sets bit 0 and returns true; other ids return false.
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
        // Forwards into the tool bar's pass after clearing this binding's flags.
        executeBindingsOn(toolBar);
    }

    /**
     * Throws RuntimeException with the actual tag unless it is this layout's marker; a null tag
     * also throws.
     */
    public static TeamSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_team_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamSelectBinding(bindingComponent, view);
    }
}

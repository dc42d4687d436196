/*
 * Binds the team info edit screen: an included image-and-text tool bar plus a hint text and an
 * input field. The tool bar enters as its own child binding at slot 1 and is registered as
 * contained. Its rebind requests route through this object, and the pending check, invalidation
 * and binding passes here each forward to it. Local dirty bit 0 is set when the tool bar reports
 * field id 0; bit 1 comes from invalidateAll().
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;

public class TeamInfoEditBinding extends ViewDataBinding {

    /**
     * 4 matches the array length passed to mapBindings() in the constructor: root 0, the tool bar at 1 and
     * two views at 2 and 3.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Root slot 0 holds one include, the tool_bar_img_text_text layout, whose binding lands in
        // slot 1; plain views take slots 2 and 3 from the id table below.
        sIncludes.setIncludes(0, new String[]{"tool_bar_img_text_text"}, new int[]{1}, new int[]{R.layout.tool_bar_img_text_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_hint, 2);
        sViewsWithIds.put(R.id.et_input, 3);
    }

    // views
    public final EditText inputEditText;
    public final ToolBarImgTextTextBinding toolBar;
    public final TextView hintText;
    private final LinearLayout rootLayout;
    // bit 0: included tool bar changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public TeamInfoEditBinding(DataBindingComponent bindingComponent, View root) {
        // 1 is the number of local field ids. onFieldChange() handles exactly one, id 0, which is the included
        // tool bar.
        super(bindingComponent, root, 1);
        // Slots 2 and 3 are views matched by id, while slot 1 holds the child binding object
        // rather than a view, hence the cast to the binding type.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.inputEditText = (EditText) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolBar = (ToolBarImgTextTextBinding) bindings[1];
        // Registers this binding as the tool bar's container, so a rebind the tool bar requests is
        // handled through this binding.
        setContainedBinding(this.toolBar);
        this.hintText = (TextView) bindings[2];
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
        // The parent still counts as pending while the tool bar is, even when its own flags are 0.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets only bit 1 and asks the tool bar for its own full pass before requestRebind(), so both levels start
     * dirty.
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
                // Local id 0 is the tool bar binding, so the object is cast to that type; any
                // other id falls through to false.
                return onToolBarChange((ToolBarImgTextTextBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onToolBarChange(ToolBarImgTextTextBinding toolBar, int fieldId) {
        // Only field id 0 sets bit 0 and returns true; any other id changes nothing and returns
        // false.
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
        // Runs the tool bar's pending pass after this binding's flags are cleared, so the child is
        // refreshed within this pass.
        executeBindingsOn(toolBar);
    }

    /**
     * Throws RuntimeException naming the actual tag unless the root carries this layout's marker;
     * a null tag also throws.
     */
    public static TeamInfoEditBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_team_info_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamInfoEditBinding(bindingComponent, view);
    }
}

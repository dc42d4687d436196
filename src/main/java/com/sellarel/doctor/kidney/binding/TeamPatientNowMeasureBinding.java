/*
 * Binds the team patient now-measure screen: an included image tool bar, a recycler view and an
 * empty hint layout. The tool bar's child binding sits at slot 1 and is registered as contained.
 * Its pending state counts toward this binding's, and each pass here also runs its pass. Neither
 * the list nor the hint is shown or hidden by this class.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sellarel.doctor.kidney.R;

public class TeamPatientNowMeasureBinding extends ViewDataBinding {

    /**
     * There are 4 slots: root 0, tool bar 1, recycler 2 and empty hint 3, the same length the
     * constructor passes.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares tool_bar_image as the one include under root slot 0, bound into slot 1.
        sIncludes.setIncludes(0, new String[]{"tool_bar_image"}, new int[]{1}, new int[]{R.layout.tool_bar_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_measures, 2);
        sViewsWithIds.put(R.id.ll_empty_hint, 3);
    }

    // views
    public final LinearLayout emptyHintLayout;
    public final ToolBarImageBinding toolBar;
    public final RecyclerView measuresRecycler;
    private final LinearLayout rootLayout;
    // bit 0: included tool bar changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public TeamPatientNowMeasureBinding(DataBindingComponent bindingComponent, View root) {
        // 1 local field id, matching the single case in onFieldChange().
        super(bindingComponent, root, 1);
        // Slot 1 receives a child binding object, not a view, so its cast is to the binding type.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emptyHintLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.measuresRecycler = (RecyclerView) bindings[2];
        this.toolBar = (ToolBarImageBinding) bindings[1];
        // Registers as the tool bar's container, so the tool bar's rebind requests go through this
        // binding.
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
        // Pending also covers the tool bar alone: with flags at 0 here but the tool bar
        // invalidated, this returns true.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Marks bit 1 as the full-pass request and cascades the request to the tool bar before requestRebind().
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
        // Field id 0 sets bit 0 and accepts the change; any other id is declined.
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
        // Runs the tool bar's pass after this binding's flags are cleared.
        executeBindingsOn(toolBar);
    }

    /**
     * Throws RuntimeException naming the found tag unless the root has this layout's marker; a
     * null tag fails the same way.
     */
    public static TeamPatientNowMeasureBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_team_patient_now_measure_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamPatientNowMeasureBinding(bindingComponent, view);
    }
}

/*
 * Binds the team patient screen: an action bar with left and right buttons and a title, two text
 * tabs, and a frame container. The constructor fills a seven-slot array through the id table and
 * keeps each view. The flag field only tracks whether a pass is still due. No variable or observed
 * field exists, so setVariable() and onFieldChange() always return false.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.doctor.kidney.youthsing.R;

public class TeamPatientBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Three ids come from the imported youthsing R class and three from this module's R; slots
        // 1 to 6 are each used once, matching the array length 7.
        sViewsWithIds.put(R.id.actionbar_left, 1);
        sViewsWithIds.put(com.sellarel.doctor.kidney.R.id.tv_team_list, 2);
        sViewsWithIds.put(com.sellarel.doctor.kidney.R.id.tv_team_cluster, 3);
        sViewsWithIds.put(R.id.actionbar_title, 4);
        sViewsWithIds.put(R.id.actionbar_right, 5);
        sViewsWithIds.put(com.sellarel.doctor.kidney.R.id.fl_container, 6);
    }
    // views
    public final ImageButton actionbarLeft;
    public final ImageButton actionbarRight;
    public final TextView actionbarTitle;
    public final FrameLayout containerLayout;
    private final LinearLayout rootLayout;
    public final TextView teamClusterText;
    public final TextView teamListText;
    /**
     * Starts at all bits, becomes 0x1 through invalidateAll() in the constructor, and returns to 0
     * after each pass.
     */
    private long mDirtyFlags = -1L;

    public TeamPatientBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 7 covers root slot 0 and slots 1 to 6; a view not found leaves null in its field.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actionbarLeft = (ImageButton) bindings[1];
        this.actionbarRight = (ImageButton) bindings[5];
        this.actionbarTitle = (TextView) bindings[4];
        this.containerLayout = (FrameLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's marker tag makes a repeated bind() on this view throw.
        this.rootLayout.setTag(null);
        this.teamClusterText = (TextView) bindings[3];
        this.teamListText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending while any flag bit remains, read under the lock shared with the writers.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the flags with 0x1, dropping any earlier bits, and schedules a pass through
     * requestRebind().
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
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Swapping the flags to 0 under the lock is the whole pass; no view is written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Throws RuntimeException with the found tag unless it matches this layout's marker; a null
     * tag fails too.
     */
    public static TeamPatientBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_team_patient_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamPatientBinding(bindingComponent, view);
    }
}

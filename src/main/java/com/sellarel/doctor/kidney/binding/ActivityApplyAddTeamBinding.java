/*
 * Gives the activity_apply_add_team screen typed fields for ten of its views, found in one pass
 * over the inflated tree by the data binding library. The constructor fills those fields from the
 * array that mapBindings returns, tags the root with this binding and marks it dirty.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock:
 * the first sets it, the second reads it and the third clears it. The layout has no variables, so
 * a rebind only resets the flags. bind is the way in for a root that already carries this layout's
 * tag.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_apply_add_team: the root plus the views that its screen reads.
 */
public class ActivityApplyAddTeamBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, so slots start at 1. apply_button, at 10, is the highest slot, which is why the
     * constructor asks for 11 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.iv_team_icon, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.digest_mark, 4);
        sViewsWithIds.put(R.id.tv_description, 5);
        sViewsWithIds.put(R.id.tv_create_time, 6);
        sViewsWithIds.put(R.id.tv_member_count, 7);
        sViewsWithIds.put(R.id.tv_member_title, 8);
        sViewsWithIds.put(R.id.rv_members, 9);
        sViewsWithIds.put(R.id.apply_button, 10);
    }
    // views
    public final android.widget.Button applyButton;
    public final android.widget.ImageView backButton;
    public final android.widget.ImageView digestMark;
    public final android.widget.ImageView ivTeamIcon;
    public final android.support.v7.widget.RecyclerView rvMembers;
    public final android.widget.TextView tvCreateTime;
    public final android.widget.TextView tvDescription;
    public final android.widget.TextView tvMemberCount;
    public final android.widget.TextView tvMemberTitle;
    public final android.widget.TextView tvTitle;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityApplyAddTeamBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns 11 slots: slot 0 is the root and slots 1 to 10 are the ids above. Each cast
        // below must match the view type in the layout, or a ClassCastException is thrown during
        // construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.applyButton = (android.widget.Button) bindings[10];
        this.backButton = (android.widget.ImageView) bindings[1];
        this.digestMark = (android.widget.ImageView) bindings[4];
        this.ivTeamIcon = (android.widget.ImageView) bindings[2];
        this.rvMembers = (android.support.v7.widget.RecyclerView) bindings[9];
        this.tvCreateTime = (android.widget.TextView) bindings[6];
        this.tvDescription = (android.widget.TextView) bindings[5];
        this.tvMemberCount = (android.widget.TextView) bindings[7];
        this.tvMemberTitle = (android.widget.TextView) bindings[8];
        this.tvTitle = (android.widget.TextView) bindings[3];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which held the layout marker, so a later bind call on this
        // same view fails the tag check.
        this.rootView.setTag(null);
        // Attaches this binding to the root so the library can find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Pairs with the lock in executeBindings, so a set here cannot interleave with a clear
        // there.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a rebind is still owed. Right after construction the value is
            // 1, so this returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused and false tells the caller
        // nothing was set.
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
            // Copies and clears the flags in one locked step, so hasPendingBindings then returns
            // false; no view is updated from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityApplyAddTeamBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this exact marker string. A null tag, or one from another layout,
        // throws with the found tag in the message.
        if (!"layout/activity_apply_add_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityApplyAddTeamBinding(bindingComponent, view);
    }
}

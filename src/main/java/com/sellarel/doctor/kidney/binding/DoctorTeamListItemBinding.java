/*
 * Holds typed references to the seven id-bearing child views of a doctor team list row and to its
 * LinearLayout root, and declares no data variables. The constructor walks the inflated tree once
 * through mapBindings, using sViewsWithIds to put each view with an id into an array slot, and
 * then marks the whole binding dirty. bind() is the entry point, and it checks the root's layout
 * tag before constructing. The dirty-flag methods only track whether a rebind is pending, because
 * executeBindings writes nothing to the views.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for doctor_team_list_item.
 */
public class DoctorTeamListItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. For example,
     * R.id.name_text_view maps to 2, so bindings[2] becomes nameTextView. No id maps to 0, because
     * slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.RoundImageView, 1);
        sViewsWithIds.put(R.id.name_text_view, 2);
        sViewsWithIds.put(R.id.red_image_view, 3);
        sViewsWithIds.put(R.id.descrption_text_view, 4);
        sViewsWithIds.put(R.id.m_member_count_text_view, 5);
        sViewsWithIds.put(R.id.m_comment_text_view, 6);
        sViewsWithIds.put(R.id.m_num_unread_text_view, 7);
    }

    // views
    public final android.widget.ImageView RoundImageView;
    public final android.widget.TextView nameTextView;
    public final android.widget.ImageView redImageView;
    public final android.widget.TextView descrptionTextView;
    public final android.widget.TextView mMemberCountTextView;
    public final android.widget.TextView mCommentTextView;
    public final android.widget.TextView mNumUnreadTextView;
    /**
     * The root LinearLayout, filled from slot 0 and not through sViewsWithIds.
     */
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public DoctorTeamListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 8 covers the root in slot 0 plus the seven ids in slots 1 to 7. Each cast below
        // throws ClassCastException if the layout's view at that id has another type.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that marked the root for mapBindings, before setRootTag stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        this.RoundImageView = (android.widget.ImageView) bindings[1];
        this.nameTextView = (android.widget.TextView) bindings[2];
        this.redImageView = (android.widget.ImageView) bindings[3];
        this.descrptionTextView = (android.widget.TextView) bindings[4];
        this.mMemberCountTextView = (android.widget.TextView) bindings[5];
        this.mCommentTextView = (android.widget.TextView) bindings[6];
        this.mNumUnreadTextView = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Sets the full-rebind bit and schedules executeBindings, so a first pass is pending as
        // soon as construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags instead of OR-ing into them, since 0x1L is the only flag this
            // binding defines.
            mDirtyFlags = 0x1L;
        }
        // Runs outside the lock, so scheduling doesn't hold this object's monitor; the base class
        // decides when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings resets the flags to 0, since both the
            // initial -1L and 0x1L are nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags under the lock, so hasPendingBindings reports false
            // afterwards; nothing is written to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DoctorTeamListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with a null
        // tag, fails the equals check and throws.
        if (!"layout/doctor_team_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DoctorTeamListItemBinding(bindingComponent, view);
    }
}

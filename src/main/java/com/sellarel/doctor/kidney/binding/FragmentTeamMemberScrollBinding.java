/*
 * Holds the views of the scrolling team member screen: header image views, several text views for
 * team details, a recycler view for members and two buttons, all inside a root scroll view. The
 * static id table assigns each id a slot in the array that mapBindings fills, and the constructor
 * casts each slot to its public field. No variables are bound, so the fragment fills these views
 * itself. The dirty flags only cycle between invalidateAll and executeBindings.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_team_member_scroll.
 */
public class FragmentTeamMemberScrollBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers run from 1 to 12 without gaps and match the indexes cast in the constructor;
        // back is slot 1 and income_detail is slot 12.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.team_title, 3);
        sViewsWithIds.put(R.id.digest_tag, 4);
        sViewsWithIds.put(R.id.member_count, 5);
        sViewsWithIds.put(R.id.collection_state, 6);
        sViewsWithIds.put(R.id.team_description, 7);
        sViewsWithIds.put(R.id.edit_team_info, 8);
        sViewsWithIds.put(R.id.member_no, 9);
        sViewsWithIds.put(R.id.member_list, 10);
        sViewsWithIds.put(R.id.invite_doctor, 11);
        sViewsWithIds.put(R.id.income_detail, 12);
    }

    // views
    private final android.widget.ScrollView mboundView0;
    public final android.widget.ImageView back;
    public final android.widget.ImageView avatar;
    public final android.widget.TextView teamTitle;
    public final android.widget.TextView digestTag;
    public final android.widget.TextView memberCount;
    public final android.widget.TextView collectionState;
    public final android.widget.TextView teamDescription;
    public final android.widget.TextView editTeamInfo;
    public final android.widget.TextView memberNo;
    public final android.support.v7.widget.RecyclerView memberList;
    /**
     * invite_doctor and income_detail are cast to Button, while the other text-bearing ids are
     * TextView. The cast must match the view type in the layout, or construction fails with a
     * ClassCastException.
     */
    public final android.widget.Button inviteDoctor;
    public final android.widget.Button incomeDetail;
    private long mDirtyFlags = -1L;

    public FragmentTeamMemberScrollBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the root scroll view plus the 12 ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag after matching, and setRootTag then records this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.back = (android.widget.ImageView) bindings[1];
        this.avatar = (android.widget.ImageView) bindings[2];
        this.teamTitle = (android.widget.TextView) bindings[3];
        this.digestTag = (android.widget.TextView) bindings[4];
        this.memberCount = (android.widget.TextView) bindings[5];
        this.collectionState = (android.widget.TextView) bindings[6];
        this.teamDescription = (android.widget.TextView) bindings[7];
        this.editTeamInfo = (android.widget.TextView) bindings[8];
        this.memberNo = (android.widget.TextView) bindings[9];
        this.memberList = (android.support.v7.widget.RecyclerView) bindings[10];
        this.inviteDoctor = (android.widget.Button) bindings[11];
        this.incomeDetail = (android.widget.Button) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only the rebind bit, replacing the -1L the field starts with, then asks for a
        // rebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No cases, so every variable id is refused with false.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the flags is all the binding step does, because no view here depends on a
            // variable.
            mDirtyFlags = 0;
        }
    }

    public static FragmentTeamMemberScrollBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_team_member_scroll is accepted.
        if (!"layout/fragment_team_member_scroll_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTeamMemberScrollBinding(bindingComponent, view);
    }
}

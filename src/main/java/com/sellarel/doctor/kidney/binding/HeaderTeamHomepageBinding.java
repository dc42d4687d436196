/*
 * Gives typed access to the team homepage header's thirteen ID-bearing child views, with no
 * variables or expressions bound to them. The static table assigns each view ID a slot in the
 * array that mapBindings fills from the root, and the constructor casts each slot into a public
 * field. One dirty-flag word, read and written under the object's lock, records whether a rebind
 * is pending: invalidateAll sets it and executeBindings clears it. The static bind checks the
 * root's layout marker tag before constructing.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for header_team_homepage.
 */
public class HeaderTeamHomepageBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to its slot in the bindings array; slot 0 is kept for the root, so the
     * thirteen entries use 1 to 13. For example, R.id.bulletin_count_text lands in slot 5 and ends
     * up in bulletinCountText.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.patient_layout, 1);
        sViewsWithIds.put(R.id.patient_image, 2);
        sViewsWithIds.put(R.id.bulletin_layout, 3);
        sViewsWithIds.put(R.id.doc_talk_image, 4);
        sViewsWithIds.put(R.id.bulletin_count_text, 5);
        sViewsWithIds.put(R.id.management_layout, 6);
        sViewsWithIds.put(R.id.pending_count_text, 7);
        sViewsWithIds.put(R.id.list_mode_switch, 8);
        sViewsWithIds.put(R.id.list_mode_image, 9);
        sViewsWithIds.put(R.id.empty_message_layout, 10);
        sViewsWithIds.put(R.id.service_msg_text, 11);
        sViewsWithIds.put(R.id.broadcast_text, 12);
        sViewsWithIds.put(R.id.food_text, 13);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout patientLayout;
    public final android.widget.ImageView patientImage;
    public final android.widget.RelativeLayout bulletinLayout;
    public final android.widget.ImageView docTalkImage;
    public final android.widget.TextView bulletinCountText;
    public final android.widget.LinearLayout managementLayout;
    public final android.widget.TextView pendingCountText;
    public final android.widget.LinearLayout listModeSwitch;
    public final android.widget.ImageView listModeImage;
    public final android.widget.LinearLayout emptyMessageLayout;
    public final android.widget.TextView serviceMsgText;
    public final android.widget.TextView broadcastText;
    public final android.widget.TextView foodText;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call overwrites it with 0x1
     * before the binding is returned.
     */
    private long mDirtyFlags = -1L;

    public HeaderTeamHomepageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 14 must be one more than the highest index in sViewsWithIds. Each cast below
        // assumes the layout's view for that ID has the matching widget type, otherwise a
        // ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker tag once the views are mapped.
        this.mboundView0.setTag(null);
        this.patientLayout = (android.widget.LinearLayout) bindings[1];
        this.patientImage = (android.widget.ImageView) bindings[2];
        this.bulletinLayout = (android.widget.RelativeLayout) bindings[3];
        this.docTalkImage = (android.widget.ImageView) bindings[4];
        this.bulletinCountText = (android.widget.TextView) bindings[5];
        this.managementLayout = (android.widget.LinearLayout) bindings[6];
        this.pendingCountText = (android.widget.TextView) bindings[7];
        this.listModeSwitch = (android.widget.LinearLayout) bindings[8];
        this.listModeImage = (android.widget.ImageView) bindings[9];
        this.emptyMessageLayout = (android.widget.LinearLayout) bindings[10];
        this.serviceMsgText = (android.widget.TextView) bindings[11];
        this.broadcastText = (android.widget.TextView) bindings[12];
        this.foodText = (android.widget.TextView) bindings[13];
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true right after construction (flags 0x1) and false once executeBindings has
            // reset the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        // No layout variables exist, so every id falls through to false, meaning "not handled".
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
            mDirtyFlags = 0;
        }
    }

    public static HeaderTeamHomepageBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/header_team_homepage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderTeamHomepageBinding(bindingComponent, view);
    }
}

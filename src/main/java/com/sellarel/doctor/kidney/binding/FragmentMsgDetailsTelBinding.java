/*
 * Keeps typed references to every view of the layout tagged layout/fragment_msg_details_tel_0,
 * pulled out of a 28-slot array that mapBindings fills from the inflated tree. The constructor
 * reads each slot into a public final field, clears the root's tag, attaches the binding to the
 * root and marks it dirty. No variables or observable fields exist, so the dirty flags only record
 * that a rebind is pending, and executeBindings resets them without touching any view. Callers
 * reach it through bind, which checks the root's tag first.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.sellarel.doctor.kidney.R;

public class FragmentMsgDetailsTelBinding extends ViewDataBinding {
    /**
     * No included layouts exist, so mapBindings receives null here.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Resource id to slot index; mapBindings uses it to place each view found by id, and slot 0 is
     * reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 27 are each used exactly once, and the order differs from the face layout's
        // table, so indices cannot be copied between the two classes.
        sViewsWithIds.put(R.id.rl_bottom_bar, 1);
        sViewsWithIds.put(R.id.ll_send, 2);
        sViewsWithIds.put(R.id.iv_fn_more, 3);
        sViewsWithIds.put(R.id.iv_voice, 4);
        sViewsWithIds.put(R.id.et_doctor_suggest, 5);
        sViewsWithIds.put(R.id.btn_send, 6);
        sViewsWithIds.put(R.id.ll_add_more, 7);
        sViewsWithIds.put(R.id.view_div_3, 8);
        sViewsWithIds.put(R.id.rlv_msg_item_more, 9);
        sViewsWithIds.put(R.id.rl_tel_content, 10);
        sViewsWithIds.put(R.id.btn_call, 11);
        sViewsWithIds.put(R.id.btn_appoint, 12);
        sViewsWithIds.put(R.id.btn_refuse, 13);
        sViewsWithIds.put(R.id.scrollView, 14);
        sViewsWithIds.put(R.id.ll_content, 15);
        sViewsWithIds.put(R.id.rl_head, 16);
        sViewsWithIds.put(R.id.iv_icon, 17);
        sViewsWithIds.put(R.id.tv_name, 18);
        sViewsWithIds.put(R.id.tv_last_reply_time, 19);
        sViewsWithIds.put(R.id.tv_msg_state, 20);
        sViewsWithIds.put(R.id.tv_reply_state, 21);
        sViewsWithIds.put(R.id.tv_content, 22);
        sViewsWithIds.put(R.id.frv_voice, 23);
        sViewsWithIds.put(R.id.rv_img, 24);
        sViewsWithIds.put(R.id.rlv_replay, 25);
        sViewsWithIds.put(R.id.rl_msg_disposed, 26);
        sViewsWithIds.put(R.id.tv_msg_disposed, 27);
    }
    // views
    public final android.widget.Button btnAppoint;
    /**
     * btnCall is typed LinearLayout; the cast in the constructor must match the view class
     * actually inflated at slot 11, or construction throws ClassCastException.
     */
    public final android.widget.LinearLayout btnCall;
    public final android.widget.Button btnRefuse;
    public final android.widget.TextView tvSend;
    public final android.widget.EditText etDoctorSuggest;
    public final com.sellarel.widget.FullRecyclerView frvVoice;
    public final android.widget.ImageView ivFnMore;
    public final com.sellarel.framework.view.RoundedImageView ivIcon;
    public final android.widget.ImageView ivVoice;
    public final android.widget.LinearLayout llAddMore;
    public final android.widget.LinearLayout llContent;
    public final android.widget.LinearLayout llSend;
    /**
     * The root is kept private; the constructor only uses it to clear the root's tag.
     */
    private final android.widget.RelativeLayout rootView;
    public final android.widget.RelativeLayout rlBottomBar;
    public final android.widget.RelativeLayout rlHead;
    public final android.widget.RelativeLayout rlMsgDisposed;
    public final android.widget.RelativeLayout rlTelContent;
    public final android.support.v7.widget.RecyclerView rlvMsgItemMore;
    public final com.sellarel.widget.FullRecyclerView rlvReplay;
    public final android.support.v7.widget.RecyclerView rvImg;
    public final com.sellarel.widget.MyScrollView scrollView;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvLastReplyTime;
    public final android.widget.TextView tvMsgDisposed;
    public final android.widget.TextView tvMsgState;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvReplyState;
    public final android.view.View viewDiv3;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * The array holds 28 slots, the highest slot (27) plus one; adding a view to the table means
     * raising this count.
     */
    public FragmentMsgDetailsTelBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.btnAppoint = (android.widget.Button) bindings[12];
        this.btnCall = (android.widget.LinearLayout) bindings[11];
        this.btnRefuse = (android.widget.Button) bindings[13];
        this.tvSend = (android.widget.TextView) bindings[6];
        this.etDoctorSuggest = (android.widget.EditText) bindings[5];
        this.frvVoice = (com.sellarel.widget.FullRecyclerView) bindings[23];
        this.ivFnMore = (android.widget.ImageView) bindings[3];
        this.ivIcon = (com.sellarel.framework.view.RoundedImageView) bindings[17];
        this.ivVoice = (android.widget.ImageView) bindings[4];
        this.llAddMore = (android.widget.LinearLayout) bindings[7];
        this.llContent = (android.widget.LinearLayout) bindings[15];
        this.llSend = (android.widget.LinearLayout) bindings[2];
        // Slot 0 is the root passed in. Its tag is nulled after mapping, so the tag check in bind
        // fails if the same view is bound a second time.
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.rlBottomBar = (android.widget.RelativeLayout) bindings[1];
        this.rlHead = (android.widget.RelativeLayout) bindings[16];
        this.rlMsgDisposed = (android.widget.RelativeLayout) bindings[26];
        this.rlTelContent = (android.widget.RelativeLayout) bindings[10];
        this.rlvMsgItemMore = (android.support.v7.widget.RecyclerView) bindings[9];
        this.rlvReplay = (com.sellarel.widget.FullRecyclerView) bindings[25];
        this.rvImg = (android.support.v7.widget.RecyclerView) bindings[24];
        this.scrollView = (com.sellarel.widget.MyScrollView) bindings[14];
        this.tvContent = (android.widget.TextView) bindings[22];
        this.tvLastReplyTime = (android.widget.TextView) bindings[19];
        this.tvMsgDisposed = (android.widget.TextView) bindings[27];
        this.tvMsgState = (android.widget.TextView) bindings[20];
        this.tvName = (android.widget.TextView) bindings[18];
        this.tvReplyState = (android.widget.TextView) bindings[21];
        this.viewDiv3 = (android.view.View) bindings[8];
        // Attaches this binding to the root so it can be found from the view later, then
        // invalidateAll schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Narrows the flags from their initial -1 to 0x1 under the lock and requests a rebind; any
     * nonzero value counts as pending.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains. Only executeBindings sets the flags back to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared for this layout, so false is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing observable is tracked, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes the flags and zeroes them in one locked step, so a concurrent invalidateAll is either
     * seen now or left pending for the next pass; no view is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Accepts only a view whose tag is exactly layout/fragment_msg_details_tel_0; any other tag,
     * including null, throws RuntimeException naming the tag found.
     */
    public static FragmentMsgDetailsTelBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_msg_details_tel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMsgDetailsTelBinding(bindingComponent, view);
    }

}

/*
 * Holds direct references to the views of the layout tagged layout/fragment_msg_details_face_0,
 * found once when the binding is built. The constructor has mapBindings walk the inflated tree
 * into a 26-slot array, guided by the id-to-slot table, casts each slot into a public final field,
 * and then marks the binding dirty. The layout declares no variables, so setVariable rejects every
 * id and executeBindings only clears the dirty bits. bind is the entry point for a root view that
 * has already been inflated.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.sellarel.doctor.kidney.R;

public class FragmentMsgDetailsFaceBinding extends ViewDataBinding {
    /**
     * The layout embeds no included layouts, so null is passed to mapBindings for them.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to the array slot where mapBindings stores that view; slot 0 is
     * kept for the root, so numbering starts at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots run from 1 to 25 with no gaps or repeats; each number must match the index the
        // constructor reads, or a cast gets the wrong view or throws ClassCastException.
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.ll_content, 2);
        sViewsWithIds.put(R.id.rl_head, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_last_reply_time, 6);
        sViewsWithIds.put(R.id.tv_msg_state, 7);
        sViewsWithIds.put(R.id.tv_reply_state, 8);
        sViewsWithIds.put(R.id.tv_content, 9);
        sViewsWithIds.put(R.id.rlv_replay, 10);
        sViewsWithIds.put(R.id.ll_face_content, 11);
        sViewsWithIds.put(R.id.btn_refuse_subscribe, 12);
        sViewsWithIds.put(R.id.btn_accept_subscribe, 13);
        sViewsWithIds.put(R.id.rl_close, 14);
        sViewsWithIds.put(R.id.tv_close_msg, 15);
        sViewsWithIds.put(R.id.rl_msg_disposed, 16);
        sViewsWithIds.put(R.id.tv_msg_disposed, 17);
        sViewsWithIds.put(R.id.ll_send, 18);
        sViewsWithIds.put(R.id.iv_fn_more, 19);
        sViewsWithIds.put(R.id.iv_voice, 20);
        sViewsWithIds.put(R.id.et_doctor_suggest, 21);
        sViewsWithIds.put(R.id.btn_send, 22);
        sViewsWithIds.put(R.id.ll_add_more, 23);
        sViewsWithIds.put(R.id.view_div_3, 24);
        sViewsWithIds.put(R.id.rlv_msg_item_more, 25);
    }
    // views
    public final android.widget.Button btnAcceptSubscribe;
    /**
     * Each view field is final and assigned only in the constructor, so a caller can keep the
     * reference for as long as the binding lives.
     */
    public final android.widget.Button btnRefuseSubscribe;
    public final android.widget.TextView tvSend;
    public final android.widget.EditText etDoctorSuggest;
    public final android.widget.ImageView ivFnMore;
    public final com.sellarel.framework.view.RoundedImageView ivIcon;
    public final android.widget.ImageView ivVoice;
    public final android.widget.LinearLayout llAddMore;
    public final android.widget.LinearLayout llContent;
    public final android.widget.LinearLayout llFaceContent;
    public final android.widget.LinearLayout llSend;
    private final android.widget.RelativeLayout rootView;
    public final android.widget.RelativeLayout rlClose;
    public final android.widget.RelativeLayout rlHead;
    public final android.widget.RelativeLayout rlMsgDisposed;
    public final android.support.v7.widget.RecyclerView rlvMsgItemMore;
    public final com.sellarel.widget.FullRecyclerView rlvReplay;
    public final com.sellarel.widget.MyScrollView scrollView;
    public final android.widget.TextView tvCloseMsg;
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
     * The slot count is 26, the highest slot (25) plus one. A view missing from the tree leaves
     * its slot null, and the matching field is then null.
     */
    public FragmentMsgDetailsFaceBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.btnAcceptSubscribe = (android.widget.Button) bindings[13];
        this.btnRefuseSubscribe = (android.widget.Button) bindings[12];
        this.tvSend = (android.widget.TextView) bindings[22];
        this.etDoctorSuggest = (android.widget.EditText) bindings[21];
        this.ivFnMore = (android.widget.ImageView) bindings[19];
        this.ivIcon = (com.sellarel.framework.view.RoundedImageView) bindings[4];
        this.ivVoice = (android.widget.ImageView) bindings[20];
        this.llAddMore = (android.widget.LinearLayout) bindings[23];
        this.llContent = (android.widget.LinearLayout) bindings[2];
        this.llFaceContent = (android.widget.LinearLayout) bindings[11];
        this.llSend = (android.widget.LinearLayout) bindings[18];
        // Slot 0 is the root itself. Clearing its tag after mapping means that a second bind on
        // the same view fails the tag check and throws.
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.rlClose = (android.widget.RelativeLayout) bindings[14];
        this.rlHead = (android.widget.RelativeLayout) bindings[3];
        this.rlMsgDisposed = (android.widget.RelativeLayout) bindings[16];
        this.rlvMsgItemMore = (android.support.v7.widget.RecyclerView) bindings[25];
        this.rlvReplay = (com.sellarel.widget.FullRecyclerView) bindings[10];
        this.scrollView = (com.sellarel.widget.MyScrollView) bindings[1];
        this.tvCloseMsg = (android.widget.TextView) bindings[15];
        this.tvContent = (android.widget.TextView) bindings[9];
        this.tvLastReplyTime = (android.widget.TextView) bindings[6];
        this.tvMsgDisposed = (android.widget.TextView) bindings[17];
        this.tvMsgState = (android.widget.TextView) bindings[7];
        this.tvName = (android.widget.TextView) bindings[5];
        this.tvReplyState = (android.widget.TextView) bindings[8];
        this.viewDiv3 = (android.view.View) bindings[24];
        // setRootTag attaches this binding to the root, and invalidateAll then marks everything
        // dirty and asks for a rebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit 0x1 under the lock, replacing the starting -1 (all bits set), then
     * schedules a rebind; either value makes hasPendingBindings report true until executeBindings
     * runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings use, so it
     * returns true whenever any bit is still set.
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
     * The layout declares no variables, so every variableId gets false and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock; with no expressions there is nothing to apply,
     * so a rebind only clears the pending state.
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
     * The view's tag must equal the layout tag exactly. A null or different tag, such as on a root
     * this class has already bound, throws RuntimeException with the tag in the message.
     */
    public static FragmentMsgDetailsFaceBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_msg_details_face_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMsgDetailsFaceBinding(bindingComponent, view);
    }

}

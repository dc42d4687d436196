/*
 * Gives activity_call typed access to nine views: four LinearLayout sections with the ids
 * start_layout, calling_layout, countdown_layout and finish_layout, plus the text views and the
 * call row inside them. All nine are found in one walk of the tree in the constructor and cast to
 * the type each id has in the layout. No variables are bound, so the screen changes these views
 * directly through the fields. mDirtyFlags is the only state, set by invalidateAll and cleared by
 * executeBindings under the instance lock.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_call: the root plus the views that its screen reads.
 */
public class ActivityCallBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps nine ids to slots 1 to 9; with the root at 0, the constructor asks for 10 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.start_layout, 1);
        sViewsWithIds.put(R.id.phone_text, 2);
        sViewsWithIds.put(R.id.ll_start_call, 3);
        sViewsWithIds.put(R.id.calling_layout, 4);
        sViewsWithIds.put(R.id.countdown_layout, 5);
        sViewsWithIds.put(R.id.countdown_text, 6);
        sViewsWithIds.put(R.id.finish_layout, 7);
        // tv_recall takes slot 8 and tv_complete takes slot 9, so tvRecall reads bindings[8] and
        // tvComplete reads bindings[9] below.
        sViewsWithIds.put(R.id.tv_recall, 8);
        sViewsWithIds.put(R.id.tv_complete, 9);
    }
    // views
    public final android.widget.LinearLayout callingLayout;
    public final android.widget.LinearLayout countdownLayout;
    public final android.widget.TextView countdownText;
    public final android.widget.LinearLayout finishLayout;
    public final android.widget.LinearLayout llStartCall;
    public final android.widget.TextView phoneText;
    public final android.widget.LinearLayout startLayout;
    public final android.widget.TextView tvComplete;
    public final android.widget.TextView tvRecall;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityCallBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count must cover the highest slot plus one: 9 + 1 = 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Casts follow slot numbers, not declaration order. calling_layout was registered fourth,
        // so it comes from index 4.
        this.callingLayout = (android.widget.LinearLayout) bindings[4];
        this.countdownLayout = (android.widget.LinearLayout) bindings[5];
        this.countdownText = (android.widget.TextView) bindings[6];
        this.finishLayout = (android.widget.LinearLayout) bindings[7];
        // ll_start_call is a LinearLayout in this layout, not a button, so the cast uses that
        // type.
        this.llStartCall = (android.widget.LinearLayout) bindings[3];
        this.phoneText = (android.widget.TextView) bindings[2];
        this.startLayout = (android.widget.LinearLayout) bindings[1];
        this.tvComplete = (android.widget.TextView) bindings[9];
        this.tvRecall = (android.widget.TextView) bindings[8];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's marker means this view cannot be passed to bind again.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Leaves exactly one bit set, enough to make hasPendingBindings true.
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
        // No variables exist here, so every id is rejected.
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
            dirtyFlags = mDirtyFlags;
            // Resets the flags to 0; no view of the call screen is touched by a pass.
            mDirtyFlags = 0;
        }
    }

    public static ActivityCallBinding bind(View view, DataBindingComponent bindingComponent) {
        // Protects the slot casts: a root from another layout is refused before mapping starts.
        if (!"layout/activity_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCallBinding(bindingComponent, view);
    }
}

/*
 * Exposes the views of activity_send_message_group: an included tool_bar_img_text_text action bar,
 * receiver count and names texts, a content EditText with send and more buttons, and a more panel
 * holding four buttons, all under a LinearLayout root. The constructor maps twelve slots, casts
 * each to its widget type and attaches the action bar as a contained binding. No variables or
 * observed fields exist, so data reaches these views only through the public fields. Rebinds touch
 * just the dirty flag and the action bar's own bindings.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_send_message_group.
 */
public class ActivitySendMessageGroupBinding extends ViewDataBinding {
    /**
     * Twelve slots: the root at 0, the action bar include at 1, and ten id-mapped views at 2 to
     * 11. The constructor passes the same 12 to mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include tagged tool_bar_img_text_text in the root is placed at slot 1 and bound with
        // that layout, so bindings[1] is a ToolBarImgTextTextBinding rather than a view.
        sIncludes.setIncludes(0, new String[]{"tool_bar_img_text_text"}, new int[]{1}, new int[]{R.layout.tool_bar_img_text_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_receiver_count, 2);
        sViewsWithIds.put(R.id.tv_receiver_names, 3);
        sViewsWithIds.put(R.id.btn_more, 4);
        sViewsWithIds.put(R.id.et_content, 5);
        sViewsWithIds.put(R.id.btn_send, 6);
        sViewsWithIds.put(R.id.layout_more, 7);
        sViewsWithIds.put(R.id.btn_voice, 8);
        sViewsWithIds.put(R.id.btn_question, 9);
        sViewsWithIds.put(R.id.btn_picture, 10);
        sViewsWithIds.put(R.id.btn_education, 11);
    }

    // views
    public final ToolBarImgTextTextBinding actionBar;
    public final android.widget.TextView tvReceiverCount;
    public final android.widget.TextView tvReceiverNames;
    public final android.widget.Button btnMore;
    public final android.widget.EditText etContent;
    public final android.widget.Button btnSend;
    public final android.widget.LinearLayout layoutMore;
    public final android.widget.Button btnVoice;
    public final android.widget.Button btnQuestion;
    public final android.widget.Button btnPicture;
    public final android.widget.Button btnEducation;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivitySendMessageGroupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Each cast must match the widget found in the layout at that slot. A mismatch throws
        // ClassCastException while the binding is being built.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionBar = (ToolBarImgTextTextBinding) bindings[1];
        setContainedBinding(this.actionBar);
        this.tvReceiverCount = (android.widget.TextView) bindings[2];
        this.tvReceiverNames = (android.widget.TextView) bindings[3];
        this.btnMore = (android.widget.Button) bindings[4];
        this.etContent = (android.widget.EditText) bindings[5];
        this.btnSend = (android.widget.Button) bindings[6];
        this.layoutMore = (android.widget.LinearLayout) bindings[7];
        this.btnVoice = (android.widget.Button) bindings[8];
        this.btnQuestion = (android.widget.Button) bindings[9];
        this.btnPicture = (android.widget.Button) bindings[10];
        this.btnEducation = (android.widget.Button) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets its own flag, invalidates the action bar, then schedules one rebind. Because the action
     * bar is a contained binding, its rebind requests are routed to this binding, so one pass here
     * covers both.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        executeBindingsOn(actionBar);
    }

    public static ActivitySendMessageGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_send_message_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySendMessageGroupBinding(bindingComponent, view);
    }
}

/*
 * Binds activity_commit_successfully and shows two String variables, title and content, in tvTitle
 * and tvContent; the two buttons are only looked up. Each setter stores its value, sets its own
 * dirty bit, notifies observers of this binding and queues a rebind. executeBindings then writes
 * only the TextViews whose bits, or the rebind-all bit, are set, and setVariable routes the
 * generic variable ids to the same setters.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.BR;
import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_commit_successfully: the root plus the views that its screen reads; the variables title and content, shown in tvTitle and tvContent.
 */
public class ActivityCommitSuccessfullyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.btn_finish, 3);
        sViewsWithIds.put(R.id.btn_close, 4);
    }
    // views
    public final android.widget.Button btnClose;
    public final android.widget.Button btnFinish;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvTitle;
    private final android.widget.LinearLayout rootView;
    // variables
    private String mTitle;
    private String mContent;
    /**
     * Bit 0x1 marks title, 0x2 content and 0x4 everything; the initial -1L has all bits set, so
     * before the first pass both texts count as dirty.
     */
    private long mDirtyFlags = -1L;

    public ActivityCommitSuccessfullyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnClose = (android.widget.Button) bindings[4];
        this.btnFinish = (android.widget.Button) bindings[3];
        this.tvContent = (android.widget.TextView) bindings[2];
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the rebind-all bit, which both masks in executeBindings include, so both
            // texts are rewritten.
            mDirtyFlags = 0x4L;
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
        switch (variableId) {
            case BR.title:
                // The cast throws ClassCastException if a non-String value arrives under BR.title
                // or BR.content; other ids return false.
                setTitle((String) variable);
                return true;
            case BR.content:
                setContent((String) variable);
                return true;
        }
        return false;
    }

    public void setTitle(String title) {
        // The field is written before the flag is set under the lock, so the rebind that
        // requestRebind schedules reads the new value.
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        requestRebind();
    }

    public void setContent(String content) {
        this.mContent = content;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.content);
        requestRebind();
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
            mDirtyFlags = 0;
        }
        // Mask 0x5 is title or rebind-all: after setTitle alone the flags are 0x1, so 0x1 & 0x5 =
        // 1 updates tvTitle while 0x1 & 0x6 = 0 leaves tvContent as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvTitle.setText(mTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvContent.setText(mContent);
        }
    }

    public static ActivityCommitSuccessfullyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_commit_successfully_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommitSuccessfullyBinding(bindingComponent, view);
    }
}

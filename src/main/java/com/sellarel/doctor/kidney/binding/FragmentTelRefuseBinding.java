/*
 * Holds the two views of the telephone-refuse form: a remark edit box and a send text view inside
 * a root linear layout, exposed as public final fields. The id table gives them slots 1 and 2 in
 * the array that mapBindings fills, and the constructor casts them. There are no variables, so the
 * only binding work is clearing the dirty flags.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_tel_refuse.
 */
public class FragmentTelRefuseBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The same remark_text id as the accept form is mapped again here, with a slot numbered
        // for this layout only.
        sViewsWithIds.put(R.id.remark_text, 1);
        sViewsWithIds.put(R.id.tv_send, 2);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText remarkText;
    public final android.widget.TextView tvSend;
    private long mDirtyFlags = -1L;

    public FragmentTelRefuseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus remark_text and tv_send.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // remarkText is an EditText, so the fragment reads the refusal remark from it; nothing
        // here writes to it.
        this.remarkText = (android.widget.EditText) bindings[1];
        this.tvSend = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single rebind bit and schedules a bind through the superclass.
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
        // Every variable id falls through to false.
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
            // Clearing the flags makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static FragmentTelRefuseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses any root not tagged for fragment_tel_refuse.
        if (!"layout/fragment_tel_refuse_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTelRefuseBinding(bindingComponent, view);
    }
}

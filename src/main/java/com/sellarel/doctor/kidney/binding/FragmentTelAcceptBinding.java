/*
 * Holds the views of the telephone-accept form: two clickable layouts with text views for the
 * chosen date and time, a remark edit box and a send button. All of them sit inside a root linear
 * layout and are exposed as public final fields. The id table places each view in a slot of the
 * mapBindings array, and the constructor casts each slot. No variables are bound, so the fragment
 * sets the date and time text and reads the remark itself.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_tel_accept.
 */
public class FragmentTelAcceptBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Pickers and their text views take adjacent slots: date_pick 1 and date_text 2, time_pick
        // 3 and time_text 4.
        sViewsWithIds.put(R.id.date_pick, 1);
        sViewsWithIds.put(R.id.date_text, 2);
        sViewsWithIds.put(R.id.time_pick, 3);
        sViewsWithIds.put(R.id.time_text, 4);
        sViewsWithIds.put(R.id.remark_text, 5);
        sViewsWithIds.put(R.id.send_button, 6);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout datePick;
    public final android.widget.TextView dateText;
    public final android.widget.LinearLayout timePick;
    public final android.widget.TextView timeText;
    public final android.widget.EditText remarkText;
    public final android.widget.Button sendButton;
    private long mDirtyFlags = -1L;

    public FragmentTelAcceptBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // date_pick is cast to LinearLayout, not to a picker widget, so it serves as a click area;
        // the chosen date is shown through dateText.
        this.datePick = (android.widget.LinearLayout) bindings[1];
        this.dateText = (android.widget.TextView) bindings[2];
        this.timePick = (android.widget.LinearLayout) bindings[3];
        this.timeText = (android.widget.TextView) bindings[4];
        this.remarkText = (android.widget.EditText) bindings[5];
        this.sendButton = (android.widget.Button) bindings[6];
        setRootTag(root);
        // Runs last so the first scheduled bind starts only after every field is assigned.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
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
            // Reads and resets the flags under the lock that invalidateAll also uses, so a rebind
            // requested meanwhile is not lost before the reset.
            mDirtyFlags = 0;
        }
    }

    public static FragmentTelAcceptBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the root's tag is not the one for fragment_tel_accept.
        if (!"layout/fragment_tel_accept_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTelAcceptBinding(bindingComponent, view);
    }
}

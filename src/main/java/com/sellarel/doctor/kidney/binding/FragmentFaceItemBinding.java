/*
 * Binds fragment_face_item and exposes eight id-mapped views, including a Switch, two EditTexts, a
 * RecyclerView and a Button, for fragment code to drive directly. The static id table and the
 * constructor's casts share the indices 1 through 8, with the root LinearLayout at 0. After
 * mapping, the binding attaches itself to the root and queues a pass. With no variables or
 * observers, that pass only resets the dirty flags.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_face_item.
 */
public class FragmentFaceItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each index here is the slot the constructor casts from. For example, R.id.open_switch
        // maps to 2, so bindings[2] becomes the Switch openSwitch.
        sViewsWithIds.put(R.id.switch_layout, 1);
        sViewsWithIds.put(R.id.open_switch, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.unit, 4);
        sViewsWithIds.put(R.id.face_doctor, 5);
        sViewsWithIds.put(R.id.time_table, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.save, 8);
    }

    // views
    public final android.widget.LinearLayout switchLayout;
    public final android.widget.Switch openSwitch;
    public final android.widget.EditText price;
    public final android.widget.TextView unit;
    public final android.widget.EditText faceDoctor;
    public final android.support.v7.widget.RecyclerView timeTable;
    public final android.widget.TextView description;
    public final android.widget.Button save;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentFaceItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The value 9 covers the root at 0 plus save, the highest index at 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchLayout = (android.widget.LinearLayout) bindings[1];
        // If the view with this id in the layout is not a Switch, construction fails with a
        // ClassCastException.
        this.openSwitch = (android.widget.Switch) bindings[2];
        this.price = (android.widget.EditText) bindings[3];
        this.unit = (android.widget.TextView) bindings[4];
        this.faceDoctor = (android.widget.EditText) bindings[5];
        this.timeTable = (android.support.v7.widget.RecyclerView) bindings[6];
        this.description = (android.widget.TextView) bindings[7];
        this.save = (android.widget.Button) bindings[8];
        setRootTag(root);
        // This runs last, so the scheduled pass sees every field already assigned.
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
            // This returns true from construction until the first executeBindings, because the
            // flags start at -1L and invalidateAll sets them to 0x1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are defined, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The locked swap leaves any flag set afterwards in place for the next pass.
            mDirtyFlags = 0;
        }
    }

    public static FragmentFaceItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for another layout, or one this class has already bound, fails here.
        if (!"layout/fragment_face_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFaceItemBinding(bindingComponent, view);
    }
}

/*
 * Wraps fragment_refuse_face, exposing a reason TextView, a remark EditText and a send Button
 * under a private root LinearLayout. bind checks the root's layout tag, then the constructor reads
 * the three views from one mapBindings array, tags the root and requests a rebind. No variables
 * are declared, so the dirty flag guarded by synchronized blocks is the only state the rebind pass
 * touches.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_refuse_face.
 */
public class FragmentRefuseFaceBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_reason, 1);
        sViewsWithIds.put(R.id.et_remark, 2);
        // tv_reason, et_remark and btn_send take slots 1, 2 and 3, so mapBindings is asked for 4
        // slots including the root.
        sViewsWithIds.put(R.id.btn_send, 3);
    }

    // views
    public final android.widget.TextView tvReason;
    public final android.widget.EditText etRemark;
    public final android.widget.Button btnSend;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentRefuseFaceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvReason = (android.widget.TextView) bindings[1];
        // The view with id et_remark must be an EditText or this cast throws ClassCastException.
        this.etRemark = (android.widget.EditText) bindings[2];
        this.btnSend = (android.widget.Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Each call resets the flag to 0x1L, so several calls before a rebind leave the same
            // single pending rebind.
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
        // Any variableId returns false, since this layout declares no variables.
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
            // The local copy is taken under the lock and the field zeroed in the same block, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    public static FragmentRefuseFaceBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with no tag also ends up here, since equals on null is false.
        if (!"layout/fragment_refuse_face_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRefuseFaceBinding(bindingComponent, view);
    }
}

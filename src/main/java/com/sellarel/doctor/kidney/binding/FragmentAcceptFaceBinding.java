/*
 * Binds the fragment_accept_face layout, resolving its four id-bearing views, text fields and a
 * button among them, into public fields beside a private LinearLayout root; there are no data
 * variables. After the single mapBindings pass, the constructor requests a full rebind. bind() is
 * the tag-checked route to construction. The dirty flags only report whether executeBindings,
 * which touches no view, is still due.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_accept_face.
 */
public class FragmentAcceptFaceBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * tv_face_time, et_address, et_remark and btn_send take slots 1 to 4 in that order, so
     * etRemark reads bindings[3].
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_face_time, 1);
        sViewsWithIds.put(R.id.et_address, 2);
        sViewsWithIds.put(R.id.et_remark, 3);
        sViewsWithIds.put(R.id.btn_send, 4);
    }

    // views
    public final android.widget.TextView tvFaceTime;
    public final android.widget.EditText etAddress;
    public final android.widget.EditText etRemark;
    public final android.widget.Button btnSend;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentAcceptFaceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, with the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag ahead of setRootTag.
        this.mboundView0.setTag(null);
        this.tvFaceTime = (android.widget.TextView) bindings[1];
        this.etAddress = (android.widget.EditText) bindings[2];
        this.etRemark = (android.widget.EditText) bindings[3];
        this.btnSend = (android.widget.Button) bindings[4];
        setRootTag(root);
        // Leaves the flags nonzero, so a rebind is pending.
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
            // False only after executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields to watch.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and zeroes the flags under the lock; the views keep the values the layout gave
            // them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentAcceptFaceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects null tags and tags from other layouts with a RuntimeException.
        if (!"layout/fragment_accept_face_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAcceptFaceBinding(bindingComponent, view);
    }
}

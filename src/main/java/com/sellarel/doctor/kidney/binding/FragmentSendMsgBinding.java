/*
 * Binds fragment_send_msg, exposing an input EditText, a word-count TextView, two RecyclerViews
 * and an add-image LinearLayout beneath a private root LinearLayout. bind checks the root's layout
 * tag, and the constructor resolves all five views from one mapBindings array, tags the root and
 * requests a first rebind. No variables are declared, so the rebind pass only clears the
 * synchronized dirty flag and never writes to a view.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_send_msg.
 */
public class FragmentSendMsgBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_input_content, 1);
        sViewsWithIds.put(R.id.tv_word_count, 2);
        sViewsWithIds.put(R.id.rv_images, 3);
        sViewsWithIds.put(R.id.add_image_layout, 4);
        // The five ids take slots 1 to 5 in this order, so rv_images is slot 3 and rv_more_menu
        // slot 5; with the root in slot 0, mapBindings needs 6 slots.
        sViewsWithIds.put(R.id.rv_more_menu, 5);
    }

    // views
    public final android.widget.EditText etInputContent;
    public final android.widget.TextView tvWordCount;
    public final android.support.v7.widget.RecyclerView rvImages;
    public final android.widget.LinearLayout addImageLayout;
    public final android.support.v7.widget.RecyclerView rvMoreMenu;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentSendMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etInputContent = (android.widget.EditText) bindings[1];
        this.tvWordCount = (android.widget.TextView) bindings[2];
        // rv_images and rv_more_menu must both be RecyclerView instances or construction throws
        // ClassCastException.
        this.rvImages = (android.support.v7.widget.RecyclerView) bindings[3];
        this.addImageLayout = (android.widget.LinearLayout) bindings[4];
        this.rvMoreMenu = (android.support.v7.widget.RecyclerView) bindings[5];
        setRootTag(root);
        // The last step of construction, so the first rebind is requested only after every field
        // is set and the root is tagged.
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
            // Reads the flag under the lock, so it sees either the full invalidateAll or the reset
            // done by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so changes never trigger a rebind; the input and
        // word-count views change only through their public fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentSendMsgBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must be exactly this string; a view with no tag or another layout's tag throws
        // before the constructor runs.
        if (!"layout/fragment_send_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSendMsgBinding(bindingComponent, view);
    }
}

/*
 * Exposes typed references to the header, title and pull-to-refresh list of the layout tagged
 * layout/fragment_patient_active_0. mapBindings fills four slots (the root plus three views found
 * by id), and the constructor casts each into a field before marking the binding dirty. With no
 * variables, a rebind only resets the dirty flags.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;

import com.sellarel.doctor.kidney.R;

public class FragmentPatientActiveBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Resource ids title and flush fill slots 2 and 3; they back tvTitle and
        // flushRecyclerView, whose field names differ from the ids.
        sViewsWithIds.put(R.id.ll_head, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.flush, 3);
    }
    // views
    public final com.handmark.pulltorefresh.library.PullToRefreshRecyclerView flushRecyclerView;
    public final android.widget.LinearLayout llHead;
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView tvTitle;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * The slot count is 4, the highest slot (3) plus one; a view missing from the tree leaves its
     * field null.
     */
    public FragmentPatientActiveBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.flushRecyclerView = (com.handmark.pulltorefresh.library.PullToRefreshRecyclerView) bindings[3];
        this.llHead = (android.widget.LinearLayout) bindings[1];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped, so a second bind on this view
        // throws.
        this.rootView.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty with 0x1 and requests a rebind.
     */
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags under the lock and applies nothing.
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
     * Requires the exact layout tag; otherwise throws RuntimeException showing the tag found.
     */
    public static FragmentPatientActiveBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_patient_active_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPatientActiveBinding(bindingComponent, view);
    }

}

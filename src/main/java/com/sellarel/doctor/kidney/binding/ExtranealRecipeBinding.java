/*
 * Exposes six id-bearing views of the fragment_extraneal_recipe layout, among them an input field,
 * a checkbox and a custom recycler view, over a private LinearLayout root; no data variables are
 * declared. The constructor resolves every view in one mapBindings pass using sViewsWithIds, then
 * marks the binding dirty. bind() checks the root's layout tag first. The dirty flags only track
 * whether a rebind is pending, because executeBindings sets nothing on the views.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for fragment_extraneal_recipe.
 */
public class ExtranealRecipeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Uses slots 1 to 6 for the six ids. ll_content lands in slot 1, so llContent is a child
     * LinearLayout distinct from the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.et_exchange_count, 2);
        sViewsWithIds.put(R.id.v_touch, 3);
        sViewsWithIds.put(R.id.cb_retention, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.tv_total_volume, 6);
    }

    // views
    public final android.widget.LinearLayout llContent;
    public final android.widget.EditText etExchangeCount;
    /**
     * Typed as a plain View, so its cast accepts whatever view class the layout uses for v_touch.
     */
    public final android.view.View vTouch;
    public final android.widget.CheckBox cbRetention;
    /**
     * The cast in the constructor needs the layout to hold this class, or a subclass, at
     * recycler_view.
     */
    public final com.sellarel.doctor.team.extraneal.widget.InterceptTouchRecyclerView recyclerView;
    public final android.widget.TextView tvTotalVolume;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public ExtranealRecipeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.llContent = (android.widget.LinearLayout) bindings[1];
        this.etExchangeCount = (android.widget.EditText) bindings[2];
        this.vTouch = (android.view.View) bindings[3];
        this.cbRetention = (android.widget.CheckBox) bindings[4];
        this.recyclerView = (com.sellarel.doctor.team.extraneal.widget.InterceptTouchRecyclerView) bindings[5];
        this.tvTotalVolume = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Makes a first rebind pending.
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
            // True until the next executeBindings, given the -1L start and the 0x1L that
            // invalidateAll writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so this always declines.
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
            // Reset under the lock, so an invalidateAll on another thread lands either before the
            // read or after the reset and is kept.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ExtranealRecipeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag, or one from another layout, fails here before any view is mapped.
        if (!"layout/fragment_extraneal_recipe_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExtranealRecipeBinding(bindingComponent, view);
    }
}

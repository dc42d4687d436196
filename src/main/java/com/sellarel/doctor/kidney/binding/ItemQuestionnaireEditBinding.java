/*
 * Builds the data-binding object for a layout with a LinearLayout root, a title, a value text and
 * an editable value field. bind checks the layout tag, and the constructor maps the root and three
 * views into fields. It then attaches the binding and marks it dirty. The dirty flags are shared
 * under the instance lock, and executeBindings only clears them.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_questionnaire_edit.
 */
public class ItemQuestionnaireEditBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These indices alone decide which view each field receives. The fields are declared in a
        // different order, with the root last, but that has no effect.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_value, 2);
        sViewsWithIds.put(R.id.et_value, 3);
    }

    // views
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvValue;
    public final android.widget.EditText etValue;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemQuestionnaireEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots hold the root at 0 and tvTitle, tvValue and etValue at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvValue = (android.widget.TextView) bindings[2];
        // etValue must be an EditText in the layout, or this cast throws ClassCastException during
        // construction.
        this.etValue = (android.widget.EditText) bindings[3];
        setRootTag(root);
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
            // A nonzero flag from construction or from invalidateAll reports pending work. Zero is
            // seen only after executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            mDirtyFlags = 0;
        }
    }

    public static ItemQuestionnaireEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal's equals treats a null tag as a mismatch and throws.
        if (!"layout/item_questionnaire_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQuestionnaireEditBinding(bindingComponent, view);
    }
}

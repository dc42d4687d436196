/*
 * Binds the alinic sheet screen: a right-text toolbar include, patient and expert pickers with
 * avatar and name, a content field with a word count, an image list and a send button. All eleven
 * children are mapped once in the constructor. The only state is one dirty flag, and the toolbar
 * binding follows this binding through every invalidate, pending check and execute. There are no
 * variables, so executing only runs the toolbar's work.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_alinic_sheet: the root plus the views that its screen reads.
 */
public class ActivityAlinicSheetBinding extends ViewDataBinding {
    /**
     * Twelve slots: 0 the root, 1 the toolbar included under it, and 2 to 11 the views with ids
     * listed below.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    /**
     * Each id maps to its slot in the bindings array; for example, et_content goes to 8 and
     * btn_send to 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(0, new String[]{"tool_bar_right_text"}, new int[]{1}, new int[]{R.layout.tool_bar_right_text});
        sViewsWithIds.put(R.id.select_patient_layout, 2);
        sViewsWithIds.put(R.id.iv_patient_avatar, 3);
        sViewsWithIds.put(R.id.tv_patient_name, 4);
        sViewsWithIds.put(R.id.select_expert_layout, 5);
        sViewsWithIds.put(R.id.iv_expert_avatar, 6);
        sViewsWithIds.put(R.id.tv_expert_name, 7);
        sViewsWithIds.put(R.id.et_content, 8);
        sViewsWithIds.put(R.id.tv_word_count, 9);
        sViewsWithIds.put(R.id.rv_images, 10);
        sViewsWithIds.put(R.id.btn_send, 11);
    }
    // views
    public final android.widget.Button btnSend;
    public final android.widget.EditText etContent;
    public final android.widget.ImageView ivExpertAvatar;
    public final android.widget.ImageView ivPatientAvatar;
    public final android.support.v7.widget.RecyclerView rvImages;
    public final android.widget.LinearLayout selectExpertLayout;
    public final android.widget.LinearLayout selectPatientLayout;
    public final ToolBarRightTextBinding titleBar;
    public final android.widget.TextView tvExpertName;
    public final android.widget.TextView tvPatientName;
    public final android.widget.TextView tvWordCount;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityAlinicSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An array of 12. Each cast below must match the view's type in the layout; for example,
        // bindings[10] must be a support RecyclerView, and a mismatch throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnSend = (android.widget.Button) bindings[11];
        this.etContent = (android.widget.EditText) bindings[8];
        this.ivExpertAvatar = (android.widget.ImageView) bindings[6];
        this.ivPatientAvatar = (android.widget.ImageView) bindings[3];
        this.rvImages = (android.support.v7.widget.RecyclerView) bindings[10];
        this.selectExpertLayout = (android.widget.LinearLayout) bindings[5];
        this.selectPatientLayout = (android.widget.LinearLayout) bindings[2];
        this.titleBar = (ToolBarRightTextBinding) bindings[1];
        this.tvExpertName = (android.widget.TextView) bindings[7];
        this.tvPatientName = (android.widget.TextView) bindings[4];
        this.tvWordCount = (android.widget.TextView) bindings[9];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind already checked, then registers this binding on the root
        // view.
        this.rootView.setTag(null);
        setRootTag(root);
        // This comes after every field is assigned, since invalidateAll dereferences titleBar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // If the toolbar has pending work, this binding reports pending too, even with its own
        // flag at 0.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            dirtyFlags = mDirtyFlags;
            // The flag is read and zeroed under one lock, so an invalidate that races this call is
            // either cleared now or kept for the next pass.
            mDirtyFlags = 0;
        }
        // Executes the toolbar's pending bindings as part of this pass.
        executeBindingsOn(titleBar);
    }

    public static ActivityAlinicSheetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name and index 0 is accepted. Any other tag, null
        // included, throws.
        if (!"layout/activity_alinic_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAlinicSheetBinding(bindingComponent, view);
    }
}

/*
 * Binds the activity_wechat layout: the included tool_bar_img_text_text toolbar as actionbar, plus
 * an ImageView, a TextView and two EditText fields exposed by ID. Nothing is bound by expression,
 * so callers read and write these views directly while the binding only keeps the toolbar in step.
 * Construction fills six slots, registers actionbar and calls invalidateAll(). That invalidates
 * the toolbar and schedules a pass, in which executeBindings() clears the flags and runs the
 * toolbar's bindings.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_wechat.
 */
public class ActivityWechatBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 is reserved for the include, and the four ID views below take slots 2 to 5,
        // giving the six slots passed to mapBindings.
        sIncludes.setIncludes(0, new String[]{"tool_bar_img_text_text"}, new int[]{1}, new int[]{R.layout.tool_bar_img_text_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head_img, 2);
        sViewsWithIds.put(R.id.tv_wechat_account, 3);
        sViewsWithIds.put(R.id.et_name, 4);
        sViewsWithIds.put(R.id.et_id_code, 5);
    }

    // views
    public final ToolBarImgTextTextBinding actionbar;
    public final android.widget.ImageView ivHeadImg;
    public final android.widget.TextView tvWechatAccount;
    public final android.widget.EditText etName;
    public final android.widget.EditText etIdCode;
    private final android.widget.LinearLayout mboundView0;
    // one bit per variable, then 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivityWechatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag once bind() has used it, before this binding is attached to the
        // root with setRootTag().
        this.mboundView0.setTag(null);
        this.actionbar = (ToolBarImgTextTextBinding) bindings[1];
        setContainedBinding(this.actionbar);
        this.ivHeadImg = (android.widget.ImageView) bindings[2];
        this.tvWechatAccount = (android.widget.TextView) bindings[3];
        this.etName = (android.widget.EditText) bindings[4];
        this.etIdCode = (android.widget.EditText) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar keeps this binding pending even after its own flags are cleared.
        if (actionbar.hasPendingBindings()) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionbar);
    }

    public static ActivityWechatBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or any other tag fails before any mapping is done, with the tag's text in the
        // exception message.
        if (!"layout/activity_wechat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWechatBinding(bindingComponent, view);
    }
}

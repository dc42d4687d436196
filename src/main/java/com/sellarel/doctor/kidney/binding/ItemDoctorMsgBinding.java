/*
 * Exposes the views of a doctor message row, with avatar, type, content, time and three panels
 * holding the agree, refuse, result and link controls. Callers set every view directly, because
 * the layout has no variables and executeBindings only clears the dirty flag. Four views are each
 * reachable through two public fields that hold the same object.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for item_doctor_msg. doctorInfoView, agreeView, refuseView and linkView name the avatar
 * and the agree, refuse and link buttons as MsgCenterActivity tells them apart.
 */
public class ItemDoctorMsgBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven child ids fill slots 1 to 11 after the root, giving the array size of 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_type_name, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.layout_pending, 5);
        sViewsWithIds.put(R.id.btn_agree, 6);
        sViewsWithIds.put(R.id.btn_refuse, 7);
        sViewsWithIds.put(R.id.layout_result, 8);
        sViewsWithIds.put(R.id.tv_result, 9);
        sViewsWithIds.put(R.id.layout_link, 10);
        sViewsWithIds.put(R.id.btn_link, 11);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.ImageView doctorInfoView;
    public final android.widget.TextView tvTypeName;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvTime;
    public final android.widget.LinearLayout layoutPending;
    public final android.widget.Button btnAgree;
    public final android.widget.Button agreeView;
    public final android.widget.Button btnRefuse;
    public final android.widget.Button refuseView;
    public final android.widget.LinearLayout layoutResult;
    public final android.widget.TextView tvResult;
    public final android.widget.LinearLayout layoutLink;
    public final android.widget.Button btnLink;
    public final android.widget.Button linkView;
    private long mDirtyFlags = -1L;

    public ItemDoctorMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each slot holds one view object, so the paired fields assigned below share it.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivAvatar = (android.widget.ImageView) bindings[1];
        // Same ImageView as ivAvatar, so a listener or image set through either field affects the
        // one view.
        this.doctorInfoView = (android.widget.ImageView) bindings[1];
        this.tvTypeName = (android.widget.TextView) bindings[2];
        this.tvContent = (android.widget.TextView) bindings[3];
        this.tvTime = (android.widget.TextView) bindings[4];
        this.layoutPending = (android.widget.LinearLayout) bindings[5];
        this.btnAgree = (android.widget.Button) bindings[6];
        // Same Button as btnAgree.
        this.agreeView = (android.widget.Button) bindings[6];
        this.btnRefuse = (android.widget.Button) bindings[7];
        // Same Button as btnRefuse.
        this.refuseView = (android.widget.Button) bindings[7];
        this.layoutResult = (android.widget.LinearLayout) bindings[8];
        this.tvResult = (android.widget.TextView) bindings[9];
        this.layoutLink = (android.widget.LinearLayout) bindings[10];
        this.btnLink = (android.widget.Button) bindings[11];
        // Same Button as btnLink. Hiding layoutLink hides it under both names.
        this.linkView = (android.widget.Button) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit, because no variables are declared.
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
        // Empty switch, so every variable id is refused with false.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The pass only resets the flag and leaves every view as the caller set it.
            mDirtyFlags = 0;
        }
    }

    public static ItemDoctorMsgBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects roots not tagged for this layout, putting the actual tag in the exception text.
        if (!"layout/item_doctor_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDoctorMsgBinding(bindingComponent, view);
    }
}

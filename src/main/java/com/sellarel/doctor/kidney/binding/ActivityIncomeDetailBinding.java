/*
 * Binds the income detail layout, exposing an included tool_bar_img_text_text layout as the nested
 * binding actionBar. It also exposes a Button, an ImageView, five LinearLayouts and nine
 * TextViews, all found by id. mapBindings fills eighteen slots: the root at 0, the toolbar's
 * binding at 1 and the id-mapped views at 2 to 17. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's flag and then pass through to actionBar, so the
 * toolbar stays in step with its parent.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_income_detail: the root plus the views that its screen reads.
 */
public class ActivityIncomeDetailBinding extends ViewDataBinding {
    /**
     * 18 matches the slot count given to mapBindings: the root, the include and sixteen ids.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(18);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Declares one include under parent index 0 at index 1, inflated from
        // R.layout.tool_bar_img_text_text, so slot 1 holds a ToolBarImgTextTextBinding rather than
        // a View.
        sIncludes.setIncludes(0, new String[]{"tool_bar_img_text_text"}, new int[]{1}, new int[]{R.layout.tool_bar_img_text_text});
        // Ids start at 2 because slot 1 is taken by the include; the last, R.id.change, maps to
        // 17.
        sViewsWithIds.put(R.id.ll_wechat_account, 2);
        sViewsWithIds.put(R.id.iv_head_image, 3);
        sViewsWithIds.put(R.id.tv_nickname, 4);
        sViewsWithIds.put(R.id.ll_bank, 5);
        sViewsWithIds.put(R.id.tv_bank_label, 6);
        sViewsWithIds.put(R.id.tv_bank_name, 7);
        sViewsWithIds.put(R.id.ll_card, 8);
        sViewsWithIds.put(R.id.tv_card_label, 9);
        sViewsWithIds.put(R.id.tv_card_id, 10);
        sViewsWithIds.put(R.id.ll_name, 11);
        sViewsWithIds.put(R.id.tv_card_name_label, 12);
        sViewsWithIds.put(R.id.tv_card_name, 13);
        sViewsWithIds.put(R.id.ll_id_code, 14);
        sViewsWithIds.put(R.id.tv_id_code_label, 15);
        sViewsWithIds.put(R.id.tv_id_code, 16);
        sViewsWithIds.put(R.id.change, 17);
    }
    // views
    public final ToolBarImgTextTextBinding actionBar;
    public final android.widget.Button change;
    public final android.widget.ImageView ivHeadImage;
    public final android.widget.LinearLayout llBank;
    public final android.widget.LinearLayout llCard;
    public final android.widget.LinearLayout llIdCode;
    public final android.widget.LinearLayout llName;
    public final android.widget.LinearLayout llWechatAccount;
    public final android.widget.TextView tvBankLabel;
    public final android.widget.TextView tvBankName;
    public final android.widget.TextView tvCardId;
    public final android.widget.TextView tvCardLabel;
    public final android.widget.TextView tvCardName;
    public final android.widget.TextView tvCardNameLabel;
    public final android.widget.TextView tvIdCode;
    public final android.widget.TextView tvIdCodeLabel;
    public final android.widget.TextView tvNickname;
    private final android.widget.LinearLayout rootView;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityIncomeDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eighteen slots, so indices 0 to 17 are all valid.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Cast to the nested binding type because the include entry puts a binding, not a view, in
        // slot 1.
        this.actionBar = (ToolBarImgTextTextBinding) bindings[1];
        // The view at R.id.change must be a Button for this cast to succeed.
        this.change = (android.widget.Button) bindings[17];
        this.ivHeadImage = (android.widget.ImageView) bindings[3];
        this.llBank = (android.widget.LinearLayout) bindings[5];
        this.llCard = (android.widget.LinearLayout) bindings[8];
        this.llIdCode = (android.widget.LinearLayout) bindings[14];
        this.llName = (android.widget.LinearLayout) bindings[11];
        this.llWechatAccount = (android.widget.LinearLayout) bindings[2];
        this.tvBankLabel = (android.widget.TextView) bindings[6];
        this.tvBankName = (android.widget.TextView) bindings[7];
        this.tvCardId = (android.widget.TextView) bindings[10];
        this.tvCardLabel = (android.widget.TextView) bindings[9];
        this.tvCardName = (android.widget.TextView) bindings[13];
        this.tvCardNameLabel = (android.widget.TextView) bindings[12];
        this.tvIdCode = (android.widget.TextView) bindings[16];
        this.tvIdCodeLabel = (android.widget.TextView) bindings[15];
        this.tvNickname = (android.widget.TextView) bindings[4];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Drops the root's layout tag after mapping, and setRootTag then ties the root to this
        // binding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidates the included toolbar as well, so its own bindings re-run on the next pass.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the toolbar counts as pending for the whole screen, even when this
        // binding's flag is clear.
        if (actionBar.hasPendingBindings()) {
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
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings after this binding's flag is cleared; nothing else
        // here is evaluated.
        executeBindingsOn(actionBar);
    }

    public static ActivityIncomeDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is null or belongs to another layout by throwing.
        if (!"layout/activity_income_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIncomeDetailBinding(bindingComponent, view);
    }
}

/*
 * Shows one follow-up questionnaire record from a FollowUpItemBean, with its title in titleText
 * and its ask title in askTitleText. Calling setBean sets dirty bit 0x1, and invalidateAll sets
 * 0x2. Each requests a rebind, and the later executeBindings consumes the bits under the lock and
 * writes both texts when either bit was pending. The constructor ends with invalidateAll, so a
 * first pass is queued even before any bean is set.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for recycler_item_follow_up_questionnaire_records.
 */
public class RecyclerItemFollowUpQuestionnaireRecordsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.ask_title_text, 2);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView titleText;
    public final android.widget.TextView askTitleText;
    // variables
    private com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean bean;
    /**
     * The pending-change mask: 0x1 for a new bean and 0x2 for a full refresh. It starts at -1L and
     * becomes 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public RecyclerItemFollowUpQuestionnaireRecordsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Room for three views: the root at 0 and the two id-mapped TextViews at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.askTitleText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            case com.sellarel.doctor.kidney.BR.bean:
                // Passing anything but a FollowUpItemBean under this id throws ClassCastException
                // at the cast.
                setBean((com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean) variable);
                return true;
        }
        return false;
    }

    public void setBean(com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean bean) {
        this.bean = bean;
        synchronized (this) {
            // The OR leaves a waiting 0x2 in place, so one pass can satisfy both requests.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellarel.doctor.kidney.BR.bean);
        super.requestRebind();
    }

    public com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean getBean() {
        return bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields registered in the constructor, edits inside a bean already set
        // are not seen. Only setBean or invalidateAll refreshes the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the flags and clearing them in one locked step keeps a concurrent setBean
            // from being erased by this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String beanTitle = null;
        String beanAskTitle = null;
        com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean bean = this.bean;
        // Masking with 0x3 accepts either reason. For example, a pass queued by the constructor
        // alone sees 0x2, and 0x2 & 0x3 = 0x2, so both texts are written, as null if no bean has
        // been set yet.
        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                beanTitle = bean.getTitle();
                beanAskTitle = bean.getAskTitle();
            }
            // A null value here shows as empty text in the TextView.
            this.titleText.setText(beanTitle);
            this.askTitleText.setText(beanAskTitle);
        }
    }

    public static RecyclerItemFollowUpQuestionnaireRecordsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/recycler_item_follow_up_questionnaire_records_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemFollowUpQuestionnaireRecordsBinding(bindingComponent, view);
    }
}

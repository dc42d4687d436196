/*
 * Shows a follow-up record row from a FollowUpRecordBean, copying the bean's title, date and
 * content into three TextViews. setBean records the bean and sets dirty bit 0x1, and invalidateAll
 * sets 0x2. Both request a rebind. executeBindings claims the flags under the lock and, when
 * either bit is set, writes all three texts from the same bean snapshot.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Binding for recycler_item_follow_up_records.
 */
public class RecyclerItemFollowUpRecordsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.date_text, 2);
        sViewsWithIds.put(R.id.content_text, 3);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView titleText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView contentText;
    // variables
    private com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean bean;
    /**
     * Bits: 0x1 for a replaced bean and 0x2 for a full refresh. The initial -1L is replaced with
     * 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RecyclerItemFollowUpRecordsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then titleText, dateText and contentText at 1, 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.dateText = (android.widget.TextView) bindings[2];
        this.contentText = (android.widget.TextView) bindings[3];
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
                // A variable under this id that is not a FollowUpRecordBean makes the cast throw
                // ClassCastException.
                setBean((com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean) variable);
                return true;
        }
        return false;
    }

    public void setBean(com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean bean) {
        this.bean = bean;
        synchronized (this) {
            // The OR keeps an outstanding 0x2, so a full refresh already queued still runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sellarel.doctor.kidney.BR.bean);
        super.requestRebind();
    }

    public com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean getBean() {
        return bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, since zero was passed to super. Changing the date or content
        // inside the same bean takes effect only after setBean or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping the flags out under the lock keeps a setBean from another thread from being
            // lost between the read and the clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String beanTitle = null;
        String beanDate = null;
        String beanContent = null;
        // Copying the field to a local makes all three getters read the same bean, even if setBean
        // replaces it during the pass.
        com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean bean = this.bean;
        // Either reason rewrites all three views. For example, setBean then invalidateAll before
        // the pass leaves 0x3, and 0x3 & 0x3 = 0x3, so the texts are written once.
        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                beanTitle = bean.getTitle();
                beanDate = bean.getDate();
                beanContent = bean.getContent();
            }
            // With a null bean all three locals stay null, so the row shows three empty texts.
            this.titleText.setText(beanTitle);
            this.dateText.setText(beanDate);
            this.contentText.setText(beanContent);
        }
    }

    public static RecyclerItemFollowUpRecordsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/recycler_item_follow_up_records_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemFollowUpRecordsBinding(bindingComponent, view);
    }
}

/*
 * Shows questionnaire follow-up items in a RecyclerView; every row but the last uses the records
 * layout, and the last row uses a footer layout. getItemViewType picks the type by comparing the
 * position with the item count. createHolder turns that type into a FollowUpItemAltViewHolder or a
 * FollowUpItemViewHolder, and bindItem gives each holder the item at its position after setting
 * the item's order. Both holder kinds share the one click listener, which must be set before any
 * holder is created. The type codes live in static fields reached through the nested Companion
 * object.
 */
package com.sellarel.doctor.team.patient.followup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;
import com.sellarel.doctor.team.patient.followup.holder.FollowUpItemAltViewHolder;
import com.sellarel.doctor.team.patient.followup.holder.FollowUpItemViewHolder;
import com.sellarel.doctor.team.patient.followup.holder.base.QuestionnaireViewHolder;
import com.sellarel.framework.util.ListUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FollowUpQuestionnaireAdapter extends RecyclerView.Adapter {

    /**
     * A single shared instance, used by getItemViewType and createHolder to read the type codes.
     */
    public static final Companion COMPANION = new Companion(null);
    public static final int itemType() {
        return ITEM_TYPE;
    }

    public static final int footerType() {
        return FOOTER_TYPE;
    }

    /**
     * The two codes differ, so createHolder can tell item rows from the footer; any type not equal
     * to ITEM_TYPE is treated as the footer.
     */
    private static int ITEM_TYPE = 1000;
    private static int FOOTER_TYPE = 1001;
    /**
     * The footer is itself an entry of this list, the last one, not an extra row appended after
     * it.
     */
    private ArrayList<FollowUpItemBean> items = new ArrayList(0);
    public FollowUpView<FollowUpItemBean> onClickListener;

    public final void setItems(ArrayList<FollowUpItemBean> value) {
        if (!ListUtils.isEmpty(value)) {
            items.clear();
            items.addAll(value);
            this.notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((QuestionnaireViewHolder) holder, position);
    }

    public final void setOnClickListener(FollowUpView<FollowUpItemBean> listener) {
        this.onClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // The last position is shown as the footer
        if (position == this.getItemCount() - 1) {
            // With four items, position 3 gets FOOTER_TYPE and positions 0 to 2 get ITEM_TYPE; a
            // single item is shown only as the footer.
            viewType = Companion.footerViewType(COMPANION);
        } else {
            viewType = Companion.itemViewType(COMPANION);
        }

        return viewType;
    }

    public QuestionnaireViewHolder createHolder(final ViewGroup parent, int viewType) {
        // Any type other than the item type falls through to the footer branch below.
        if (viewType == Companion.itemViewType(COMPANION)) {
            View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.recycler_item_follow_up_questionnaire_records, parent, false);
            FollowUpView<FollowUpItemBean> listener = this.onClickListener;
            // As in the footer branch, this throws an uninitialized-property exception if
            // setOnClickListener was never called.
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onClickListener");
            }
            return new FollowUpItemAltViewHolder(view, listener);
        }

        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.recycler_item_follow_up_questionnaire_footer, parent, false);
        FollowUpView<FollowUpItemBean> listener = this.onClickListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onClickListener");
        }
        return new FollowUpItemViewHolder(view, listener);
    }

    public void bindItem(QuestionnaireViewHolder holder, int position) {
        if (holder != null) {
            FollowUpItemBean item = items.get(position);
            // The order is rewritten from the position on each bind, so the footer item gets an
            // order equal to the last index.
            item.setOrder(position);
            holder.bind(item);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds no state; its private methods read the outer static fields, and the static helpers
     * call them on the instance passed in.
     */
    public static final class Companion {
        private final int itemType() {
            return FollowUpQuestionnaireAdapter.itemType();
        }

        private final int footerType() {
            return FollowUpQuestionnaireAdapter.footerType();
        }

        private Companion() {
        }

        /**
         * The marker argument is unused; this public constructor lets the outer class create the
         * single instance by passing null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final int itemViewType(Companion companion) {
            return companion.itemType();
        }

        public static final int footerViewType(Companion companion) {
            return companion.footerType();
        }
    }
}

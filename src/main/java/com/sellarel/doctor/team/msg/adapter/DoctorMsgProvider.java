/*
 * Renders doctor messages into item_doctor_msg rows. Every row shows an avatar, type name, content
 * and time. Type 2 rows also show either pending agree/refuse buttons or a result label, and rows
 * with a url get a link button. Taps on the avatar, agree, refuse and link views all go to one
 * stored ItemClickListener with the holder and its current adapter position. That listener tells
 * the taps apart by the view it receives.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sellarel.doctor.bean.MessageBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemDoctorMsgBinding;
import com.sellarel.ImageLoader;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;
import com.sellarel.widget.recycler.listener.ItemClickListener;

public class DoctorMsgProvider extends BindingRecyclerAdapter<MessageBean, ItemDoctorMsgBinding> {
    /**
     * Read only when a click happens, so a listener set after rows are bound still receives their
     * taps.
     */
    private ItemClickListener itemClickListener;

    public DoctorMsgProvider() {
        super(R.layout.item_doctor_msg);
    }


    @Override
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override

    public void convert(final BindingViewHolder<ItemDoctorMsgBinding> holder, ItemDoctorMsgBinding itemDoctorMsgBinding, MessageBean o) {
        ImageLoader.loadCircleUrl(o.avatar, itemDoctorMsgBinding.ivAvatar);
        itemDoctorMsgBinding.tvTypeName.setText(o.typeName);
        itemDoctorMsgBinding.tvContent.setText(o.content);
        itemDoctorMsgBinding.tvTime.setText(o.createTime);
        //会诊消息
        if (o.type == 2) {
            //绑定头像及按钮点击事件
            bindClickListener(itemDoctorMsgBinding.ivAvatar, holder);
            bindClickListener(itemDoctorMsgBinding.btnAgree, holder);
            bindClickListener(itemDoctorMsgBinding.btnRefuse, holder);
            //未处理的会诊消息
            if (o.isAccepted == 0) {
                itemDoctorMsgBinding.layoutPending.setVisibility(View.VISIBLE);
                itemDoctorMsgBinding.layoutResult.setVisibility(View.GONE);
            } else {
                itemDoctorMsgBinding.layoutPending.setVisibility(View.GONE);
                itemDoctorMsgBinding.layoutResult.setVisibility(View.VISIBLE);
                //已同意
                if (o.isAccepted == 1) {
                    itemDoctorMsgBinding.tvResult.setText("已同意");
                } else {//已拒绝
                    itemDoctorMsgBinding.tvResult.setText("已拒绝");
                }
            }
        } else {
            clearClickListener(itemDoctorMsgBinding.ivAvatar);
            clearClickListener(itemDoctorMsgBinding.btnAgree);
            clearClickListener(itemDoctorMsgBinding.btnRefuse);
            itemDoctorMsgBinding.layoutPending.setVisibility(View.GONE);
            itemDoctorMsgBinding.layoutResult.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the link layout.
        if (!TextUtils.isEmpty(o.url)) {
            itemDoctorMsgBinding.btnLink.setText(o.buttonText);
            bindClickListener(itemDoctorMsgBinding.btnLink, holder);
            itemDoctorMsgBinding.layoutLink.setVisibility(View.VISIBLE);
        } else {
            itemDoctorMsgBinding.layoutLink.setVisibility(View.GONE);
        }
    }

    /**
     * Each call replaces the view's previous listener. The position is read from the holder at
     * click time, so it reflects moves since binding. It can be RecyclerView.NO_POSITION while the
     * row is being removed.
     */
    private void bindClickListener(View v, final BindingViewHolder<ItemDoctorMsgBinding> holder) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoctorMsgProvider.this.itemClickListener != null) {
                    DoctorMsgProvider.this.itemClickListener.onItemClick(view, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    private void clearClickListener(View v) {
        v.setOnClickListener(null);
    }
}

/*
 * Adapter for a message screen's menu. Each MoreMenuItem supplies an action code plus title and
 * icon resources, and a tap maps the code to a follow-up screen for the current message. The click
 * listener is installed in the constructor, so every tap goes through handleMenuAction. setData
 * and setFragment must be called before any tap, since handleMenuAction reads message, account and
 * fragment for the actions that use them.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.TransferInfo;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemMsgMoreBinding;
import com.sellarel.doctor.team.drug.QuestionTableActivity;
import com.sellarel.doctor.team.drug.UseDrugActivity;
import com.sellarel.doctor.team.extraneal.ExtranealRecipeActivity;
import com.sellarel.doctor.team.hemodialysis.HemodialysisRecipeActivity;
import com.sellarel.doctor.team.msg.commonlanguage.CommonStatementActivity;
import com.sellarel.doctor.team.msg.cons.AlinicSheetActivity;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.fragment.BottomFragmentBuilder;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;
import com.sellarel.widget.recycler.listener.ItemClickListener;

public class MoreMenuProvider extends BindingRecyclerAdapter<MoreMenuProvider.MoreMenuItem, ItemMsgMoreBinding> {


    private Account account;
    private TeamMessageContainer.TeamMessageBase message;
    private ContentFragment fragment;

    public MoreMenuProvider() {
        super(R.layout.item_msg_more);
        initItemClickListener();
    }

    /**
     * Stores references read at tap time; calling it again switches which message later taps act
     * on.
     */
    public void setData(Account account, TeamMessageContainer.TeamMessageBase message) {
        this.account = account;
        this.message = message;
    }

    public void setFragment(ContentFragment fragment) {
        this.fragment = fragment;
    }

    public void initItemClickListener() {
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The item is fetched by the tapped position, and the tapped view's context is the
                // one used to start screens.
                MoreMenuItem item = (MoreMenuItem) getData().get(position);
                handleMenuAction(v.getContext(), item.action);
            }
        });
    }

    /**
     * Codes 1 to 7 each open a different screen; any other code does nothing. Codes 1 and 6 go
     * through the fragment, and codes 6 and 7 require the context to be a BaseActivity.
     */
    private void handleMenuAction(Context context, int action) {
        switch (action) {
            case 1:
                Intent intent = new Intent(context, CommonStatementActivity.class);
                intent.putExtra("msg_id", message.msgId);
                // Started from the fragment with request 1001, so the result returns to that
                // fragment's onActivityResult.
                fragment.startActivityForResult(intent, 1001);
                break;
            case 2:
                // Message and account values are packed into TransferInfo fields whose names
                // differ from their content, so every reader must use this same mapping.
                TransferInfo transferInfo = TransferInfo.create();
                transferInfo.kind = message.msgId;
                transferInfo.index = message.patientId;
                transferInfo.quantity = message.serviceId;
                transferInfo.note = account.getAccessToken();
                transferInfo.state = account.getId();
                UseDrugActivity.start(context, transferInfo);
                break;
            case 3:
                QuestionTableActivity.start(context, message.msgId, message.serviceId, String.valueOf(message.patientId));
                break;
            case 4:
                ExtranealRecipeActivity.start(context, message.msgId, message.serviceId, message.patientId);
                break;
            case 5:
                HemodialysisRecipeActivity.start(context, message.msgId, message.patientId, message.serviceId);
                break;
            case 6:
                ((BaseActivity) context).hideKeyboard();
                // The fragment itself is cast to View.OnClickListener, so it must implement it; it
                // receives the clicks on the three option views of the bottom sheet.
                BottomFragmentBuilder
                        .create(R.layout.pic_select_pop_window, new int[]{R.id.tv_take_pic, R.id.tv_from_photo_album, R.id.tv_call_off})
                        .setOnClickListener((View.OnClickListener) fragment)
                        .show(fragment.getChildFragmentManager(), "BottomFragment");
                break;
            case 7:
                Patient patient = new Patient();
                patient.setId(message.patientId);
                // For msgType 6, avatar and nickname stay unset; every other type copies them from
                // the message.
                if (message.msgType != 6) {
                    patient.setAvatar(message.avatar);
                    patient.setNickName(message.nickName);
                }
                patient.setServiceId(message.serviceId);

                Intent pIntent = new Intent(context, AlinicSheetActivity.class);
                pIntent.putExtra(Patient.TAG, patient);
                ((BaseActivity) context).startActivityForResult(pIntent, 10001);
                break;
        }
    }

    @Override
    public void convert(BindingViewHolder<ItemMsgMoreBinding> holder, ItemMsgMoreBinding binding, MoreMenuItem moreMenuItem) {
        binding.ivIcon.setImageResource(moreMenuItem.iconRes);
        binding.tvTitle.setText(moreMenuItem.titleRes);
    }

    /**
     * Plain holder; titleRes and iconRes are resource ids passed straight to setText and
     * setImageResource in convert.
     */
    public static class MoreMenuItem {
        public int action;
        public int titleRes;
        public int iconRes;

        public static MoreMenuItem create(int action, int titleRes, int iconRes) {
            MoreMenuItem item = new MoreMenuItem();
            item.action = action;
            item.titleRes = titleRes;
            item.iconRes = iconRes;
            return item;
        }
    }
}

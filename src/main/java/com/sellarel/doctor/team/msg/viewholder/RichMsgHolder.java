/*
 * Binds a rich text message: text, an image grid, a list of links and a list of voice clips. Link
 * clicks open a web page, in landscape when the link's subtype is "segment". The voice list
 * appears only when the message has clips. The link and voice adapters are made once in the
 * constructor and reused, while the image adapter is replaced on every bind.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.bean.LinkBean;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.adapter.CustomUrlProvider;
import com.sellarel.doctor.team.msg.adapter.MsgImgAdapter;
import com.sellarel.doctor.team.msg.adapter.VoiceAdapter;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;
import com.sellarel.doctor.team.msg.fragment.message.LandscapeWebActivity;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.doctor.util.VoicePlayer;
import com.sellarel.widget.FullRecyclerView;
import com.sellarel.widget.FullyGridLayoutManager;
import com.sellarel.widget.FullyLinearLayoutManager;
import com.sellarel.widget.recycler.listener.ItemClickListener;

public class RichMsgHolder extends MsgViewHolder {
    private TextView dataView;
    private RecyclerView imgList;
    private TextView attachNameView;
    private RecyclerView urlList;
    private MsgImgAdapter imgAdapter;
    private FullRecyclerView voiceList;
    VoiceAdapter voiceAdapter;
    CustomUrlProvider urlAdapter;


    public RichMsgHolder(View itemView, VoicePlayer v) {
        super(itemView);
        dataView = ((TextView) itemView.findViewById(R.id.tv_data));
        imgList = ((RecyclerView) itemView.findViewById(R.id.rlv_imgs));
        attachNameView = ((TextView) itemView.findViewById(R.id.tv_attach_name));
        urlList = ((RecyclerView) itemView.findViewById(R.id.rlv_url));
        voiceList = ((FullRecyclerView) itemView.findViewById(R.id.frv_voice));

        voiceList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // The VoicePlayer given to the constructor is handed to the voice adapter.
        voiceAdapter = new VoiceAdapter(itemView.getContext(), v);
        voiceList.setAdapter(voiceAdapter);

        imgList.setNestedScrollingEnabled(false);
        imgList.setLayoutManager(new FullyGridLayoutManager(itemView.getContext(), 3));
        urlList.setLayoutManager(new FullyLinearLayoutManager(itemView.getContext()));
        urlAdapter = new CustomUrlProvider();
        urlList.setAdapter(urlAdapter);


        urlAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only views with id ll_url are handled. The link comes from the adapter's current
                // data at the clicked position.
                switch (view.getId()) {
                    case R.id.ll_url:
                        LinkBean bean = urlAdapter.getData().get(position);
                        // TextUtils.equals accepts null, so a link with no subtype opens the
                        // normal WebActivity. Only the exact text "segment" selects the landscape
                        // screen.
                        if (TextUtils.equals("segment", bean.linkSubtype)) {
                            //横屏
                            LandscapeWebActivity.start(view.getContext(), bean.linkName, bean.linkUrl);
                        } else {
                            WebActivity.start(view.getContext(), bean.linkName, bean.linkUrl);

                        }
                        break;
                }

            }
        });


    }

    @Override
    public void bind(Object o, int position) {
        TeamMessageContainer.TextMessage textMsg = (TeamMessageContainer.TextMessage) o;
        dataView.setText(textMsg.content);
        // A fresh image adapter per bind keeps images from the previous message out of a recycled
        // row.
        imgAdapter = new MsgImgAdapter(itemView.getContext());
        imgAdapter.setImageUrls(textMsg.imageUrls);
        imgList.setAdapter(imgAdapter);

        urlAdapter.setData(textMsg.links);

        // Null or empty voices hide the list without updating the adapter. Otherwise the adapter
        // gets the clips and the list is made visible again, which a recycled row needs after it
        // was hidden.
        if (null != textMsg.voices && !textMsg.voices.isEmpty()) {
            voiceAdapter.setVoiceList(textMsg.voices);
            voiceList.setVisibility(View.VISIBLE);
        } else {
            voiceList.setVisibility(View.GONE);
        }

    }
}

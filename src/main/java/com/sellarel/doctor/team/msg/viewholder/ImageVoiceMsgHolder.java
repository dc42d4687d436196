/*
 * Binds a team message made of text, an image grid, a list of links and a list of voice clips. The
 * constructor wires each list once: a grid for images, a linear list of links whose item clicks
 * open a web page, and a voice list driven by the VoicePlayer the caller supplies. bind then only
 * swaps data. The link and voice adapters are reused across binds, while the image adapter is
 * rebuilt for each message.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.bean.LinkBean;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.adapter.CustomUrlProvider;
import com.sellarel.doctor.team.msg.adapter.MsgImgAdapter;
import com.sellarel.doctor.team.msg.adapter.VoiceAdapter;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.doctor.util.VoicePlayer;
import com.sellarel.widget.FullRecyclerView;
import com.sellarel.widget.FullyGridLayoutManager;
import com.sellarel.widget.FullyLinearLayoutManager;
import com.sellarel.widget.recycler.listener.ItemClickListener;

public class ImageVoiceMsgHolder extends MsgViewHolder {
    private TextView dataView;
    private RecyclerView imgList;
    private TextView attachNameView;
    private RecyclerView urlList;
    private MsgImgAdapter imgAdapter;
    private FullRecyclerView voiceList;
    CustomUrlProvider urlAdapter;
    VoiceAdapter voiceAdapter;

    public ImageVoiceMsgHolder(View itemView, VoicePlayer v) {
        super(itemView);
        dataView = ((TextView) itemView.findViewById(R.id.tv_data));
        imgList = ((RecyclerView) itemView.findViewById(R.id.rlv_imgs));
        attachNameView = ((TextView) itemView.findViewById(R.id.tv_attach_name));
        urlList = ((RecyclerView) itemView.findViewById(R.id.rlv_url));
        voiceList = ((FullRecyclerView) itemView.findViewById(R.id.frv_voice));

        imgList.setNestedScrollingEnabled(false);
        imgList.setLayoutManager(new FullyGridLayoutManager(itemView.getContext(), 3));
        urlList.setLayoutManager(new FullyLinearLayoutManager(itemView.getContext()));
        urlAdapter = new CustomUrlProvider();
        urlList.setAdapter(urlAdapter);
        voiceList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

        voiceAdapter = new VoiceAdapter(itemView.getContext(), v);
        voiceList.setAdapter(voiceAdapter);

        // Only clicks on a view with id ll_url act. The link at the clicked position in the
        // adapter's current data supplies the title and URL for WebActivity, so that data must
        // match the rows on screen.
        urlAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (view.getId()) {
                    case R.id.ll_url:
                        LinkBean bean = urlAdapter.getData().get(position);
                        WebActivity.start(view.getContext(), bean.linkName, bean.linkUrl);
                        break;
                }

            }
        });
    }

    @Override
    public void bind(Object o, int position) {
        TeamMessageContainer.ItemListMessage textMsg = (TeamMessageContainer.ItemListMessage) o;
        dataView.setText(textMsg.content);
        // A new image adapter per bind means the image list never shows URLs left over from the
        // message this row showed before.
        imgAdapter = new MsgImgAdapter(itemView.getContext());
        imgAdapter.setImageUrls(textMsg.imageUrls);
        imgList.setAdapter(imgAdapter);

        // The link and voice adapters built in the constructor are kept, and only their lists are
        // replaced with this message's lists.
        urlAdapter.setData(textMsg.links);
        voiceAdapter.setVoiceList(textMsg.voices);
    }
}

/*
 * Shows a group consultation result as summary text and an image grid. When the result names a
 * patient, it also shows a tappable tag that opens that patient's data screen. The click handler
 * reads its fields from the result bound at that time and builds a Patient from them.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.adapter.MsgImgAdapter;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.widget.FullyGridLayoutManager;

public class PatientMsgHolder extends MsgViewHolder {
    private TextView dataView;
    private RecyclerView imgList;
    private TextView attachNameView;
    private MsgImgAdapter imgAdapter;

    public PatientMsgHolder(View itemView) {
        super(itemView);
        dataView = ((TextView) itemView.findViewById(R.id.tv_data));
        imgList = ((RecyclerView) itemView.findViewById(R.id.rlv_imgs));
        attachNameView = ((TextView) itemView.findViewById(R.id.tv_attach_name));
        imgList.setNestedScrollingEnabled(false);
        imgList.setLayoutManager(new FullyGridLayoutManager(itemView.getContext(), 5));

    }

    @Override
    public void bind(Object o, int position) {
        final TeamMessageContainer.GroupConsultResult result = (TeamMessageContainer.GroupConsultResult) o;

        dataView.setText(result.summary);

        // A new image adapter for each bind keeps images from a previous result out of a recycled
        // row.
        imgAdapter = new MsgImgAdapter(itemView.getContext());
        imgAdapter.setImageUrls(result.imageUrls);
        imgList.setAdapter(imgAdapter);


        // With no patient name the tag is hidden.
        if (TextUtils.isEmpty(result.patientName)) {
            attachNameView.setVisibility(View.GONE);
        } else {
            attachNameView.setVisibility(View.VISIBLE);
            // The name is wrapped in hash marks, so a name N is shown as "#N#".
            attachNameView.setText("#" + result.patientName + "#");
            attachNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到当前患者
                    Patient patient = new Patient();
                    String patientName = result.patientName;
                    // If the name starts with the two-character prefix checked here, substring(2)
                    // drops it and only the rest is stored as the user name.
                    if (!TextUtils.isEmpty(patientName) && patientName.startsWith("患者")) {
                        patientName = patientName.substring(2, patientName.length());
                    }
                    patient.setUserName(patientName);
                    // The service id and patient id come from the same result, and teamId goes to
                    // the data screen along with the patient.
                    patient.setServiceId(result.serviceId);
                    patient.setId(result.patientId);
                    PatientDataActivity.start(view.getContext(), patient, result.teamId);

                }
            });
        }
    }


}

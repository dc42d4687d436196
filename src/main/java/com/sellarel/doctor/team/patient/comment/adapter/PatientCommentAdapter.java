/*
 * Renders a paged list of patient comments. setData replaces the list and addData appends a page,
 * and both redraw everything. getOffset reports how many comments are held, for requesting the
 * next page. Each row shows the doctor name with the formatted creation time and hides the text or
 * the picture when that field is empty.
 */
package com.sellarel.doctor.team.patient.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.bean.CommentBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.framework.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments on a patient: the doctor and time, the text, and the picture when there is one.
 */
public class PatientCommentAdapter extends RecyclerView.Adapter<PatientCommentAdapter.CommentViewHolder> {

    private final Context context;
    private final List<CommentBean> comments = new ArrayList<>();

    public PatientCommentAdapter(Context context) {
        this.context = context;
    }

    public int getOffset() {
        return comments.size();
    }

    public void setData(List<CommentBean> data) {
        comments.clear();
        // Reuses addData, so a null page still clears the list and redraws.
        addData(data);
    }

    public void addData(List<CommentBean> data) {
        if (data != null) {
            comments.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_patient_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        CommentBean comment = comments.get(position);
        // The long literal keeps the product from overflowing int: 2000000000 × 1000 is far past
        // the int limit of about 2.1 billion.
        holder.doctor.setText(comment.getDoctorName() + "  " + TimeFormatter.format(comment.getCreateTime() * 1000L, TimeFormatter.FULL_DATE_TIME));
        holder.content.setText(comment.getContent());
        holder.content.setVisibility(TextUtils.isEmpty(comment.getContent()) ? View.GONE : View.VISIBLE);
        // Visibility is set on every bind because holders are recycled; otherwise a row without a
        // picture could keep showing the previous comment's.
        holder.attachment.setVisibility(TextUtils.isEmpty(comment.getAttachment()) ? View.GONE : View.VISIBLE);
        // The loader is called only when there is an address to load.
        if (!TextUtils.isEmpty(comment.getAttachment())) {
            ImageLoader.loadUrl(comment.getAttachment(), holder.attachment);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final TextView doctor;
        final TextView content;
        final ImageView attachment;

        CommentViewHolder(View itemView) {
            super(itemView);
            doctor = (TextView) itemView.findViewById(R.id.tv_comment_doctor);
            content = (TextView) itemView.findViewById(R.id.tv_comment_content);
            attachment = (ImageView) itemView.findViewById(R.id.iv_comment_attachment);
        }
    }
}

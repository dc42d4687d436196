/*
 * A bottom sheet with one text field and a send button. newInstance stores the notice, comment and
 * reply as serializable arguments. The send handler reads them back on each click and passes them,
 * with the trimmed text, to the listener set through setOnCommentSubmitListener. The listener is a
 * plain field and is not kept in the arguments, so it has to be set again on any new instance of
 * the fragment.
 */
package com.sellarel.doctor.team.bulletinboard;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentBulletinBottomSheetDialogBinding;
import com.sellarel.doctor.team.bulletinboard.model.CommentWithReplies;
import com.sellarel.doctor.team.bulletinboard.model.Notice;
import com.sellarel.doctor.team.bulletinboard.model.ReplyComment;

/**
 * The bottom sheet to write a comment on a notice, or a reply to one of its comments or replies;
 * the text goes to the listener with what was tapped.
 */
public class CommentDialog extends BottomSheetDialogFragment {

    /**
     * comment and reply arrive exactly as they were passed to newInstance, nulls included. From
     * them the listener decides what the text answers.
     */
    public interface OnCommentSubmitListener {
        void onCommentSubmit(Notice notice, String content, CommentWithReplies comment, ReplyComment reply);
    }

    private OnCommentSubmitListener listener;

    /**
     * The three values are stored as Serializable so they survive in the arguments bundle; any of
     * them may be null.
     */
    public static CommentDialog newInstance(Notice notice, CommentWithReplies comment, ReplyComment reply) {
        CommentDialog dialog = new CommentDialog();
        Bundle args = new Bundle();
        args.putSerializable("notice", notice);
        args.putSerializable("comment", comment);
        args.putSerializable("reply", reply);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnCommentSubmitListener(OnCommentSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentBulletinBottomSheetDialogBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_bulletin_bottom_sheet_dialog, container, false);
        binding.btSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so an entry of only spaces counts as empty. An empty
                // entry, or no listener, makes the click do nothing. The sheet does not close
                // itself here.
                String content = binding.etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && listener != null) {
                    listener.onCommentSubmit((Notice) getArguments().getSerializable("notice"), content,
                            (CommentWithReplies) getArguments().getSerializable("comment"),
                            (ReplyComment) getArguments().getSerializable("reply"));
                }
            }
        });
        return binding.getRoot();
    }
}

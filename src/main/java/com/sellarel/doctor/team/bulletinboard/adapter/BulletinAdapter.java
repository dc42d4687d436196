/*
 * Renders a team bulletin board as a RecyclerArrayAdapter of Notice rows. OnCreateViewHolder
 * builds a BulletinViewHolder whose constructor wires three child lists (comments, images,
 * voices), and setData calls bindBulletin, which refills every section for the current Notice.
 * Taps leave through two optional listeners. OnBulletinClickListener takes the comment button.
 * OnCommentClickListener takes the reply button, comment lines and reply lines, with nulls for
 * whichever of comment and reply was not tapped. One VoicePlayer, created in the constructor, is
 * shared by every row's VoiceAdapter and is freed through releaseMedia.
 */
package com.sellarel.doctor.team.bulletinboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellarel.ImageLoader;
import com.sellarel.doctor.PictureActivity;
import com.sellarel.doctor.bean.EmptyBean;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemBulletinAtCommentBinding;
import com.sellarel.doctor.kidney.binding.ItemBulletinBinding;
import com.sellarel.doctor.kidney.binding.ItemBulletinCommentBinding;
import com.sellarel.doctor.team.bulletinboard.BulletinDetailActivity;
import com.sellarel.doctor.team.bulletinboard.model.ArticleBean;
import com.sellarel.doctor.team.bulletinboard.model.CommentWithReplies;
import com.sellarel.doctor.team.bulletinboard.model.Link;
import com.sellarel.doctor.team.bulletinboard.model.Notice;
import com.sellarel.doctor.team.bulletinboard.model.ReplyComment;
import com.sellarel.doctor.team.bulletinboard.model.Voice;
import com.sellarel.doctor.team.member.ui.activity.ScheduleTableActivity;
import com.sellarel.doctor.team.msg.adapter.VoiceAdapter;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.doctor.util.VoicePlayer;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BulletinAdapter extends RecyclerArrayAdapter<Notice> {

    private TeamReferBean referBean;
    /**
     * A single player handed to every view holder, so all rows play through one instance.
     */
    private VoicePlayer voicePlayer;
    private OnBulletinClickListener bulletinClickListener;

    /**
     * Frees the shared player; the constructor always creates it, so the null check only guards
     * the release call.
     */
    public void releaseMedia(){
        if(voicePlayer != null)
            this.voicePlayer.release();
    }

    public void setBulletinClickListener(OnBulletinClickListener bulletinClickListener) {
        this.bulletinClickListener = bulletinClickListener;
    }

    public interface OnBulletinClickListener {
        void onBulletinClick(Notice bulletin);
    }

    /**
     * Receives reply-button, comment-line and reply-line taps; while it is null those taps do
     * nothing.
     */
    private OnCommentClickListener commentClickListener;

    public void setCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * comment and reply are both null when the reply button was tapped, reply alone is null for a
     * comment line, and all three are set for a reply line; bulletinPosition is the row's adapter
     * position.
     */
    public interface OnCommentClickListener {
        void onCommentClick(Notice bulletin, CommentWithReplies comment, ReplyComment reply, int bulletinPosition);
    }

    /**
     * referBean supplies the serviceId for the detail screen and is passed on to the schedule
     * screen; the player also receives this adapter.
     */
    public BulletinAdapter(Context context, TeamReferBean referBean) {
        super(context);
        this.referBean = referBean;
        this.voicePlayer = new VoicePlayer(context, this);
    }

    /**
     * Returns the last loaded notice's createTime parsed as an Integer, for example "1700" gives
     * 1700, or null when the list is empty or that time is null; a non-numeric time makes
     * Integer.valueOf throw NumberFormatException. Only the final element is read, so the result
     * depends on the list's order.
     */
    public Integer getLastBulletinId() {
        if (getAllData() != null && !getAllData().isEmpty() && getAllData().get(getAllData().size() - 1)
                .getCreateTime() != null) {
            return Integer.valueOf(getAllData().get(getAllData().size() - 1).getCreateTime());
        }

        return null;
    }

    /**
     * Every row uses the same layout whatever the viewType, and each holder gets the shared
     * player.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BulletinViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bulletin, parent, false), this.voicePlayer);
    }

    /**
     * An inner class, so its click handlers read the outer adapter's listeners and referBean at
     * click time rather than at bind time.
     */
    private class BulletinViewHolder extends BaseViewHolder<Notice> {
        ItemBulletinBinding binding;
        CommentAdapter commentAdapter;
        ImageUrlAdapter imageAdapter;
        VoiceAdapter voiceAdapter;

        /**
         * Delegates to bindBulletin so that all per-row binding lives in one method.
         */
        @Override
        public void setData(Notice notice) {
            bindBulletin(notice);
        }

        /**
         * Child adapters and layout managers are created once per holder and reused across
         * recycling; bindBulletin only swaps their data.
         */
        public BulletinViewHolder(View itemView, VoicePlayer voicePlayer) {
            super(itemView);
            binding = android.databinding.DataBindingUtil.bind(itemView);
            commentAdapter = new CommentAdapter();
            binding.commentList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            binding.commentList.setAdapter(commentAdapter);

            imageAdapter = new ImageUrlAdapter(R.layout.item_bulletin_board_img);
            // Horizontal strip of thumbnails.
            binding.imageList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.imageList.setAdapter(imageAdapter);

            voiceAdapter = new VoiceAdapter(itemView.getContext(),voicePlayer);
            binding.voiceList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            binding.voiceList.setAdapter(voiceAdapter);
        }

        public void bindBulletin(Notice notice) {
            // Calls the base setData directly, because the override above does not.
            super.setData(notice);
            // The listener is replaced on each bind so that a recycled row opens the detail of the
            // notice it now shows.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BulletinDetailActivity.start(binding.getRoot().getContext(),
                            referBean.serviceId, notice.getNoticeId(), false, referBean);
                }
            });

            binding.contentText.setText(notice.getContent());
            binding.timeText.setText(notice.getShowTime());

            // The position is captured now and kept in the comment adapter, so comment and reply
            // taps report the bind-time position, while the reply button below reads
            // getAdapterPosition when tapped.
            commentAdapter.setData(notice.getComments(), notice, getAdapterPosition());
            // A null list and an empty list both hide the comment list.
            binding.commentList.setVisibility((notice.getComments() != null
                    && !notice.getComments().isEmpty()) ? View.VISIBLE : View.GONE);

            // 点击回复
            binding.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (commentClickListener != null) {
                        commentClickListener.onCommentClick(notice, null, null, getAdapterPosition());
                    }
                }
            });

            // 展示点赞
            if (!TextUtils.isEmpty(notice.getLikes())) {
                binding.likesText.setText(notice.getLikes());
                binding.likesLayout.setVisibility(View.VISIBLE);
            } else {
                binding.likesText.setText("");
                binding.likesLayout.setVisibility(View.GONE);
            }

            // 展示图片
            if (notice.getType() == 1
                    && !TextUtils.isEmpty(notice.getAttachment())) {
                String[] urlArray = notice.getAttachment().split(",");
                List<String> imgList = new ArrayList<>();
                // Copied into a new ArrayList because Arrays.asList returns a fixed-size list.
                imgList.addAll(Arrays.asList(urlArray));
                imageAdapter.setData(imgList);
                binding.imageLayout.setVisibility(View.VISIBLE);

                // Opens the tapped image together with the whole list so the viewer can page
                // through them.
                imageAdapter.setOnItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                        Intent intent = PictureActivity.createIntent(v.getContext(),
                                imageAdapter.getData().get(position), (ArrayList<String>)
                                imageAdapter.getData(), "N");
                        v.getContext().startActivity(intent);
                    }
                });
            } else {
                binding.imageLayout.setVisibility(View.GONE);
            }

            // 展示文章
            ArticleBean article = notice.getArticle();
            Link link = notice.getLink();
            // Types 2 and 5 share the article layout: type 2 loads the article's own image, type 5
            // shows a fixed drawable with the link title, and both open their URL in WebActivity.
            if (notice.getType() == 2
                    && article != null) {
                binding.articleLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlDefault(article.getImageUrl(), binding.articleImage);
                binding.articleTitle.setText(article.getTitle());
                binding.articleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(v.getContext(), "文章详情", article.getUrl(), true);
                    }
                });
            } else if (notice.getType() == 5
                    && link != null) {
                binding.articleLayout.setVisibility(View.VISIBLE);
                binding.articleImage.setImageResource(R.drawable.doctalk_copyarticle);
                binding.articleTitle.setText(link.getTitle());
                binding.articleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(v.getContext(), "文章详情", link.getUrl(), true);
                    }
                });
            } else {
                binding.articleLayout.setVisibility(View.GONE);
            }

            // 展示日程表
            EmptyBean emptyBean = notice.getSchedule();
            // Type 4 shows the schedule entry; the EmptyBean is only checked for null, and a tap
            // opens the team schedule through referBean.
            if (notice.getType() == 4
                    && emptyBean != null) {
                binding.scheduleLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadResource(R.drawable.doctalk_calendar, binding.scheduleIcon);
                binding.scheduleTitle.setText("日程表");

                binding.scheduleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScheduleTableActivity.start(v.getContext(), referBean);
                    }
                });
            } else {
                binding.scheduleLayout.setVisibility(View.GONE);
            }

            //展示语音
            List<Voice> voices = notice.getVoice();
            // Type 6 loads the notice's voices; every other case passes null so that a recycled
            // holder drops the previous row's voices.
            if (notice.getType() == 6
                    && voices != null && !voices.isEmpty()) {
                voiceAdapter.setVoiceList(voices);
            } else {
                voiceAdapter.setVoiceList(null);
            }

            // 点击评论
            binding.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bulletinClickListener != null) {
                        bulletinClickListener.onBulletinClick(notice);
                    }
                }
            });

            // 展示浏览
            if (!TextUtils.isEmpty(notice.getViews())) {
                binding.viewsText.setText("查看 " + notice.getViews());
                binding.viewsText.setVisibility(View.VISIBLE);
            } else {
                binding.viewsText.setVisibility(View.GONE);
            }
        }

        /**
         * Lists a notice's top-level comments; each comment row holds its own ReplyAdapter for the
         * replies under it.
         */
        class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
            Notice bulletin;
            int parentPosition;
            List<CommentWithReplies> comments = new ArrayList<>();

            /**
             * Copies into its own list, so later changes to the notice's list are not seen until
             * the next setData; a null list yields no rows.
             */
            public void setData(List<CommentWithReplies> comments,
                                Notice bulletin, int parentPosition) {
                this.parentPosition = parentPosition;
                this.bulletin = bulletin;
                this.comments.clear();
                if (comments != null) {
                    this.comments.addAll(comments);
                }
                notifyDataSetChanged();
            }

            @Override
            public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_bulletin_comment, parent, false));
            }

            @Override
            public void onBindViewHolder(CommentViewHolder holder, int position) {
                final CommentWithReplies comment = comments.get(position);
                // Builds "username:content" with only the username colored; for example, username
                // "abc" and content "ok" give "abc:ok" with the span over 0..3. Null parts become
                // empty text.
                SpannableStringBuilder builder = new SpannableStringBuilder();

                builder.append(comment.getUsername() == null ? "" : comment.getUsername());
                // The span covers exactly what has been appended so far, so it must be set before
                // the colon is added.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4393B4")),
                        0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(":");
                builder.append(comment.getContent() == null ? "" : comment.getContent());

                holder.binding.commentText.setText(builder);
                // Comment-line taps pass reply as null; nothing is reported while bulletin is
                // unset.
                holder.binding.commentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bulletin != null && commentClickListener != null) {
                            commentClickListener.onCommentClick(bulletin, comment,
                                    null, parentPosition);
                        }
                    }
                });

                // The reply list is refilled on each bind so that a recycled comment row shows its
                // own replies.
                holder.replyAdapter.setData(bulletin, comment);
            }

            @Override
            public int getItemCount() {
                return comments.size();
            }

            class CommentViewHolder extends RecyclerView.ViewHolder {
                ItemBulletinCommentBinding binding;
                ReplyAdapter replyAdapter;

                /**
                 * Each comment row gets its own vertical reply list and adapter.
                 */
                public CommentViewHolder(View itemView) {
                    super(itemView);
                    binding = android.databinding.DataBindingUtil.bind(itemView);
                    binding.replyList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                    replyAdapter = new ReplyAdapter();
                    binding.replyList.setAdapter(replyAdapter);
                }
            }

            /**
             * Lists the replies stored as the comment's atComments.
             */
            class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {
                Notice bulletin;
                CommentWithReplies comment;
                List<ReplyComment> replies = new ArrayList<>();

                /**
                 * comment must be non-null because getAtComments is called on it; null atComments
                 * give an empty list.
                 */
                public void setData(Notice bulletin, CommentWithReplies comment) {
                    this.bulletin = bulletin;
                    this.comment = comment;

                    replies.clear();
                    if (comment.getAtComments() != null) {
                        replies.addAll(comment.getAtComments());
                    }

                    notifyDataSetChanged();
                }

                @Override
                public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ReplyViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_bulletin_at_comment, parent, false));
                }

                @Override
                public void onBindViewHolder(ReplyViewHolder holder, int position) {
                    final ReplyComment reply = replies.get(position);
                    // Builds "user回复atUser:content" with both names colored; for example, user
                    // "a", atUser "b" and content "hi" give a start of 3 (one character plus the
                    // two-character literal), so the second span covers 3..4.
                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    builder.append(reply.getUsername() == null ? "" : reply.getUsername());
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4393B4")),
                            0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.append("回复");

                    // The offset is taken before the second name is appended, so its span excludes
                    // the literal in front of it.
                    int start = builder.length();
                    builder.append(reply.getAtUsername() == null ? "" : reply.getAtUsername());
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4393B4")),
                            start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.append(":");
                    builder.append(reply.getContent() == null ? "" : reply.getContent());

                    holder.binding.replyText.setText(builder);
                    // Reply taps pass all three objects, so the listener can tell a reply from a
                    // comment tap.
                    holder.binding.replyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bulletin != null && commentClickListener != null) {
                                commentClickListener.onCommentClick(bulletin,
                                        comment, reply, parentPosition);
                            }
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return replies.size();
                }

                /**
                 * Keeps only the binding; all content is set in onBindViewHolder.
                 */
                class ReplyViewHolder extends RecyclerView.ViewHolder {
                    ItemBulletinAtCommentBinding binding;

                    public ReplyViewHolder(View itemView) {
                        super(itemView);
                        binding = android.databinding.DataBindingUtil.bind(itemView);
                    }
                }
            }
        }
    }
}

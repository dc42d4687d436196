/*
 * Shows a team's bulletin feed in a pull-to-refresh list whose header holds a composer for new
 * notices. onCreate reads the TeamReferBean extra, builds the list with the composer header, wires
 * the listeners and loads the first page. loadBulletins, publishNotice, postComment and
 * deleteBulletin each call BulletinRepository, then update the list in place or reload it on
 * success. The composer keeps one kind of attachment at a time in shared fields: an article set
 * through onActivityResult, uploaded picture URLs in pictureAdapter, or one uploaded voice clip in
 * voiceAdapter, and choosing one kind clears the others. Upload results and notice updates arrive
 * through EventBus, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.sellarel.doctor.team.bulletinboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.base.cache.datacache.CacheDataRepository;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.upload.EventUpload;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.cloud.widget.VoiceRecordDialog;
import com.sellarel.doctor.PictureActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.bean.consult.TeamBulletinHolder;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityBulletinBinding;
import com.sellarel.doctor.kidney.binding.HeaderBulletinBinding;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.bulletinboard.adapter.BulletinAdapter;
import com.sellarel.doctor.team.bulletinboard.adapter.ImageUrlAdapter;
import com.sellarel.doctor.team.bulletinboard.model.CommentWithReplies;
import com.sellarel.doctor.team.bulletinboard.model.Notice;
import com.sellarel.doctor.team.bulletinboard.model.NoticeDetail;
import com.sellarel.doctor.team.bulletinboard.model.NoticeList;
import com.sellarel.doctor.team.bulletinboard.model.ReplyComment;
import com.sellarel.doctor.team.bulletinboard.model.Voice;
import com.sellarel.doctor.team.bulletinboard.repository.BulletinRepository;
import com.sellarel.doctor.team.education.EducationActivity;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.doctor.team.msg.adapter.VoiceAdapter;
import com.sellarel.doctor.util.PhotoPicker;
import com.sellarel.framework.dialog.BottomFragmentBuilder;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.NetworkUtil;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.widget.recycler.adapter.ItemClickListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BulletinBoardActivity extends BaseActivity {

    /**
     * Callers must pass a non-null referBean, because onCreate finishes at once without it and
     * every repository call reads its serviceId.
     */
    public static void start(Context context, TeamReferBean referBean) {
        Intent intent = new Intent(context, BulletinBoardActivity.class);
        intent.putExtra(TeamReferBean.TAG, referBean);
        context.startActivity(intent);
    }

    ActivityBulletinBinding binding;
    HeaderBulletinBinding headerBinding;
    BulletinAdapter adapter;
    TeamReferBean referBean;
    /**
     * Reused for every comment tap to bring the tapped item to the top of the list; it is built in
     * onCreate.
     */
    RecyclerView.SmoothScroller smoothScroller;
    LinearLayoutManager layoutManager;
    /**
     * Starts camera and album requests and turns their results into uploads, whose completion
     * comes back as an EventUpload.
     */
    private PhotoPicker pictureHelper;
    private ImageUrlAdapter pictureAdapter;
    private VoiceRecordDialog voiceDialog;
    private VoiceAdapter voiceAdapter;
    private CustomDialogProgress progressDialog;
    /**
     * Article attached to the next notice. When non-null, publishNotice uses article.position as
     * the notice type and sends no voice clip.
     */
    EducationArticle article;
    /**
     * Name and path of the pending camera or album image. They are set just before the request so
     * the result in onActivityResult and the later upload event can be matched to it.
     */
    private String photoFileName, photoPath;
    /**
     * Length in milliseconds of the last recorded clip. The clip is attached only if this is above
     * zero when its upload succeeds.
     */
    private long voiceDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        pictureHelper = new PhotoPicker(AccountProxy.getInstance().getCurrentAccount(), -1, -1);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bulletin);

        // Without the refer bean there is no serviceId for any request, so the screen closes
        // before building views. The return skips all later setup, which is why onDestroy checks
        // adapter for null.
        referBean = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
        if (referBean == null) {
            finish();
            return;
        }

        binding.titleBar.title.setText("医生说");
        binding.titleBar.leftButton.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // computeScrollVectorForPosition reads layoutManager, which is only assigned a few lines
        // below. This works because the method runs only once a scroll has started. SNAP_TO_START
        // puts the target item's top at the list's top instead of scrolling the shortest distance.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return layoutManager.computeScrollVectorForPosition(targetPosition);
            }
        };
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SimpleItemDecoration(this));

        // The header view is inflated by the adapter when the list first needs it. Until then
        // headerBinding and voiceAdapter stay null, so the code that reads them assumes the header
        // has been created.
        adapter = new BulletinAdapter(this, referBean);

        // Created here, not inside the header callback, because setUpListListeners attaches its
        // click listener before the header exists.
        pictureAdapter = new ImageUrlAdapter(R.layout.item_bulletin_board_img);
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View itemView = LayoutInflater.from(BulletinBoardActivity.this).inflate(R.layout.header_bulletin, parent, false);
                headerBinding = DataBindingUtil.bind(itemView);

                headerBinding.imageList.setLayoutManager(new LinearLayoutManager(BulletinBoardActivity.this, LinearLayoutManager.HORIZONTAL, false));
                headerBinding.imageList.setAdapter(pictureAdapter);

                headerBinding.publishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkPublishable()) {
                            publishNotice();
                        }
                    }
                });

                // One listener is shared by the text button and its icon, so both switch the same
                // panel between visible and gone.
                View.OnClickListener toggleListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        headerBinding.attachmentPanel.setVisibility(headerBinding.attachmentPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                };
                headerBinding.toggleButton.setOnClickListener(toggleListener);
                headerBinding.toggleIcon.setOnClickListener(toggleListener);

                headerBinding.educationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 678 sends the chosen article back to onActivityResult,
                        // which attaches it with position 2.
                        EducationActivity.startForResult(BulletinBoardActivity.this, AccountProxy.getInstance().getCurrentAccount().getAccessToken(), "0",
                                referBean.serviceId, 678);
                    }
                });
                headerBinding.reprintButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 680 sends a reprint article back to onActivityResult, which
                        // attaches it with position 5.
                        ReprintActivity.startForResult(BulletinBoardActivity.this, 680);
                    }
                });

                headerBinding.pictureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Caps pictures at three. With three URLs already added, the source picker
                        // is not shown.
                        if (pictureAdapter.getItemCount() >= 3) {
                            ToastUtil.showToast(BulletinBoardActivity.this, "最多只能上传三张图片");
                        } else {
                            showPictureSourcePicker();
                        }
                    }
                });

                headerBinding.voiceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startVoiceRecording();
                    }
                });

                // The voice adapter lives in the header, so it exists only after the header view
                // is created. checkPublishable, publishNotice and the upload handler all read it.
                voiceAdapter = new VoiceAdapter(BulletinBoardActivity.this, true);
                headerBinding.voiceList.setLayoutManager(new LinearLayoutManager(BulletinBoardActivity.this));
                headerBinding.voiceList.setAdapter(voiceAdapter);

                return itemView;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_bulletin_board, null));

        setUpListListeners();

        // A null lastId asks for the first page and replaces whatever the list holds.
        loadBulletins(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (adapter != null) {
            // Releases playback held by the list items and by the composer's clip, so audio does
            // not keep playing after the screen is gone.
            adapter.releaseMedia();
        }

        if (voiceAdapter != null) {
            voiceAdapter.stopPlaying();
        }
    }

    private void setUpListListeners() {
        adapter.setCommentClickListener(new BulletinAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(final Notice notice, CommentWithReplies comment, ReplyComment reply, int position) {
                // Scrolls the tapped position to the top of the list before the comment dialog
                // opens.
                smoothScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(smoothScroller);

                final CommentDialog dialog = CommentDialog.newInstance(notice, comment, reply);
                dialog.setOnCommentSubmitListener(new CommentDialog.OnCommentSubmitListener() {
                    @Override
                    public void onCommentSubmit(Notice notice, String content, CommentWithReplies comment, ReplyComment reply) {
                        // The comment and reply ids are sent as null when the dialog was opened
                        // without them, so one call covers a notice, a comment or a reply as the
                        // target.
                        postComment(notice.getNoticeId(), content,
                                comment != null ? comment.getCommentId() : null,
                                reply != null ? reply.getCommentId() : null);

                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "comment");
            }
        });

        // A tap on a bulletin only offers deletion. The request is sent only from the confirm
        // button; cancel just closes the dialog.
        adapter.setBulletinClickListener(new BulletinAdapter.OnBulletinClickListener() {
            @Override
            public void onBulletinClick(final Notice notice) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BulletinBoardActivity.this);
                builder.setTitle("删除医生说")
                        .setMessage("是否确认删除该医生说？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteBulletin(notice.getNoticeId());

                                dialog.dismiss();
                            }
                        });
                builder.show();
            }

        });

        pictureAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Opens the full viewer on the tapped URL together with the whole URL list.
                // Request code 6 brings back a URL to remove in onActivityResult.
                Intent intent = PictureActivity.createIntent(BulletinBoardActivity.this,
                        (String) pictureAdapter.getData().get(position),
                        (ArrayList) pictureAdapter.getData(), "Y");
                startActivityForResult(intent, 6);
            }
        });

        binding.recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBulletins(null);
            }
        });
        // When the footer scrolls into view, the next page is requested after the id of the last
        // loaded notice. onMoreClick is empty, so tapping the footer adds nothing.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadBulletins(adapter.getLastBulletinId());
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    /**
     * Rejects a notice only when text, images, article and voice are all missing. Text made only
     * of spaces counts as empty. getImagePaths also returns the article url, so an attached
     * article passes on either check.
     */
    private boolean checkPublishable() {
        if (TextUtils.isEmpty(headerBinding.contentEdit.getText().toString().trim())
                && TextUtils.isEmpty(getImagePaths())
                && article == null
                && (voiceAdapter.getVoiceList() == null || voiceAdapter.getVoiceList().isEmpty())) {
            ToastUtil.showToast(this, "发表内容不能为空");
            return false;
        }

        // The limit is checked on the untrimmed text, so 50001 characters fail even when some of
        // them are trailing spaces.
        if (headerBinding.contentEdit.getText().toString().length() > 50000) {
            ToastUtil.showToast(this, "最多发表50000个字");
            return false;
        }

        return true;
    }

    private void postComment(final Integer noticeId, String content, Integer commentId, Integer replyId) {
        // On success, refreshItem fetches only the commented notice instead of reloading every
        // page, so loaded pages and the scroll position are kept.
        addSubscription(BulletinRepository.publishComment(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), referBean.serviceId, noticeId, content, commentId, replyId)
                .subscribe(new ContextSubscriber<ApiResult>(this, "正在发表，请稍候……") {
                    @Override
                    public void onNext(ApiResult t) {
                        handleResult(t);
                    }

                    public void handleResult(ApiResult t) {
                        super.onNext(t);

                        refreshItem(referBean.serviceId, noticeId);
                    }
                }));
    }

    private void deleteBulletin(final Integer noticeId) {
        addSubscription(BulletinRepository.deleteNotice(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), referBean.serviceId, noticeId)
                .subscribe(new ContextSubscriber<ApiResult>(this, "请稍候……") {
                    @Override
                    public void onNext(ApiResult t) {
                        handleResult(t);
                    }

                    public void handleResult(ApiResult t) {
                        super.onNext(t);

                        // A deletion reloads from the first page, because the removed notice may
                        // sit in any loaded page.
                        loadBulletins(null);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the composer keeps its current attachment.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // camera and album results
                case 101:
                case 102:
                    pictureHelper.onActivityResult(this, requestCode, resultCode, data, photoPath, photoFileName);
                    break;

                case 678:
                    // Attaching an article drops any pictures and voice clip, keeping one kind of
                    // attachment, then shows the article's title and image in the header.
                    final EducationArticle article = (EducationArticle) data.getSerializableExtra("article");
                    this.article = article;
                    // The position set here becomes the notice type in publishNotice(). The reprint case below
                    // sets 5.
                    article.position = 2;

                    headerBinding.articleLayout.setVisibility(View.VISIBLE);
                    headerBinding.imageLayout.setVisibility(View.GONE);

                    voiceDuration = 0;
                    pictureAdapter.clearUrls();
                    voiceAdapter.setVoiceList(null);

                    headerBinding.articleTitle.setText(article.title);
                    // Tapping the attached article opens its page with request code 679. A
                    // RESULT_OK there comes back below and detaches the article.
                    headerBinding.articleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BulletinEducationWebActivity.startForResult(BulletinBoardActivity.this,
                                    "文章详情",
                                    article.url,
                                    679);
                        }
                    });
                    ImageLoader.loadUrlDefault(article.image, headerBinding.articleImage);
                    break;

                // Detaches the article and hides its row. Pictures and voice were already cleared
                // when the article was attached, so nothing else needs resetting.
                case 679:
                    this.article = null;
                    headerBinding.articleLayout.setVisibility(View.GONE);

                    break;

                case 680:
                    // A reprint clears pictures and voice the same way, but shows a fixed drawable
                    // instead of loading an image from a URL.
                    final EducationArticle reArticle = (EducationArticle) data.getSerializableExtra("reprint");
                    this.article = reArticle;
                    reArticle.position = 5;

                    headerBinding.articleLayout.setVisibility(View.VISIBLE);
                    headerBinding.imageLayout.setVisibility(View.GONE);

                    pictureAdapter.clearUrls();
                    voiceAdapter.setVoiceList(null);

                    headerBinding.articleTitle.setText(reArticle.title);
                    headerBinding.articleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BulletinEducationWebActivity.startForResult(BulletinBoardActivity.this,
                                    "文章详情",
                                    reArticle.url,
                                    679);
                        }
                    });
                    headerBinding.articleImage.setImageResource(R.drawable.doctalk_copyarticle);
                    break;

                case 6:
                    //删除
                    if (data != null) {
                        // The viewer returns the URL to remove. When the last picture is removed,
                        // the whole image row is hidden.
                        String imagePath = data.getStringExtra("url");
                        pictureAdapter.removeUrl(imagePath);

                        if (pictureAdapter.getData().isEmpty()) {
                            headerBinding.imageLayout.setVisibility(View.GONE);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Picks the notice type by priority. An attached article gives article.position (2 or 5),
     * otherwise pictures give 1, otherwise a voice clip gives 6 with the clip list serialized to
     * JSON, otherwise plain text gives 0. For example, two pictures and no article give type 1
     * with "a,b" as the image paths.
     */
    private void publishNotice() {
        String voicePath;
        int type;

        if (article != null) {
            type = article.position;
            voicePath = null;
        } else if (!TextUtils.isEmpty(getImagePaths())) {
            type = 1;
            voicePath = null;
        } else if (voiceAdapter.getVoiceList() != null && !voiceAdapter.getVoiceList().isEmpty()) {
            voicePath = new Gson().toJson(voiceAdapter.getVoiceList());
            type = 6;
        } else {
            type = 0;
            voicePath = null;
        }

        // For an article notice, getImagePaths returns article.url, so the url travels in the
        // image paths argument along with the article's id and title. The sixth argument is always
        // null.
        addSubscription(BulletinRepository.publishNotice(AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                referBean.serviceId,
                type,
                headerBinding.contentEdit.getText().toString().trim(),
                article != null ? Integer.valueOf(article.id) : null,
                null,
                article != null ? article.title : null,
                getImagePaths(),
                voicePath)
                .subscribe(new ContextSubscriber<ApiResult>(this, "正在发表，请稍候……") {
                    @Override
                    public void onNext(ApiResult t) {
                        handleResult(t);
                    }

                    public void handleResult(ApiResult t) {
                        super.onNext(t);

                        // After a successful publish, every attachment and the text are cleared,
                        // then the first page is reloaded so the new notice appears.
                        headerBinding.contentEdit.setText("");

                        article = null;
                        headerBinding.articleLayout.setVisibility(View.GONE);

                        headerBinding.imageLayout.setVisibility(View.GONE);

                        voiceDuration = 0;
                        voiceAdapter.setVoiceList(null);

                        pictureAdapter.clearUrls();

                        loadBulletins(null);
                    }
                }));
    }

    /**
     * lastId null or not positive replaces the list, while a positive lastId appends the returned
     * page. For example, a refresh passes null and clears before adding; the footer passes the
     * last loaded id, such as 120, and appends.
     */
    private void loadBulletins(final Integer lastId) {
        addSubscription(BulletinRepository.getNoticeList(
                AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                referBean.serviceId,
                null,
                lastId)
                .subscribe(new DispatchSubscribe<NoticeList>(this) {

                    @Override
                    public void onNext(NoticeList noticeList) {
                        super.onNext(noticeList);

                        if (lastId != null && lastId > 0) {
                            adapter.addAll(noticeList.getNotices());
                        } else {
                            adapter.clear();

                            adapter.addAll(noticeList.getNotices());
                        }

                        // The header's empty hint follows the adapter's data after the merge, not
                        // the size of this page.
                        if (adapter.getAllData() == null || adapter.getAllData().isEmpty()) {
                            headerBinding.emptyHint.setVisibility(View.VISIBLE);
                        } else {
                            headerBinding.emptyHint.setVisibility(View.GONE);
                        }

                        // The active banner shows title and content on two lines when both are
                        // set, otherwise whichever one is non-empty, otherwise it is hidden. With
                        // no active object, only a first-page load hides the banner; a later page
                        // leaves it as it was.
                        if (noticeList.getActive() != null) {
                            if (!TextUtils.isEmpty(noticeList.getActive().getTitle())
                                    && !TextUtils.isEmpty(noticeList.getActive().getContent())) {
                                headerBinding.activeText.setText(noticeList.getActive().getTitle() + "\n" + noticeList.getActive().getContent());
                                headerBinding.activeText.setVisibility(View.VISIBLE);

                            } else if (!TextUtils.isEmpty(noticeList.getActive().getTitle())) {
                                headerBinding.activeText.setText(noticeList.getActive().getTitle());
                                headerBinding.activeText.setVisibility(View.VISIBLE);

                            } else if (!TextUtils.isEmpty(noticeList.getActive().getContent())) {
                                headerBinding.activeText.setText(noticeList.getActive().getContent());
                                headerBinding.activeText.setVisibility(View.VISIBLE);

                            } else {
                                headerBinding.activeText.setText("");
                                headerBinding.activeText.setVisibility(View.GONE);
                            }
                        } else if (lastId == null) {
                            headerBinding.activeText.setText("");
                            headerBinding.activeText.setVisibility(View.GONE);
                        }

                        // The refresh spinner is stopped on success here and on error below, so a
                        // failed load does not leave it spinning.
                        binding.recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        binding.recyclerView.setRefreshing(false);
                    }
                }));
    }

    private void refreshItem(Integer serviceId, Integer noticeId) {
        addSubscription(BulletinRepository.getNoticeDetail(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), serviceId, noticeId)
                .subscribe(new DispatchSubscribe<NoticeDetail>(this) {

                    @Override
                    public void onNext(NoticeDetail noticeDetail) {
                        handleNoticeDetail(noticeDetail);
                    }

                    public void handleNoticeDetail(NoticeDetail detail) {
                        // A detail without a notice leaves the list unchanged.
                        Notice notice = detail.getNotice();
                        if (notice != null) {
                            updateNotice(notice);
                        }
                    }
                }));
    }

    /**
     * Finds the loaded notice with the same id and copies the new fields into it, so the adapter
     * keeps the same item object. Notices not currently loaded are ignored.
     */
    private void updateNotice(Notice notice) {
        //更新数据
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (((Notice) adapter.getAllData().get(i)).getNoticeId().equals(notice.getNoticeId())) {
                Notice localNotice = (Notice) adapter.getItem(i);
                localNotice.copyFrom(notice);
                // Data index i is shifted by the header count because adapter positions include
                // the header. With one header, data item 0 is adapter position 1.
                adapter.notifyItemChanged(i + adapter.getHeaderCount());
                break;
            }
        }
    }

    /**
     * Notice changes posted from other screens through EventBus use the same in-place update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TeamBulletinHolder event) {
        if (event != null) {
            updateNotice(event.getItem());
        }
    }

    private void showPictureSourcePicker() {
        BottomFragmentBuilder
                .newInstance(R.layout.pic_select_pop_window, new int[]{R.id.tv_take_pic, R.id.tv_from_photo_album, R.id.tv_call_off})
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both choices name the file notice-<millis>.jpg under the upload image
                        // prefix before starting, so the result and the upload event can be
                        // matched against photoFileName. The cancel id matches no case and does
                        // nothing here.
                        switch (v.getId()) {
                            case R.id.tv_take_pic:
                                photoFileName = "notice-" + System.currentTimeMillis() + ".jpg";
                                photoPath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + photoFileName;
                                pictureHelper.takePhoto(BulletinBoardActivity.this, photoFileName);
                                break;

                            case R.id.tv_from_photo_album:
                                photoFileName = "notice-" + System.currentTimeMillis() + ".jpg";
                                photoPath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + photoFileName;
                                pictureHelper.pickFromAlbum(BulletinBoardActivity.this);
                                break;
                        }
                    }
                })
                .show(getSupportFragmentManager(), "BottomFragment");
    }

    private void startVoiceRecording() {
        // The clip is uploaded as soon as recording ends, so recording is refused without a
        // network.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, "当前网络不可用");
            return;
        }

        // Any earlier dialog is dismissed first, so only one recorder is ever shown.
        if (voiceDialog != null) {
            voiceDialog.dismiss();
            voiceDialog = null;
        }

        // The .aac suffix in this name is what the EventUpload handler uses to tell voice uploads
        // apart from picture uploads.
        voiceDialog = VoiceRecordDialog.newInstance("service-notice-" + AccountProxy.getInstance().getCurrentAccount().getId() + "-" + System.currentTimeMillis() + ".aac");
        voiceDialog.setRecordListener(new VoiceRecordDialog.VoiceRecordListener() {

            @Override
            public void onRecordFinished(String filepath, String filename, long durationInMillis) {
                // The duration is kept until the upload event arrives. The progress dialog stays
                // up until that event is handled.
                voiceDuration = durationInMillis;
                progressDialog = new CustomDialogProgress(BulletinBoardActivity.this);
                progressDialog.showProgress();

                UpLoadHelper.uploadAttachment(AccountProxy.getInstance().getCurrentAccount(), -1, -1, filepath, filename);
            }
        });
        voiceDialog.show(getSupportFragmentManager(), "VoiceDialogFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUpload event) {
        if (event != null) {
            // Takes the text after the last dot. For example, "service-notice-7-123.aac" gives
            // "aac". A name with no dot gives the whole name, because lastIndexOf returns -1 and
            // the substring starts at 0.
            String suffix = event.fileName.substring(event.fileName.lastIndexOf('.') + 1);
            if (TextUtils.equals("aac", suffix)) {
                progressDialog.dismissProgress();

                // 2: upload succeeded, -1: upload failed
                if (event.uploadState == EventUpload.STATE_SUCCESS) {
                    // A zero duration means there is no clip to attach, so a success then only
                    // closes the progress dialog.
                    if (voiceDuration > 0) {
                        try {
                            // The remote path is cached for the current account under the
                            // played_voice key. UTF-8 is always supported on the platform, so the
                            // catch is not expected to run.
                            CacheDataRepository.writeCache(AccountProxy.getInstance().getCurrentAccount().getId(), "played_voice", event.remotePath
                                    .getBytes("UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // A one-item list replaces any earlier clip, and the article and pictures
                        // are dropped to keep one kind of attachment.
                        Voice voice = new Voice(event.remotePath, voiceDuration);
                        List<Voice> voices = new ArrayList<>();
                        voices.add(voice);

                        voiceAdapter.setVoiceList(voices);

                        article = null;
                        pictureAdapter.clearUrls();

                        headerBinding.imageLayout.setVisibility(View.GONE);
                        headerBinding.articleLayout.setVisibility(View.GONE);
                    }

                } else if (event.uploadState == EventUpload.STATE_FAILED) {
                    // Resetting the duration stops the failed clip from counting later.
                    voiceDuration = 0;
                    ToastUtil.showToast(this, "语音上传失败");
                }

            } else if (pictureHelper.isUploadSuccess(event, photoFileName)) {
                headerBinding.imageLayout.setVisibility(View.VISIBLE);
                headerBinding.articleLayout.setVisibility(View.GONE);

                article = null;
                voiceAdapter.setVoiceList(null);

                voiceDuration = 0;

                pictureAdapter.addUrl(event.remotePath);
            }
        }
    }

    /**
     * Builds the image paths argument. It is the article url when an attached article has one,
     * otherwise the picture URLs joined by commas, otherwise null. For example, ["a","b","c"]
     * gives "a,b,c", and an empty list gives null, which checkPublishable and publishNotice treat
     * as no images.
     */
    private String getImagePaths() {
        String imagePaths = null;
        if (article != null && article.url != null) {
            imagePaths = article.url;
        } else if (pictureAdapter != null && pictureAdapter.getData() != null && !pictureAdapter.getData().isEmpty()) {
            List<String> urls = pictureAdapter.getData();

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < urls.size(); i++) {
                builder.append(urls.get(i));
                if (i < urls.size() - 1) {
                    builder.append(",");
                }
            }

            imagePaths = builder.toString();
        }

        return imagePaths;
    }
}

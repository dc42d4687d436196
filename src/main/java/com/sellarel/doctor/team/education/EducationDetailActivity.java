/*
 * Shows one education article in a web view, with actions to share it, collect or uncollect it,
 * and send it to a chat. Launch data arrives through start as separate intent extras and is read
 * in initData. initEvent uses views found in initListener, so it must run after it. initEvent also
 * registers with EventBus, attaches the presenter and loads the article URL. The presenter answers
 * through the view callbacks, which flip the collect button, show toasts, or set a result and
 * finish. Group sending goes through SendMessageGroupSelectActivity and returns under request code
 * 4864.
 */
package com.sellarel.doctor.team.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.share.ShareHelper;
import com.sellarel.cloud.widget.CloudWebView;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.event.AccountEvent;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.education.event.EducationEvent;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.doctor.team.education.mvp.EducationDetailPresenterImpl;
import com.sellarel.doctor.team.education.mvp.contract.EducationDetailContract;
import com.sellarel.doctor.team.msg.SendMessageGroupSelectActivity;
import com.sellarel.doctor.team.msg.StandardMessageListActivity;
import com.sellarel.framework.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EducationDetailActivity extends BaseActivity implements View.OnClickListener,
        EducationDetailContract.EducationDetailView {

    private CloudWebView webView;
    private LinearLayout collectLayout;
    private ImageView collectIcon;
    private TextView collectText;

    private EducationArticle article;
    private TextView sendArticleText;
    private int serviceId;
    private String syncId;

    private TeamReferBean referBean;

    private EducationDetailContract.EducationDetailPresenter presenter;

    /**
     * -1 means no origin was given; an origin of 2 switches the send flag to N in onClick.
     */
    private int fromType = -1;

    public static void start(Activity activity, EducationArticle article, int serviceId, String syncId, TeamReferBean referBean,
                             int requestCode, int fromType) {

        Intent intent = new Intent(activity, EducationDetailActivity.class);

        intent.putExtra("key:education", article);
        intent.putExtra("key:service_id", serviceId);
        intent.putExtra("key:sync_id", syncId);
        intent.putExtra("key:team_ref_bean", referBean);
        intent.putExtra("key:from", fromType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        article = (EducationArticle) getIntent().getSerializableExtra("key:education");
        // serviceId falls back to -1 when the extra is missing; article has no fallback and must
        // be present for initEvent.
        serviceId = getIntent().getIntExtra("key:service_id", -1);
        syncId = getIntent().getStringExtra("key:sync_id");
        referBean = (TeamReferBean) getIntent().getSerializableExtra("key:team_ref_bean");
        fromType = getIntent().getIntExtra("key:from", -1);
    }

    @Override
    protected void initListener() {
        super.initListener();
        setContentView(R.layout.activity_education_detail);

        ImageButton ibLeft = (ImageButton) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);
        TextView tvTitle = (TextView) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
        ImageButton ibRight = (ImageButton) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right);

        webView = (CloudWebView) findViewById(R.id.cwv_education);
        webView.init(EducationDetailActivity.this, true);
        collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        collectText = (TextView) findViewById(R.id.tv_collect);
        sendArticleText = (TextView) findViewById(R.id.tv_send_article);

        ibLeft.setImageResource(R.drawable.public_ic_back);
        ibRight.setImageResource(R.drawable.detailsoftheresultsview_ic_share);

        ibLeft.setOnClickListener(this);
        ibRight.setOnClickListener(this);
        tvTitle.setText("宣教资料");

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Guarded so a repeated initEvent does not register twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        presenter = new EducationDetailPresenterImpl();
        presenter.attachView(this);

        // Needs a non-null article from the intent; the collect button's initial state also comes
        // from it.
        webView.loadUrl(article.url);

        collectIcon.setImageResource(article.isCollected() ? R.drawable.xjwz_ic_cancelcollect : R.drawable.xjwz_ic_collect);
        collectText.setText(article.isCollected() ? "取消收藏" : "收藏");

        collectLayout.setOnClickListener(this);

        sendArticleText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Assumes initEvent ran, since presenter is only created there; the EventBus registration
        // is removed last.
        presenter.detachView();
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                this.finish();
                break;
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right:
                presenter.share(this, serviceId, article.id);
                break;
            case R.id.ll_collect:
                // Sends the article's current collected flag along with the token and ids.
                presenter.toggleCollect(this, AccountProxy.getInstance().getAccount().getAccessToken(), serviceId, article.id,
                        article.isCollected());
                break;
            case R.id.tv_send_article:
                // An origin of 2 sends N as the first flag and every other origin sends Y. The
                // last argument here is false, while the send after a group pick passes true.
                presenter.sendArticle(EducationDetailActivity.this, AccountProxy.getInstance().getAccount().getAccessToken(), null,
                        syncId, serviceId, article.id, fromType == 2 ? "N" : "Y", "N", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCollectToggled(boolean isCollected) {
        // isCollected is the state before the toggle. For example, true shows the cancelled
        // message and sets the article to not collected, so the icon and text flip to the collect
        // form.
        ToastUtil.show(EducationDetailActivity.this, isCollected ? "已取消收藏" : "收藏成功");

        article.setCollected(!isCollected);
        collectIcon.setImageResource(article.isCollected() ? R.drawable.xjwz_ic_cancelcollect : R.drawable.xjwz_ic_collect);
        collectText.setText(article.isCollected() ? "取消收藏" : "收藏");

    }

    @Override
    public void onCollectResult(int result) {
        // 70003 and 70002 differ only in their message: each posts a success event, returns
        // RESULT_CANCELED and closes. Any other code does nothing.
        if (result == 70003) {
            ToastUtil.show(EducationDetailActivity.this, "该文章已取消收藏");

            EventBus.getDefault().post(new EducationEvent(EducationEvent.EventResult.Successfully));
            setResult(RESULT_CANCELED);
            finish();
        } else if (result == 70002) {
            ToastUtil.show(EducationDetailActivity.this, "该文章已收藏");

            EventBus.getDefault().post(new EducationEvent(EducationEvent.EventResult.Successfully));
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onGroupSelectRequested(String article) {
        // Opens the group picker with the refer bean; the pick returns through onActivityResult
        // under request code 4864.
        SendMessageGroupSelectActivity.startForResult(this, referBean, true, 4864);
    }

    /**
     * 群发成功后打开群发消息列表并返回结果
     */
    @Override
    public void onSendToGroupSucceeded() {
        ToastUtil.show(this, "发送成功");
        // The list is opened with the fixed title and the value 15 before this screen finishes.
        StandardMessageListActivity.start(this, "群发", 15, referBean);
        Intent data = new Intent();
        // The article goes back to the caller as the article extra with RESULT_OK.
        data.putExtra("article", article);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 4864) {
                // The picked group's sync id replaces syncId; the flag is Y regardless of origin,
                // and the last argument is true.
                String groupSyncId = data.getStringExtra("groupSyncId");
                presenter.sendArticle(EducationDetailActivity.this, AccountProxy.getInstance().getAccount().getAccessToken(), null,
                        groupSyncId, serviceId, article.id, "Y", "N", true);
            }
        }
    }

    @Override
    public void onSendSucceeded() {
        ToastUtil.show(EducationDetailActivity.this, "发送成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        // Only an OK account event triggers a share, through ShareHelper with fixed arguments.
        if (event.getStatus() == AccountEvent.AccountEventStatus.OK) {
            ShareHelper.share(this, 1, true);
        }
    }

}

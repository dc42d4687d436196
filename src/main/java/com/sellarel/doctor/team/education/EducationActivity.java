/*
 * Hosts the education-material list fragment under a custom action bar and lets the user reprint
 * an article into it. Four static starters pack the launch data into one Bundle stored under the
 * extra key Bundle, and onCreate hands that Bundle unchanged to EducationFragment.newInstance. The
 * right action-bar button opens ReprintActivity with request code 2457. The article chosen there
 * is published through BulletinRepository, and the fragment then reloads. A result arriving under
 * request code 4096 is passed straight back to this activity's caller.
 */
package com.sellarel.doctor.team.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityPropagandaBinding;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.team.bulletinboard.ReprintActivity;
import com.sellarel.doctor.team.bulletinboard.repository.BulletinRepository;
import com.sellarel.doctor.team.education.fragment.EducationFragment;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.framework.task.ApiResult;

public class EducationActivity extends BaseActivity implements View.OnClickListener {

    private ActivityPropagandaBinding binding;
    private EducationFragment fragment;

    /**
     * @param context     上下文
     * @param accessToken 用户身份标识
     */
    public static void startForResult(Activity context, String accessToken, String consultantionSyncId, Integer serviceId,
            int requestCode) {
        // Carries only token, syncid and serviceid, with no msgid, refer bean, origin or group
        // flag.
        Intent intent = new Intent(context, EducationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("token", accessToken);
        bundle.putString("syncid", consultantionSyncId);
        // serviceId must not be null, because putInt unboxes it; the same holds for referenceId in
        // the other starters.
        bundle.putInt("serviceid", serviceId);
        intent.putExtra("Bundle", bundle);
        context.startActivityForResult(intent, requestCode);
    }

    /***
     * @param context     上下文
     * @param accessToken 用户身份标识
     */
    public static void startWithReferBean(Context context, String accessToken, Integer referenceId,
                                          String consultantionSyncId, Integer serviceId,
                                          TeamReferBean baseRefer, int fromType) {
        Intent intent = new Intent(context, EducationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("token", accessToken);
        // Adds the message id, the refer bean and the origin type on top of the basic keys.
        bundle.putInt("msgid", referenceId);
        bundle.putString("syncid", consultantionSyncId);
        bundle.putInt("serviceid", serviceId);
        bundle.putSerializable(TeamReferBean.TAG, baseRefer);
        bundle.putInt("key:from", fromType);
        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    public static void startFromMessage(Context context, String accessToken, Integer referenceId,
                                        String consultantionSyncId, Integer serviceId, int fromType) {
        // Same keys as startWithReferBean except the refer bean, and it starts without waiting for
        // a result.
        Intent intent = new Intent(context, EducationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("token", accessToken);
        bundle.putInt("msgid", referenceId);
        bundle.putString("syncid", consultantionSyncId);
        bundle.putInt("serviceid", serviceId);
        bundle.putInt("key:from", fromType);
        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 以群组模式打开，携带referBean
     */
    public static void startGroupForResult(Activity context, String accessToken, Integer referenceId,
                                           String consultantionSyncId, Integer serviceId, int requestCode, TeamReferBean referBean) {
        Intent intent = new Intent(context, EducationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("token", accessToken);
        bundle.putInt("msgid", referenceId);
        bundle.putString("syncid", consultantionSyncId);
        bundle.putInt("serviceid", serviceId);
        // is_group is the string Y rather than a boolean. Only this starter sets it, and it
        // carries no key:from.
        bundle.putString("is_group", "Y");
        bundle.putSerializable(TeamReferBean.TAG, referBean);
        intent.putExtra("Bundle", bundle);
        context.startActivityForResult(intent, requestCode);
    }

    private void injectViews() {
        binding.actionbar.actionbarTitle.setText("宣教资料");
        binding.actionbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.actionbar.actionbarLeft.setOnClickListener(this);

        binding.actionbar.actionbarRight.setText("新建");
        binding.actionbar.actionbarRight.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_propaganda);
        // The starters' Bundle is passed whole; its keys are read by the fragment, not here.
        fragment = EducationFragment.newInstance(getIntent().getBundleExtra("Bundle"));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
        // injectViews runs after setContentView because it reaches the action bar through binding.
        injectViews();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The action bar ids are compared against the youthsing R class, not this module's R.
        if (viewId == com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left) {
            finish();
        } else if (viewId == com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right) {
            // Request code 2457 links the reprint pick to the publish branch in onActivityResult.
            ReprintActivity.startForResult(this, 2457);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 4096) {
                // Forwards the child's data as RESULT_OK and closes, so this activity's caller
                // receives it directly.
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == 2457) {
                // 发表选中的转载文章
                publishArticle((EducationArticle) data.getSerializableExtra("reprint"));
            }
        }
    }

    /**
     * Publishes with the account's current token, the fragment's service id and the literal 1 as
     * the third argument. The list reloads only when onNext arrives.
     */
    private void publishArticle(final EducationArticle article) {
        addSubscription(BulletinRepository.publishArticle(AccountProxy.getInstance().getAccount().getAccessToken(), fragment.getServiceId(),
                1, article.title, article.url)
                .subscribe(new ContextSubscriber(this, "正在发表，请稍候……") {
                    @Override
                    public void onNext(Object value) {
                        handleResult((ApiResult) value);
                    }

                    public void handleResult(ApiResult value) {
                        // The base onNext runs first, then the fragment reloads so the published
                        // article appears.
                        super.onNext(value);
                        fragment.loadData();
                    }
                }));
    }


}

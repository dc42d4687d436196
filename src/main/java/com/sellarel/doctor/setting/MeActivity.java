/*
 * Hosts the personal details fragment and gives it the TeamReferBean passed at launch. onCreate
 * registers with EventBus, inflates the container layout, hides the support action bar's title and
 * icon, and puts MeDetailsFragment into the container with the bean in its arguments. The current
 * fragment is kept so the back key can be forwarded to it. An OK AccountEvent updates the user
 * info through UserUtils.
 */
package com.sellarel.doctor.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.share.UserUtils;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.event.AccountEvent;
import com.sellarel.doctor.kidney.R;
import com.sellarel.framework.fragment.ContentFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeActivity extends BaseActivity {
    private ContentFragment fragment;


    /**
     * The bean travels under TeamReferBean.TAG, and onCreate copies it into the fragment's
     * arguments.
     */
    public static void start(Context context, TeamReferBean data) {
        Intent intent = new Intent();
        intent.setClass(context, MeActivity.class);
        intent.putExtra(TeamReferBean.TAG, data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check avoids registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(getLayoutInflater().inflate(R.layout.activity_me, null));
        //fragment需要的隐藏activity 的系统标题栏
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        Bundle bundle = new Bundle();
        // The bean is copied into a fresh Bundle, so the fragment does not read the activity's
        // intent itself.
        bundle.putSerializable(TeamReferBean.TAG, getIntent().getSerializableExtra(TeamReferBean.TAG));
        setTouchListener(MeDetailsFragment.newInstance(bundle));
    }

    /**
     * Stores the fragment for back handling and swaps it into the base container; a later call
     * replaces the earlier fragment.
     */
    public void setTouchListener(ContentFragment fragment) {
        this.fragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(com.sellarel.base.R.id.container, fragment).commit();
    }

    /**
     * 消除 activity 的返回键，让fragment自己去处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to the stored fragment, if any, and false is returned for every key
        // without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            fragment.onBackPressed();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        // Only the OK status updates the user info; other statuses are ignored.
        if (event.getStatus() == AccountEvent.AccountEventStatus.OK) {
            UserUtils.setUserInfo(this, 5, true);
        }
    }
}

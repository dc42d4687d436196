/*
 * Hosts a single fragment container, installs TeamListFragment at start-up, and passes the back
 * key to whichever fragment was installed last.
 */
package com.sellarel.doctor.team.member;

import android.os.Bundle;
import android.view.KeyEvent;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.list.TeamListFragment;
import com.sellarel.framework.fragment.BaseFragment;

import java.util.List;

public class TeamListActivity extends BaseActivity {

    public List<TeamReferBean> teamList;

    private BaseFragment currentFragment;

    @Override
    protected void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_team_list_details);
        injectViews();

    }

    /**
     * Despite its name, replaces the fragment in the container and records it as the target for
     * back key handling.
     */
    public void setTouchListener(final BaseFragment fragment) {

        currentFragment = fragment;

        getSupportFragmentManager().beginTransaction().replace(com.sellarel.base.R.id.container, fragment).commit();
    }

    public void injectViews() {
        final TeamListFragment userList = TeamListFragment.newInstance();
        setTouchListener(userList);

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // 在这里执行返回键的监听

        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null) {
            // Back key presses go to the fragment's onBackPressed. The activity's inherited
            // onKeyDown handling is not invoked, for this key or any other.
            currentFragment.onBackPressed();
        }
        return false;
    }

}

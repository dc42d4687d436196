/*
 * Static page that shows the app introduction layout under a custom action bar holding a title and
 * a back button. The layout is set in initListener and the action bar is built in initView. The
 * only click handled is the back button, which finishes the activity.
 */
package com.sellarel.doctor.setting.sum;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.cloud.base.BasePermissionActivity;
import com.sellarel.doctor.kidney.R;

public class SettingIntroduceActivity extends BasePermissionActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingIntroduceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The super call runs first so base-class view setup happens before the custom action bar
        // replaces the default one.
        super.initView();
        initActionBar();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The content view is set here, after the base listener setup.
        setContentView(R.layout.activity_setting_introduce_cloud);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Layout params make the inflated custom view fill the whole action bar and center its
        // content.
        ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // 设置定制的ActionBar
        View mView = LayoutInflater.from(this).inflate(R.layout.tool_bar_image, null);
        // ActionBar的setting
        TextView title = (TextView) mView.findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
        title.setText(R.string.setting_app_introduce);
        // 左侧点击
        ImageButton ibLeft = (ImageButton) mView.findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);
        ibLeft.setImageResource(R.drawable.public_ic_back);
        // This activity is the click listener; onClick routes the back button by its view id.
        ibLeft.setOnClickListener(this);

        actionBar.setCustomView(mView, lp1);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom view's parent is then cast to Toolbar and its insets zeroed, so the custom
        // bar reaches both edges.
        actionBar.setDisplayShowCustomEnabled(true);

        // 去毛边
        if (actionBar.getCustomView() != null && actionBar.getCustomView().getParent() != null) {
            ((Toolbar) actionBar.getCustomView().getParent()).setContentInsetsAbsolute(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
            // Back simply closes the page; no result is returned to the caller.
            finish();
            break;

        default:
            break;
        }
    }
}

/*
 * First-run intro screen that builds a full-screen ViewPager of images, with a circle page
 * indicator near the bottom. The images are drawables found by reflecting over R.drawable and
 * keeping names that begin with "intro_intro", ignoring case. Tapping the last page clears
 * LoginManager's welcome flag, fires a "property_pop_update" change, opens LoginActivity and
 * finishes. Each onStart registers for EventBus and asks for the primary, then the secondary,
 * permissions. Back is blocked, and a FinishActivityEvent closes the screen. initListener uses the
 * root layout made in initView, so initView must run first.
 */
package com.sellarel.cloud.login;

import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.other.PropertyCenter;
import com.sellarel.cloud.bridge.event.FinishActivityEvent;
import com.sellarel.cloud.login.adapter.IntroPagerAdapter;
import com.sellarel.cloud.login.controller.LoginManager;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.util.PermissionUtil;
import com.sellarel.framework.util.DisplayUtil;
import com.sellarel.framework.view.viewpager.CirclePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Matched against the start of each drawable name without regard to case.
     */
    private final String introPrefix = "intro_intro";
    private final String resourceType = "drawable";
    private IntroPagerAdapter pagerAdapter;
    private FrameLayout rootLayout;


    @Override
    protected void initView() {
        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(fillParams());
    }

    @Override
    protected void initListener() {
        // Depends on initView having already created rootLayout.
        setContentView(rootLayout);
        injectLayout();
    }

    @Override
    protected void initEvent() {
        // Stays true while the intro is showing; only the last page's click sets it back to false.
        LoginManager.getInstance().setShowingWelcome(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus rejects a second registration of the same
        // subscriber, so registration is guarded here and undone only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        injectViews();
    }

    private void injectViews() {

        // Primary permissions are asked for first with request code 1; secondary ones are asked
        // for here (code 2) only when all primary ones are already held.
        if (!PermissionUtil.hasPrimaryPermissions(this)) {
            ActivityCompat.requestPermissions(this, PermissionUtil.PRIMARY_PERMISSIONS, 1);
        } else if (!PermissionUtil.hasSecondaryPermissions(this)) {
            ActivityCompat.requestPermissions(this, PermissionUtil.SECONDARY_PERMISSIONS, 2);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the code 1 answer, granted or not, the secondary permissions are asked for if
        // missing; a code 2 answer triggers nothing more.
        if (requestCode == 1 && !PermissionUtil.hasSecondaryPermissions(this)) {
            ActivityCompat.requestPermissions(this, PermissionUtil.SECONDARY_PERMISSIONS, 2);
        }
    }

    private void injectLayout() {
        viewPager = new ViewPager(this);
        viewPager.setLayoutParams(fillParams());

        pagerAdapter = new IntroPagerAdapter(createIntroPages());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        CirclePageIndicator indicator = new CirclePageIndicator(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // The indicator sits 20 dp above the bottom edge with 5 dp dots.
        params.bottomMargin = (int) DisplayUtil.dipToPx(this, 20f);
        indicator.setLayoutParams(params);
        indicator.setPageColor(Color.parseColor("#ECF4FE"));
        indicator.setFillColor(Color.parseColor("#64A4F1"));
        indicator.setRadius(DisplayUtil.dipToPx(this, 5f));
        indicator.setViewPager(viewPager);

        rootLayout.addView(viewPager);
        rootLayout.addView(indicator);
    }

    // 全屏布局参数
    private ViewGroup.LayoutParams fillParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private List<Integer> loadIntroImageIds() {
        List<Integer> results = new ArrayList<Integer>();

        // Every field of the generated R.drawable class is a drawable name, so scanning its
        // declared fields lists all drawables bundled in the app.
        Field[] declaredFields = R.drawable.class.getDeclaredFields();
        for (Field field : declaredFields) {
            String name = field.getName();
            if (isIntroImage(name)) {
                // The id is looked up by name in the "drawable" type of this package, not read
                // from the field's value.
                results.add(getResources().getIdentifier(name, resourceType,
                        getPackageName()));
            }
        }
        return results;
    }

    private boolean isIntroImage(String name) {
        int len = introPrefix.length();
        // Names shorter than the prefix are rejected before substring, which would otherwise
        // throw; "intro" gives false, while "Intro_Intro2" gives true.
        if (name.length() < len) {
            return false;
        }
        String substring = name.substring(0, len);
        return substring.equalsIgnoreCase(introPrefix);
    }

    // 创建启动页列表
    private List<View> createIntroPages() {
        List<View> list = new ArrayList<View>();
        List<Integer> ids = loadIntroImageIds();
        for (int i = 0; i < ids.size(); i++) {
            RelativeLayout layout = new RelativeLayout(this);
            layout.setLayoutParams(fillParams());

            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(fillParams());
            imageView.setBackgroundResource(ids.get(i));

            layout.addView(imageView);
            // Only the last page is clickable; with no matching images there are no pages, and
            // since back is blocked only a FinishActivityEvent can close the screen.
            if (i == ids.size() - 1) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 最后一页的点击事件

                        LoginManager.getInstance().setShowingWelcome(false);
                        // Fires the property change with null old and new values, so listeners get
                        // only the property name.
                        PropertyCenter.getInstance().firePropertyChange("property_pop_update", null, null);
                        LoginActivity.start(WelcomeActivity.this);
                        WelcomeActivity.this.finish();
                    }
                });
            }
            list.add(layout);
        }

        return list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back, so the user cannot leave the intro that way.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, which pairs with the guarded registration in
        // onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivityEvent event) {
        finish();
    }
}

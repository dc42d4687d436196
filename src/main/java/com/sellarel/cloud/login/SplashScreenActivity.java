/*
 * Splash screen that drives startup through the LoadingTask callbacks. onPreLoad fades in the
 * background and resets static flags on CloudApplication. onLoading initialises the login, image
 * and module SDKs and starts the services. onPostLoad tries an automatic login and then routes to
 * the login flow or, after a successful account fetch, to the team home page. A push bundle
 * carried by the launching intent is saved to TemporaryData before the home page is opened.
 */
package com.sellarel.cloud.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.sellarel.CloudApplication;
import com.sellarel.ImageLoader;
import com.sellarel.base.service.ServiceManager;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.task.LoadingTask;
import com.sellarel.cloud.base.other.TemporaryData;
import com.sellarel.cloud.dialog.error.ErrorDialog;
import com.sellarel.cloud.login.controller.LoginManager;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.TeamHomePageActivity;
import com.sellarel.doctor.util.push.PushRegistrar;
import com.sellarel.framework.BridgeLog;
import com.sellarel.framework.data.controller.module.ModuleInitializer;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.task.TaskCallback;
import com.sellarel.framework.util.NetworkUtil;
import com.sellarel.mcloud.AppConfig;
import com.sellarel.mcloud.defender.CloudPush;
import com.sellarel.mcloud.util.ErrorCodeHelper;

public class SplashScreenActivity extends InstrumentedActivity implements LoadingTask.LoadingCallback {

    private LinearLayout backgroundLayout;
    private LoadingTask loadTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        startLoadTask();
    }

    protected void initView() {
        setContentView(R.layout.activity_splash);
        backgroundLayout = (LinearLayout) findViewById(R.id.backgroundLayout);
    }

    protected void startLoadTask() {
        loadTask = new LoadingTask(this, 1000);
        loadTask.execute();
    }

    private void playFadeInAnimation() {
        // Fades the background from 10% to full opacity over 1000 ms.
        AlphaAnimation aniFadeIn = new AlphaAnimation(0.1f, 1.0f);
        aniFadeIn.setDuration(1000);
        backgroundLayout.startAnimation(aniFadeIn);
    }

    @Override
    public void onPreLoad() {
        // JPush debug logging follows AppConfig.debug.
        JPushInterface.setDebugMode(AppConfig.debug);
        playFadeInAnimation();

        // 重置应用启动时的静态标志
        CloudApplication.bleHeartFlag = false;

        CloudApplication.kidneyAutoReconnect = false;

        CloudApplication.receiveP1Data = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so push registration is repeated each time the splash comes to
        // the front.
        PushRegistrar.register(this);
    }

    @Override
    public View onLoading() {
        initSdk();

        ServiceManager.getInstance().startServices();

        // No view is produced; onPostLoad receives this null and ignores it.
        return null;
    }

    private void initSdk() {
        // Each SDK is given the application context rather than the activity, so none of them
        // holds on to this short-lived screen.
        LoginManager.init(getApplicationContext());

        ImageLoader.init(getApplicationContext());

        ModuleInitializer.init(getApplicationContext());
    }

    @Override
    public void onPostLoad(View view) {

        tryAutoLogin();
    }

    private void tryAutoLogin() {
        BridgeLog.e("BridgeProxy", "tryAutoLogin");

        // Without a network only the error dialog is shown, and the splash stays open with no
        // navigation.
        if (!NetworkUtil.isConnected(this)) {
            ErrorDialog.show(CloudApplication.getInstance().getApplicationContext(), ErrorDialog.CATEGORY_DEVICE, ErrorCodeHelper.NETWORK_UNAVAILABLE);
        } else {
            AccountProxy.getInstance().autoLogin(this, new ResultCallback() {

                @Override
                public void onResult(int code, Object result) {
                    // Only -2 (open the login flow) and 0 (logged in) are acted on; any other code
                    // leaves the splash showing.
                    switch (code) {
                        case -2:
                            openLoginPage();
                            break;
                        case 0: {
                            handleLoginSuccess();
                        }
                        break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * The push bundle is stored before the home page is launched, so it is already in
     * TemporaryData when the next screen starts.
     */
    private void handleLoginSuccess() {
        handlePushIntent();
        openHomePage();
    }


    private void openHomePage() {

        // Only code 0 launches the home page and finishes the splash; any other result leaves the
        // splash on screen.
        AccountProxy.getInstance().fetchAccountInfo(new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                switch (code) {
                    case 0:
                        TeamHomePageActivity.launch(SplashScreenActivity.this, null);
                        SplashScreenActivity.this.finish();
                        break;
                }
            }
        });

    }

    private void openLoginPage() {

        // When LoginManager reports itself available it runs the login, otherwise the plain
        // LoginActivity opens; neither branch finishes the splash.
        if (LoginManager.getInstance().isAvailable()) {
            LoginManager.getInstance().login(this);
        } else {
            LoginActivity.start(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told of every resume and pause, keeping its tracking in step with the activity
        // lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * 保存启动时携带的推送消息
     */
    private void handlePushIntent() {
        Intent intent = getIntent();
        // Acts only when the launch intent holds a bundle under CloudPush.tag; the parsed push is
        // stored under CloudPush's class name as key.
        if (intent.hasExtra(CloudPush.tag)) {
            Bundle bundle = intent.getBundleExtra(CloudPush.tag);
            CloudPush push = new CloudPush(bundle);

            // parse is given the same bundle the constructor already received.
            push.parse(bundle);

            TemporaryData.save(CloudPush.class.getName(), push);
        }
    }
}

/*
 * Shows a web page in a CloudWebView under an action bar whose back button and title are set from
 * the launching intent. Either start() overload builds that intent, and the second one also sets
 * the outer flag. onCreate registers bridge handlers, loads the URL and turns on outer mode when
 * the flag is set. When no title is passed, the page can set one through the "setTitle" bridge
 * handler. "showEcgSegment" opens LandscapeWebActivity at the string the page sends. The back
 * button steps through web history, except on the bundled error page.
 */
package com.sellarel.doctor.team.msg.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.widget.CloudWebView;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.widget.bridge.BridgeHandler;
import com.sellarel.widget.bridge.CallBackFunction;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    private CloudWebView webView;
    /**
     * Stays false unless the intent carries the "type_outer" extra, which only the four-argument
     * start() adds.
     */
    private boolean isOuter = false;

    TextView titleView;

    public static void start(Context context, String typeName, String typeUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        // Only one leading '#' is stripped: "#News" becomes "News", and "A#B" is kept as is.
        // typeName must not be null.
        intent.putExtra("type_name", typeName.contains("#") ? (typeName.indexOf("#") == 0 ? typeName.substring(1) : typeName) : typeName);
        intent.putExtra("type_url", typeUrl);
        context.startActivity(intent);
    }

    public static void start(Context context, String typeName, String typeUrl, boolean isOuter) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type_name", typeName.contains("#") ? (typeName.indexOf("#") == 0 ? typeName.substring(1) : typeName) : typeName);
        intent.putExtra("type_url", typeUrl);
        intent.putExtra("type_outer", isOuter);
        context.startActivity(intent);
    }

    protected void injectViews() {
        ImageButton ivLeft = (ImageButton) findViewById(R.id.actionbar_left);
        ivLeft.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        ivLeft.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getIntent().getStringExtra("type_name"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sellarel.doctor.kidney.R.layout.activity_web);
        injectViews();
        if (getIntent() != null && getIntent().hasExtra("type_outer")) {
            isOuter = getIntent().getBooleanExtra("type_outer", false);
        }
        webView = (CloudWebView) findViewById(com.sellarel.doctor.kidney.R.id.web_view);

        webView.registerHandler("showEcgSegment", new BridgeHandler() {
            @Override
            public void handle(String s, CallBackFunction function) {
                LandscapeWebActivity.start(WebActivity.this, "波形图", s);
            }
        });
        // setTitle is registered only when the intent title is empty. A title passed in start()
        // can therefore never be replaced by the page.
        if (TextUtils.isEmpty(getIntent().getStringExtra("type_name"))) {
            webView.registerHandler("setTitle", new BridgeHandler() {
                @Override
                public void handle(String s, CallBackFunction function) {
                    if (titleView != null) {
                        titleView.setText(s);
                    }
                }
            });
        }
        // Applied from API 22 upward. It lets a secure page load resources that are not secure.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl(getIntent().getStringExtra("type_url"));
        // Outer mode is switched on after loadUrl has been called, and only when the intent asked
        // for it.
        if (isOuter) {
            webView.setOuterMode(this, true);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private void goBack() {
        // With no history, or on the local error page, the back button closes the activity
        // instead.
        if (webView != null && webView.canGoBack() && !TextUtils.equals("file:///android_asset/errorHtml.html", webView.getUrl())) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                goBack();
                break;
            case R.id.actionbar_right:
                finish();
                break;
        }


    }
}

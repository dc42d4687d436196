/*
 * Shows a web page in a CloudWebView under an action bar whose back button and title are set from
 * the launching intent. start() builds that intent, and onCreate reads its two extras to set the
 * title and load the URL. The page can call the "showEcgSegment" bridge handler, which opens a new
 * instance of this activity at the string the page sends. The back button steps through web
 * history, but it closes the activity when there is no history or the current page is the bundled
 * error page.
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

public class LandscapeWebActivity extends BaseActivity implements View.OnClickListener {

    private CloudWebView webView;
    TextView titleView;

    public static void start(Context context, String type_name, String type_url) {
        Intent intent = new Intent(context, LandscapeWebActivity.class);
        // Only one leading '#' is removed: "#ECG" becomes "ECG", "##X" becomes "#X", and "A#B" is
        // kept as is. type_name must not be null because contains() is called on it.
        intent.putExtra("type_name", type_name.contains("#") ? (type_name.indexOf("#") == 0 ? type_name.substring(1) : type_name) : type_name);
        intent.putExtra("type_url", type_url);
        context.startActivity(intent);
    }

    private void injectViews() {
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
        webView = (CloudWebView) findViewById(com.sellarel.doctor.kidney.R.id.web_view);

        // The bridge passes the page's string as the URL of the new screen under a fixed title.
        // The callback is never answered.
        webView.registerHandler("showEcgSegment", new BridgeHandler() {
            @Override
            public void handle(String s, CallBackFunction function) {
                LandscapeWebActivity.start(LandscapeWebActivity.this, "波形图", s);
            }
        });

        // setMixedContentMode exists from API 21, and this check applies it from API 22 upward. It
        // lets a secure page load resources that are not secure.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl(getIntent().getStringExtra("type_url"));
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private void goBack() {
        // Goes back only when web history exists and the page is not the local error page. In
        // every other case the activity closes.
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

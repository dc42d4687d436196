package com.sellarel.cloud.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellarel.widget.bridge.BridgeHandler;
import com.sellarel.widget.bridge.CallBackFunction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's WebView: JavaScript and DOM storage on, a local error page when the main page fails to
 * load, and a bridge through which the page calls named handlers of the app.
 * <p>
 * A page calls a handler with {@code window.CloudBridge.callHandler(name, data, callbackId)}; when
 * the handler answers, the page's {@code window.onCloudBridgeCallback(callbackId, data)} is run.
 */
public class CloudWebView extends WebView {

    /**
     * Shown in place of a page that failed to load.
     */
    public static final String ERROR_PAGE = "file:///android_asset/errorHtml.html";
    private static final String BRIDGE_NAME = "CloudBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity outerActivity;
    private boolean outerMode;

    public CloudWebView(Context context) {
        super(context);
        setUp();
    }

    public CloudWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public CloudWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setUp() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new CloudWebViewClient());
    }

    /**
     * Sets the view up for an activity's page.
     *
     * @param activity  the activity that shows the page
     * @param fitScreen true to lay the page out at the screen's width, zoomed to fit
     */
    public void init(Activity activity, boolean fitScreen) {
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(fitScreen);
        settings.setLoadWithOverviewMode(fitScreen);
    }

    /**
     * In outer mode, links that the page opens leave the app: they go to the phone's browser,
     * started from the given activity, instead of loading in this view.
     */
    public void setOuterMode(Activity activity, boolean outerMode) {
        this.outerActivity = activity;
        this.outerMode = outerMode;
    }

    /**
     * Registers the handler that answers the page's calls of the given name; a later registration
     * under the same name replaces it.
     */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    private void dispatch(String name, final String data, final String callbackId) {
        final BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handle(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                final String script = "window.onCloudBridgeCallback && window.onCloudBridgeCallback("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer == null ? "" : answer) + ");";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(script, null);
                    }
                });
            }
        });
    }

    /**
     * The object the page sees as window.CloudBridge. Its calls arrive on a background thread and
     * are handed to the handlers on the main thread.
     */
    private class Bridge {

        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data, callbackId);
                }
            });
        }
    }

    private class CloudWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return false;
            }
            boolean web = url.startsWith("http://") || url.startsWith("https://");
            if (web && !(outerMode && outerActivity != null)) {
                return false;
            }
            // Outer mode, or a scheme such as tel: or mailto: that only another app can open.
            Activity activity = outerActivity;
            Context context = activity != null ? activity : getContext();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (activity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return !web;
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorPage(failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                showErrorPage(request.getUrl().toString());
            }
        }

        private void showErrorPage(String failingUrl) {
            if (!ERROR_PAGE.equals(failingUrl)) {
                loadUrl(ERROR_PAGE);
            }
        }
    }
}

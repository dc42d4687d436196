/*
 * Previews an article in a WebView. startForResult passes the title and address as extras, and
 * onCreate uses them for the screen title and the page to load. Only the remove button sets a
 * result. Leaving any other way, such as with Back, gives the caller RESULT_CANCELED.
 */
package com.sellarel.doctor.team.bulletinboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;

/**
 * Previews the article attached to a new notice; "remove" returns RESULT_OK, which detaches it.
 */
public class BulletinEducationWebActivity extends BaseActivity {

    public static void startForResult(Activity activity, String title, String url, int requestCode) {
        Intent intent = new Intent(activity, BulletinEducationWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_education_web);
        setTitle(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.wv_article)).loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.bt_remove_article).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK with no data, because the caller only needs to know that removal was
                // asked for.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}

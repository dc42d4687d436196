/*
 * Collects a title and a web address for a reprinted article. The caller starts the screen with
 * startForResult. The reprint button checks both fields, wraps them in an EducationArticle and
 * returns it with RESULT_OK, then finishes.
 */
package com.sellarel.doctor.team.bulletinboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.education.bean.EducationArticle;

/**
 * Reprints an article from the web: its title and link go back to the caller as an
 * EducationArticle under "reprint".
 */
public class ReprintActivity extends BaseActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ReprintActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reprint);
        final EditText title = (EditText) findViewById(R.id.et_reprint_title);
        final EditText url = (EditText) findViewById(R.id.et_reprint_url);
        findViewById(R.id.bt_reprint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before the check, so text of only spaces counts as
                // empty. Such a click is ignored without any message, and the screen stays open.
                if (TextUtils.isEmpty(title.getText().toString().trim()) || TextUtils.isEmpty(url.getText().toString().trim())) {
                    return;
                }
                EducationArticle article = new EducationArticle();
                article.title = title.getText().toString().trim();
                article.url = url.getText().toString().trim();
                // The article travels as an extra of the result intent, so the caller must read it
                // back under the same "reprint" key.
                setResult(RESULT_OK, new Intent().putExtra("reprint", article));
                finish();
            }
        });
    }
}

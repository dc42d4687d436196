/*
 * Screen for typing a new common phrase for one message id and uploading it. start() puts the id
 * into the intent, and onCreate reads it back, wires the action bar and attaches a live character
 * counter. The right-hand action bar button checks the text and sends it through
 * CommonLanguageRepository. The screen closes once the server call emits a result.
 */
package com.sellarel.doctor.team.msg.commonlanguage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.SimpleDialogProgress;

import rx.Subscription;

/**
 * 添加常用语
 */
public class AddCommActivity extends BaseActivity implements View.OnClickListener {
    private EditText contentInput;
    private TextView countView;
    private int msgId;

    /**
     * The id travels under the "msg_id" extra, the same key that onCreate reads back.
     */
    public static void start(Context context, int msgId) {
        Intent intent = new Intent(context, AddCommActivity.class);
        intent.putExtra("msg_id", msgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sellarel.doctor.kidney.R.layout.activity_add_comm);
        injectViews();

        // A missing extra yields 0 here, and unlike the list screen this activity keeps running
        // with that value instead of finishing.
        msgId = getIntent().getIntExtra("msg_id", 0);
        countView = (TextView) findViewById(com.sellarel.doctor.kidney.R.id.tv_max_count);
        contentInput = (EditText) findViewById(com.sellarel.doctor.kidney.R.id.et_input_content);
        // Must run after contentInput is looked up above, because it attaches the text watcher to
        // that field.
        injectLayout();
    }

    private void injectViews() {

        TextView title = (TextView) findViewById(R.id.actionbar_title);
        ImageButton exit = (ImageButton) findViewById(R.id.actionbar_left);
        TextView save = (TextView) findViewById(R.id.actionbar_right);

        title.setText("添加");
        exit.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        save.setText("保存");

        exit.setOnClickListener(this);
        save.setOnClickListener(this);

    }

    private void injectLayout() {
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500; for example, typing "hello" displays
                // "5/500". The counter keeps its layout text until the first edit happens.
                if (s != null) {
                    countView.setText(s.length() + "/500");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.actionbar_right:
                bindClickEvents();
                break;
        }
    }

    // 提交新增的常用语，成功后关闭页面
    private void bindClickEvents() {

        // Because of the trim, input made only of spaces counts as empty and is rejected with a
        // toast, so no request is sent.
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "常用语内容不能为空", Toast.LENGTH_SHORT).show();
        } else {

            // Only onNext is overridden: finish() runs once the add call emits a result, and every
            // other callback keeps DispatchSubscribe's behaviour.
            DispatchSubscribe<ApiResult> subscribe = new DispatchSubscribe<ApiResult>(this) {
                @Override
                public void onNext(ApiResult result) {
                    finish();
                }
            };
            // The progress dialog is attached before subscribing, so it can cover the whole
            // upload.
            subscribe.setProgress(new SimpleDialogProgress(this, "数据上传中..."));
            // Despite its name, this repository method calls the add endpoint with the current
            // account token, the message id and the trimmed text.
            Subscription subscription = CommonLanguageRepository.updateCommonLanguage
                    (AccountProxy.getInstance().getAccount().getAccessToken(), msgId, content)
                          .subscribe(subscribe);

            addSubscription(subscription);
        }
    }

}

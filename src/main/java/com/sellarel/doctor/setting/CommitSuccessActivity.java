/*
 * Shows a confirmation page whose title and content come from launch extras, and returns RESULT_OK
 * to the caller whichever of its two buttons is pressed. initData reads the extras into fields,
 * initListener inflates the binding and pushes both strings into it, and initEvent binds the
 * button clicks. The click wiring dereferences binding, so it depends on initListener having run
 * first.
 */
package com.sellarel.doctor.setting;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityCommitSuccessfullyBinding;

import rx.functions.Action1;

public class CommitSuccessActivity extends BaseActivity {

    private ActivityCommitSuccessfullyBinding binding;
    private String title,content;

    /**
     * The cast requires context to be a BaseActivity; any other Context throws ClassCastException.
     * The caller receives the result in onActivityResult under requestCode.
     */
    public static void start(Context context,String title,String content,int requestCode){
        Intent intent=new Intent(context,CommitSuccessActivity.class);
        intent.putExtra("key:title", title);
        intent.putExtra("key:content", content);
        ((BaseActivity)context).startActivityForResult(intent,requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent=getIntent();
        // Without an intent both fields stay null, and the layout is given null title and content.
        if (intent!=null){
            title= intent.getStringExtra("key:title");
            content=intent.getStringExtra("key:content");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        binding= DataBindingUtil.setContentView(this, R.layout.activity_commit_successfully);
        binding.setTitle(title);
        binding.setContent(content);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Both buttons act the same: they set RESULT_OK and then finish, so the caller cannot tell
        // which button was used.
        addSubscription(RxView.clicks(binding.btnFinish).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(RESULT_OK);
                finish();
            }
        }));

        addSubscription(RxView.clicks(binding.btnClose).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(RESULT_OK);
                finish();
            }
        }));
    }
}

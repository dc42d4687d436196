/*
 * Lists the common phrases stored for one message id and lets the user pick one, add a new one, or
 * delete one with a long press. onCreate rejects a missing id and wires the RecyclerView and the
 * adapter callbacks. onStart and each successful delete call injectLayout, which reloads the list
 * from the server and pushes it into the adapter. Picking an item returns it to the caller through
 * setResult and finishes the screen, while the add button opens AddCommActivity with the same id.
 */
package com.sellarel.doctor.team.msg.commonlanguage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.msg.commonlanguage.adapter.CommonListAdapter;
import com.sellarel.doctor.team.msg.commonlanguage.bean.CommonLanguage;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import rx.Subscription;

public class CommonStatementActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private CommonListAdapter adapter;

    /**
     * Holds 0 only until onCreate reads the intent; a value of -1 closes the screen before any
     * request is made.
     */
    private int msgId = 0;

    private void injectViews() {
        ImageButton returnButton = (ImageButton) findViewById(R.id.actionbar_left);
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        ImageButton rightButton = (ImageButton) findViewById(R.id.actionbar_right);

        title.setText(com.sellarel.doctor.kidney.R.string.commonly_used);
        returnButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        rightButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.icon_add);

        returnButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sellarel.doctor.kidney.R.layout.activity_common_state);

        if (getIntent() == null) {
            finish();
            return;
        }
        // The -1 default marks an absent "msg_id" extra. Finishing inside onCreate makes Android
        // skip onStart, so injectLayout never runs while the adapter is still null.
        msgId = getIntent().getIntExtra("msg_id", -1);
        if (msgId == -1) {
            finish();
            return;
        }
        injectViews();
        recyclerView = (RecyclerView) findViewById(com.sellarel.doctor.kidney.R.id.rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleItemDecoration(this));
        adapter = new CommonListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter passes the tapped item's content string, which goes back to the caller under
        // the "rid" extra with RESULT_OK.
        adapter.setOnItemClickListener(new CommonListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String rid) {
                Intent res = new Intent();
                res.putExtra("rid", rid);
                setResult(RESULT_OK, res);
                finish();
            }
        });
        // Reads the phrase id that the adapter stored as the view tag just before calling this
        // listener. The false returned here is ignored, because the holder's own listener reports
        // the long press as handled.
        adapter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog((int) v.getTag());
                return false;
            }
        });
    }

    /**
     * Deletes only after the user confirms. On success, the list is reloaded from the server
     * rather than edited locally, so the rows match what the server returns next.
     */
    private void showDeleteDialog(final int rid) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除该条常用语吗？")
                                     .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialog, int which) {
                                             Subscription subscription = CommonLanguageRepository
                                                     .deleteCommonLanguage
                                                             (AccountProxy.getInstance().getAccount().getAccessToken(), rid)
                                                     .subscribe(new DispatchSubscribe<ApiResult>(getApplicationContext()) {
                                                         @Override
                                                         public void onNext(ApiResult result) {
                                                             super.onNext(result);
                                                             injectLayout();
                                                         }
                                                     });
                                             addSubscription(subscription);
                                         }
                                     }).setNegativeButton("取消", null).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including when the user comes back from AddCommActivity, so a newly
        // added phrase shows up without any result callback.
        injectLayout();
    }

    /**
     * Fetches the phrases for msgId using the token read from the current account at call time,
     * then hands the list to onEventMainThread.
     */
    private void injectLayout() {
        Subscription subscription = CommonLanguageRepository
                .loadCommonLanguages(this, AccountProxy.getInstance().getAccount().getAccessToken(), msgId)
                .subscribe(new DispatchSubscribe<List<CommonLanguage>>(getApplicationContext()) {
                    @Override
                    public void onNext(List<CommonLanguage> items) {
                        super.onNext(items);
                        CommonLanguage.CommonLanguageListEvent event = new CommonLanguage.CommonLanguageListEvent();
                        event.items = items;
                        // Invoked directly from onNext, so the adapter is updated inside this
                        // callback rather than through any event dispatch.
                        onEventMainThread(event);
                    }
                });
        addSubscription(subscription);
    }

    public void onEventMainThread(CommonLanguage.CommonLanguageListEvent event) {
        // The adapter keeps this list reference and redraws every row; a null list shows no rows.
        adapter.setItems(event.items);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.actionbar_right:
                // Passes the same msgId so that the new phrase is added to this list; onStart then
                // reloads the list when this screen comes back.
                AddCommActivity.start(this, msgId);
                break;
        }
    }
}

/*
 * Shows a questionnaire for a patient record and lets the user fill it in and submit it. The
 * static starters pack id, type, title, and either the questions or follow-up tips into Intent
 * extras. onCreate reads these extras and closes at once if type is empty. If no questions were
 * passed, it loads them through QuestionnaireApi. Submission is wired to the title bar's right
 * button only when committing is allowed. A layout listener tracks whether the soft keyboard is
 * up, so the first tap on the button while typing hides the keyboard instead of submitting.
 */
package com.sellarel.cloud.base.questionnaire;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.questionnaire.adapter.PatientInfoAdapter;
import com.sellarel.cloud.base.questionnaire.adapter.TipsAdapter;
import com.sellarel.cloud.base.questionnaire.api.QuestionnaireApi;
import com.sellarel.cloud.base.questionnaire.bean.QuestionItem;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityQuestionnaireEditBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireEditActivity extends BaseActivity {

    ActivityQuestionnaireEditBinding binding;
    PatientInfoAdapter adapter;

    TipsAdapter tipsAdapter;
    InputMethodManager inputMethodManager;
    private String id;
    private String type;
    private String title;
    /**
     * Stays true unless the "can_commit" extra says otherwise; only startWithTips passes false,
     * which opens the screen with no submit button.
     */
    private boolean canCommit = true;
    /**
     * Replaced in onCreate by the "tips" extra, which only startWithTips supplies.
     */
    private List<FollowUpPlanBean.FollowUpTip> tips = new ArrayList<>();

    /**
     * Opens the editor with questions already supplied and without waiting for a result; blank
     * answers block submission because is_allow_empty is false.
     */
    public static void startWithData(Context context, String id, String type, String title, List<QuestionItem> data) {
        startWithDataAllowEmpty(context, id, type, title, data, false);
    }

    /**
     * Like startFragmentForResult with blank answers disallowed, so the fragment receives
     * RESULT_OK only after a full, successful save.
     */
    public static void startFromFragment(Fragment frag, String id, String type, String title, List<QuestionItem> data, int reqCode) {
        startFragmentForResult(frag, id, type, title, data, reqCode, false);
    }

    /**
     * Passes tips but no "data" extra, so onCreate sees items as null and fetches the
     * questionnaire from the server; the fetched questions are shown read-only.
     */
    public static void startWithTips(Context context, String id, String type, String title, List<FollowUpPlanBean.FollowUpTip> tips) {
        Intent intent = new Intent(context, QuestionnaireEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("tips", (Serializable) tips);
        intent.putExtra("can_commit", false);
        context.startActivity(intent);
    }

    /**
     * Starts without a result callback; isAllowEmpty decides whether shown questions may be
     * submitted with an empty value.
     */
    public static void startWithDataAllowEmpty(Context context, String id, String type, String title, List<QuestionItem> data, boolean isAllowEmpty) {
        Intent intent = new Intent(context, QuestionnaireEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("is_allow_empty", isAllowEmpty);
        context.startActivity(intent);
    }

    /**
     * Same extras as startWithDataAllowEmpty, but the activity reports RESULT_OK to the caller's
     * onActivityResult after a successful save.
     */
    public static void startActivityForResult2(Activity from, String id, String type, String title, List<QuestionItem> data, int requestCode, boolean isAllowEmpty) {
        Intent intent = new Intent(from, QuestionnaireEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("is_allow_empty", isAllowEmpty);
        from.startActivityForResult(intent, requestCode);
    }

    public static void startFragmentForResult(Fragment from, String id, String type, String title, List<QuestionItem> data, int requestCode, boolean isAllowEmpty) {
        Intent intent = new Intent(from.getContext(), QuestionnaireEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("is_allow_empty", isAllowEmpty);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Intent intent = getIntent();
        // A missing "data" extra makes getSerializableExtra return null, and that null is what
        // later selects the server fetch in injectLayout.
        List<QuestionItem> items = new ArrayList<>();
        if (intent != null) {
            id = getIntent().getStringExtra("id");
            type = getIntent().getStringExtra("type");
            title = getIntent().getStringExtra("title");
            items = (List<QuestionItem>) getIntent().getSerializableExtra("data");
            tips = (List<FollowUpPlanBean.FollowUpTip>) intent.getSerializableExtra("tips");
            canCommit = intent.getBooleanExtra("can_commit", true);
        }
        // type is required by both the load and the save calls, so the screen closes before
        // inflating any layout when it is absent.
        if (TextUtils.isEmpty(type)) {
            finish();
            return;
        }
        binding = (ActivityQuestionnaireEditBinding) DataBindingUtil.setContentView(this, R.layout.activity_questionnaire_edit);
        if (!TextUtils.isEmpty(title)) {
            binding.titleBar.tvTitle.setText(title);
        }
        binding.titleBar.ivLeft.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.rvQuestions.setLayoutManager(new LinearLayoutManager(this));
        binding.rvQuestions.addItemDecoration(new SimpleItemDecoration(this));
        binding.fastScroller.setRecyclerView(binding.rvQuestions);
        tipsAdapter = new TipsAdapter();
        binding.rvTips.setLayoutManager(new LinearLayoutManager(this));
        binding.rvTips.setAdapter(tipsAdapter);
        tipsAdapter.setItems(tips);
        adapter = new PatientInfoAdapter(this);
        binding.rvQuestions.setAdapter(adapter);
        // A null list means the caller supplied no questions; the submit button is then wired only
        // after the fetched list turns out to be non-empty.
        if (items == null) {
            injectLayout();
        } else {
            if (canCommit) {
                binding.titleBar.tvRight.setText("完成");
                binding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindClickEvents();
                    }
                });

            }
            // The adapter regroups the list and works out which questions are visible before they
            // are drawn.
            adapter.setItems(items);
        }
        // Registered last, so the first layout pass records the starting window height as the
        // baseline.
        injectViews();
    }

    /**
     * Visible window height from the previous layout pass; 0 means nothing has been measured yet.
     */
    int lastHeight;

    // Tracks whether the soft keyboard is shown from changes of the visible window height
    private void injectViews() {
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                binding.getRoot().getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                // The first measurement only sets the baseline and never changes keyboardShown.
                if (lastHeight == 0) {
                    lastHeight = height;
                } else {
                    if (lastHeight == height) {// 键盘状态不改变
                        return;
                    } else if (lastHeight - height > 200) {
                        keyboardShown = true;
                        lastHeight = height;
                    } else if (height - lastHeight > 200) {
                        keyboardShown = false;
                        lastHeight = height;
                        // After the keyboard closes, focus moves to the root view so that no input
                        // field keeps it.
                        binding.getRoot().requestFocus();
                    }
                }
            }
        });
    }

    private void injectLayout() {
        // The subscription is registered with the activity so it is tied to the activity's
        // lifetime; the questions arrive in onNext.
        addSubscription(QuestionnaireApi.getQuestionnaire(AccountProxy.getInstance().getAccount().getAccessToken(), id, type, null, "Y", null).subscribe(new DispatchSubscribe(this) {

            @Override
            public void onNext(Object a) {
                handleList((List<QuestionItem>) a);
            }

            public void handleList(List<QuestionItem> list) {
                // Lets DispatchSubscribe run its own handling of the value before the list is
                // shown.
                super.onNext(list);
                adapter.setItems(list);
                // An empty result means no such questionnaire exists: a toast says so and the
                // screen closes.
                if (list.isEmpty()) {
                    ToastUtil.show(QuestionnaireEditActivity.this, "问卷不存在");
                    finish();
                } else if (canCommit) {
                    binding.titleBar.tvRight.setText("完成");
                    binding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bindClickEvents();
                        }
                    });
                }
            }

        }));
    }

    /**
     * Updated only by the layout listener in injectViews; bindClickEvents reads it to decide
     * between submitting and hiding the keyboard.
     */
    boolean keyboardShown = false;

    private void bindClickEvents() {
        // While the keyboard is up, the tap only dismisses it; a second tap after it closes
        // performs the submit.
        if (!keyboardShown) {
            JSONObject json = new JSONObject();
            for (QuestionItem item : adapter.getItems()) {
                // Hidden questions are neither validated nor sent, so answers to questions
                // switched off by their conditions are dropped.
                if (item.isShow()) {
                    // The flag is read from the launch Intent on every tap; starters that never
                    // set it count as not allowing empty answers.
                    if (!getIntent().getBooleanExtra("is_allow_empty", false) && TextUtils.isEmpty(item
                            .getValue())) {
                        ToastUtil.show(this, "您还有未完成的题目");
                        return;
                    }
                    try {
                        // Each shown question becomes one JSON member named by its key; a repeated
                        // key keeps the last value.
                        json.put(item.getKey(), item.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A failed put nulls the JSON object, so nothing is saved and the screen
                        // stays open.
                        json = null;
                        break;
                    }
                }
            }
            if (json != null) {
                String content = json.toString();
                addSubscription(QuestionnaireApi.saveQuestionnaire(AccountProxy.getInstance().getAccount().getAccessToken(), id, type, content, "Y", null).subscribe(new DispatchSubscribe(this) {
                    @Override
                    public void onNext(Object a) {
                        handleResult((ApiResult) a);
                    }

                    public void handleResult(ApiResult result) {
                        super.onNext(result);
                        // RESULT_OK reaches only callers that used one of the for-result starters;
                        // other callers just see the screen close.
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
            }
        } else {
            // Hides the keyboard via the root view's window token; keyboardShown is cleared later,
            // when the listener sees the height rise.
            inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        }
    }
}

/*
 * Shows a questionnaire fetched by the id and type from the launching intent, with an edit button
 * that opens QuestionnaireEditActivity with the current items. A missing id or type closes the
 * screen before any layout is set. When the editor returns RESULT_OK for request 99, the
 * questionnaire is fetched again so the list is refreshed.
 */
package com.sellarel.cloud.base.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.questionnaire.adapter.BaseQuestionnaireAdapter;
import com.sellarel.cloud.base.questionnaire.api.QuestionnaireApi;
import com.sellarel.cloud.base.questionnaire.bean.QuestionItem;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityQuestionnaireBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.framework.util.ToastUtil;

import java.util.List;

public class QuestionnaireActivity extends BaseActivity {
	private String questionnaireId;
	private String questionnaireType;
	private String questionnaireTitle;

	ActivityQuestionnaireBinding binding;
	BaseQuestionnaireAdapter adapter;

	/**
	 * is_force is stored under the extra "is_allow_empty", which the edit button reads back and
	 * passes to the editor.
	 */
	public static void start(Context context, String id, String type, String title, boolean is_force) {
		Intent intent = new Intent(context, QuestionnaireActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		intent.putExtra("is_allow_empty", is_force);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			questionnaireId = intent.getStringExtra("id");
			questionnaireType = intent.getStringExtra("type");
			questionnaireTitle = intent.getStringExtra("title");
		}
		// On this path binding and adapter stay null, so nothing after finish() may use them.
		if (TextUtils.isEmpty(questionnaireId) || TextUtils.isEmpty(questionnaireType)) {
			finish();
		} else {
			binding = DataBindingUtil.setContentView(this, R.layout.activity_questionnaire);
			binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
			adapter = new BaseQuestionnaireAdapter();
			binding.recyclerView.setAdapter(adapter);
			if (!TextUtils.isEmpty(questionnaireTitle))
				binding.actionbar.actionbarTitle.setText(questionnaireTitle);
			binding.actionbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
			binding.actionbar.actionbarLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			injectViews();
		}
	}

	private void injectViews() {
		// Called from onCreate and again after each successful edit; every call adds a new
		// subscription whose result replaces the adapter items.
		addSubscription(QuestionnaireApi.getQuestionnaire(AccountProxy.getInstance().getAccount().getAccessToken(),
				questionnaireId, questionnaireType, null, "Y", null).subscribe(new DispatchSubscribe(this) {
			@Override
			public void onNext(Object result) {
				onQuestionsLoaded((List<QuestionItem>) result);
			}

			public void onQuestionsLoaded(List<QuestionItem> list) {
				super.onNext(list);
				adapter.setItems(list);
				// An empty list is treated as a missing questionnaire: a toast is shown and the
				// screen closes. Otherwise the edit button is set up again on every load.
				if (list.isEmpty()) {
					ToastUtil.showToast(QuestionnaireActivity.this, "问卷不存在");
					finish();
				} else {
					binding.actionbar.actionbarRight.setText("编辑");
					binding.actionbar.actionbarRight.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							QuestionnaireEditActivity.startActivityForResult2(QuestionnaireActivity.this,
									questionnaireId, questionnaireType, questionnaireTitle, adapter.getItems(), 99,
									getIntent().getBooleanExtra("is_allow_empty", false));
						}
					});
				}
			}
		}));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 99 matches the one passed to startActivityForResult2 by the edit button.
		if (requestCode == 99 && resultCode == RESULT_OK) {
			injectViews();
		}
	}

}

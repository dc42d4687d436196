/*
 * Searches a service's education articles by keyword and keeps the keys searched for as long as
 * this fragment instance lives. Each search moves its key to the front of the history, fetches
 * with the current account's token, and shows the articles, or the empty view when the adapter
 * ends up with none. Tapping a history row searches that key again. Tapping an article opens
 * EducationDetailActivity with request code 0x1001 and the sync id, refer bean and source read
 * from the arguments.
 */
package com.sellarel.doctor.team.education.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.education.EducationDetailActivity;
import com.sellarel.doctor.team.education.adapter.EducationAdapter;
import com.sellarel.doctor.team.education.adapter.TagAdapter;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.doctor.team.education.controller.EducationController;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the education articles of a service by keyword: the keywords searched so far (newest
 * first; a tap searches again), then the articles found or the no-result view. A tap on an article
 * opens it for a result on request 0x1001, which SearchEducationActivity hands back.
 */
public class SearchResultFragment extends ContentFragment {

    /**
     * Read once from the arguments in onCreateView and used for every search and every article
     * opened.
     */
    private int serviceId;
    private EditText keyword;
    private View empty;
    private final EducationAdapter results = new EducationAdapter();
    private final TagAdapter history = new TagAdapter(R.layout.item_education_history);
    /**
     * Held only in this instance and not saved in any Bundle, so a recreated fragment starts with
     * an empty history.
     */
    private final List<String> keywords = new ArrayList<>();

    public static SearchResultFragment newInstance(String patientId, int serviceId, int msgId, String isGroup, String syncId,
                                                   TeamReferBean referBean, int fromSource) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("patientid", patientId);
        args.putInt("serviceid", serviceId);
        args.putInt("msgid", msgId);
        args.putString("is_group", isGroup);
        args.putString("sync_id", syncId);
        args.putSerializable(TeamReferBean.TAG, referBean);
        args.putInt("key:from", fromSource);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_education, container, false);
        serviceId = getArguments().getInt("serviceid");
        keyword = (EditText) root.findViewById(R.id.et_keyword);
        empty = root.findViewById(R.id.tv_empty);
        RecyclerView historyView = (RecyclerView) root.findViewById(R.id.rv_history);
        historyView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyView.setAdapter(history);
        history.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The position indexes keywords, which lines up because the history adapter was
                // given a copy of keywords in the same order at the last search.
                keyword.setText(keywords.get(position));
                search(keywords.get(position));
            }
        });
        RecyclerView resultView = (RecyclerView) root.findViewById(R.id.rv_result);
        resultView.setLayoutManager(new LinearLayoutManager(getContext()));
        resultView.setAdapter(results);
        results.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                Bundle args = getArguments();
                // 0x1001 is 4096, the same request code TagEducationFragment passes.
                EducationDetailActivity.start(getActivity(), results.getData().get(position), serviceId, args.getString("sync_id"),
                        (TeamReferBean) args.getSerializable(TeamReferBean.TAG), 0x1001, args.getInt("key:from"));
            }
        });
        root.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keyword.getText().toString().trim());
            }
        });
        return root;
    }

    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Removing before adding keeps each key once: with [b, a], searching a gives [a, b], not
        // [a, b, a].
        keywords.remove(key);
        keywords.add(0, key);
        // A copy is passed so later edits to keywords do not change the adapter's list in place.
        history.setData(new ArrayList<>(keywords));
        // Only the keyword is sent, with tag and the other filters null; the token is read at each
        // search.
        addSubscription(new EducationController().fetchArticles(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), serviceId, key, null, null, null)
                .subscribe(new DispatchSubscribe<List<EducationArticle>>(getContext()) {
                    @Override
                    public void onSuccess(List<EducationArticle> articles) {
                        results.setData(articles);
                        // Checked against the adapter's count after setData, so an empty list
                        // shows the no-result view.
                        empty.setVisibility(results.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                }));
    }
}

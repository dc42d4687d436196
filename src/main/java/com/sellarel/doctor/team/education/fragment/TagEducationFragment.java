/*
 * Shows the articles of one tag of a service in a RecyclerView built in code, with no layout file.
 * onCreateView fetches articles using the account's token, the service id and the tag (keyword
 * null) and fills the adapter on success. A tap opens EducationDetailActivity only when the tapped
 * view is R.id.ll_education, passing the sync id, refer bean, request code 4096 and source from
 * the arguments.
 */
package com.sellarel.doctor.team.education.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.education.EducationDetailActivity;
import com.sellarel.doctor.team.education.adapter.EducationAdapter;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.doctor.team.education.controller.EducationController;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.List;

/**
 * The articles of one tag; a tap opens the article.
 */
public class TagEducationFragment extends ContentFragment {

    /**
     * Created with the fragment; each onCreateView gives it a new click listener and starts a new
     * fetch into it.
     */
    private final EducationAdapter adapter = new EducationAdapter();

    public static TagEducationFragment newInstance(int serviceId, String tag, String syncId, TeamReferBean referBean, int from) {
        TagEducationFragment fragment = new TagEducationFragment();
        Bundle args = new Bundle();
        args.putInt("serviceid", serviceId);
        args.putString("tag", tag);
        // Stored under "syncid", not the "sync_id" key SearchResultFragment uses; each fragment
        // reads back its own key.
        args.putString("syncid", syncId);
        args.putSerializable(TeamReferBean.TAG, referBean);
        args.putInt("key:from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on any other view in a row do nothing.
                if (view.getId() == R.id.ll_education) {
                    // 4096 equals the 0x1001 passed by SearchResultFragment, so both open the
                    // article with the same request code.
                    EducationDetailActivity.start(getActivity(), adapter.getData().get(position), args.getInt("serviceid"),
                            args.getString("syncid"), (TeamReferBean) args.getSerializable(TeamReferBean.TAG), 4096,
                            args.getInt("key:from"));
                }
            }
        });
        // Runs each time the view is created, so coming back to a page whose view was destroyed
        // fetches its articles again.
        addSubscription(new EducationController().fetchArticles(AccountProxy.getInstance().getAccount().getAccessToken(), args.getInt("serviceid"), null,
                        args.getString("tag"), null, null)
                .subscribe(new DispatchSubscribe<List<EducationArticle>>(getContext()) {
                    @Override
                    public void onSuccess(List<EducationArticle> articles) {
                        adapter.setData(articles);
                    }
                }));
        // The list itself is the fragment's whole view.
        return list;
    }
}

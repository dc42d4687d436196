/*
 * Main education page. It shows the doctor's own article list with pull-to-refresh, one tab per
 * tag backed by TagEducationFragment, and a tag picker panel. The fragment is the view of
 * EducationPresenter: it calls loadTags, loadArticles, loadAllTags and saveTags, and the presenter
 * answers through showTags, showArticles, showTagPicker, reload and hideLoading. An EventBus
 * registration between attach and detach reloads articles after a successful EducationEvent.
 * Results from the search screen and from reprints are handled in onActivityResult.
 */
package com.sellarel.doctor.team.education.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentEducationBinding;
import com.sellarel.doctor.team.education.EducationDetailActivity;
import com.sellarel.doctor.team.education.SearchEducationActivity;
import com.sellarel.doctor.team.education.adapter.EducationAdapter;
import com.sellarel.doctor.team.education.adapter.EducationPagerAdapter;
import com.sellarel.doctor.team.education.adapter.EducationPagerAdapter.PageItem;
import com.sellarel.doctor.team.education.adapter.TagListAdapter;
import com.sellarel.doctor.team.education.bean.EducationArticle;
import com.sellarel.doctor.team.education.event.EducationEvent;
import com.sellarel.doctor.team.education.mvp.EducationPresenter;
import com.sellarel.doctor.team.education.mvp.contract.EducationContract.EducationView;
import com.sellarel.doctor.team.bulletinboard.repository.BulletinRepository;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.util.ListUtils;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 宣教资料页。
 */
public class EducationFragment extends ContentFragment implements EducationView {
    FragmentEducationBinding binding;
    EducationPresenter presenter;
    EducationPagerAdapter tabAdapter;
    TagListAdapter tagListAdapter;
    /**
     * Taken from AccountProxy in onCreateView. Its access token is read fresh for each request.
     */
    Account account;

    private String token;
    private int msgId;
    private String syncId;
    private int serviceId;
    private String isGroup;
    private EducationAdapter educationAdapter;
    private TeamReferBean referBean;
    /**
     * Updated when the tab strip changes page.
     */
    private int currentTab = 0;

    public static EducationFragment newInstance(Bundle bundle) {
        EducationFragment educationFragment = new EducationFragment();
        educationFragment.setArguments(bundle);
        return educationFragment;
    }

    /**
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The order matters. readArguments fills serviceId before any request. initArticleList creates
     * educationAdapter, which bindListeners then uses. The presenter is attached before loadData,
     * so replies have a view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_education, container, false);

        account = AccountProxy.getInstance().getAccount();
        //绑定展示页。
        presenter = new EducationPresenter();
        presenter.attachView(this);

        readArguments();
        initTagList();
        initArticleList();

        bindListeners();

        loadData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaching the presenter keeps late replies from touching a binding that no longer
        // exists.
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * Missing ints read as 0 and is_group falls back to "N". The token read here is not used for
     * the requests, which take the account's token.
     */
    private void readArguments() {
        token = getArguments().getString("token");
        msgId = getArguments().getInt("msgid");
        syncId = getArguments().getString("syncid");
        serviceId = getArguments().getInt("serviceid");
        isGroup = getArguments().getString("is_group", "N");
        referBean = (TeamReferBean) getArguments().getSerializable(TeamReferBean.TAG);
    }

    private void initTagList() {
        // Four tag chips per row.
        binding.tagList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        tagListAdapter = new TagListAdapter();
        binding.tagList.setAdapter(tagListAdapter);

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagListAdapter != null) {
                    // Selected tags are sent as one comma-joined string. For example, [A, C] is
                    // sent as "A,C", and nothing selected is sent as "". The panel closes whether
                    // or not the save succeeds.
                    presenter.saveTags(getContext(), account.getAccessToken(), serviceId,
                            TextUtils.join(",", tagListAdapter.getSelectedTags()));
                }
                binding.tagPanel.setVisibility(View.GONE);
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tagPanel.setVisibility(View.GONE);
            }
        });
        // Tapping the dimmed area around the panel closes it.
        binding.tagPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tagPanel.setVisibility(View.GONE);
            }
        });
        // Setting a null listener still makes the content clickable. Taps inside it are used up
        // there and do not reach the panel's close listener.
        binding.tagPanelContent.setOnClickListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x65 is the request code used to start SearchEducationActivity. Its OK result is passed
        // up, and the host activity finishes. A 0x999 result must carry an EducationArticle under
        // "reprint", which is then published for this service.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x65) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else if (requestCode == 0x999) {
                EducationArticle article = (EducationArticle) data.getSerializableExtra("reprint");
                publishArticle(article);
            }
        }
    }

    private void initArticleList() {
        //数据支持。
        educationAdapter = new EducationAdapter();
        tabAdapter = new EducationPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(tabAdapter);
        binding.tabStrip.setViewPager(binding.viewPager);

        //展示列表支持。
        binding.myEducation.refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        binding.myEducation.refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.loadArticles(getContext(), account.getAccessToken(), serviceId, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The current item count is the next offset. For example, after 20 items the
                // request uses offset 20, and showArticles appends because the offset is not 0.
                presenter.loadArticles(getContext(), account.getAccessToken(), serviceId, educationAdapter.getItemCount());
            }
        });
        binding.myEducation.refreshList.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        binding.myEducation.refreshList.getRefreshableView().addItemDecoration(new SimpleItemDecoration(getContext()));
        binding.myEducation.refreshList.getRefreshableView().setAdapter(educationAdapter);
    }

    public void bindListeners() {
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's "key:from" falls back to -100 when missing, and is passed on so the
                // search screen can decide whether to relay results.
                int source = getArguments().getInt("key:from", -100);
                SearchEducationActivity.start(EducationFragment.this, syncId, serviceId,
                        msgId, 0x65, isGroup, syncId, referBean, source);
            }
        });

        binding.editTagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadAllTags(getContext());
            }
        });

        // Only the selected page index is kept. Scroll callbacks are ignored.
        binding.tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The empty view shows only on the "my education" tab while its adapter is empty.
                // The "all" tab always hides it.
                binding.emptyView.setVisibility(checkedId == R.id.rb_my_education ?
                        educationAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE : View.GONE);
                binding.myEducation.refreshList.setVisibility(checkedId == R.id.rb_my_education ? View.VISIBLE : View.GONE);
                binding.allEducationLayout.setVisibility(checkedId == R.id.rb_all_education ? View.VISIBLE : View.GONE);
            }
        });

        educationAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (view.getId() == R.id.ll_education) {
                    // position indexes the adapter's current data, so it must match what
                    // showArticles last set.
                    EducationArticle bulletin = educationAdapter.getData().get(position);

                    EducationDetailActivity.start(getActivity(), bulletin, serviceId, syncId, referBean,
                            4096,
                            getArguments().getInt("key:from", -1));
                }
            }
        });
    }

    /**
     * Reloads both the tag tabs and the first page of the doctor's articles.
     */
    public void loadData() {
        presenter.loadTags(getContext(), account.getAccessToken(), serviceId);
        presenter.loadArticles(getContext(), account.getAccessToken(), serviceId, 0);
    }

    /**
     * Rebuilds the tab pages in the order of the new tags. Pages for tags already shown are
     * reused, so their fragments are not recreated, and tags no longer in the list drop out. For
     * example, shown [A, B] and new [B, C] give [old B, new C]. A null or empty list leaves the
     * current tabs as they are.
     */
    @Override
    public void showTags(List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        List<PageItem> loadedPages = new ArrayList<>();
        List<PageItem> oldPages = tabAdapter.getPages();
        List<String> displayTagList = tabAdapter.getTags();
        if (oldPages == null) {
            oldPages = new ArrayList<>();
        }
        for (String tag : tags) {
            //显示过的页面，不再重建。
            if (displayTagList.contains(tag)) {
                for (PageItem page : oldPages) {
                    if (TextUtils.equals(page.tag, tag)) {
                        loadedPages.add(page);
                        break;
                    }
                }
            } else {
                PageItem pageItem = new PageItem();
                pageItem.tag = tag;
                pageItem.fragment = TagEducationFragment.newInstance(serviceId, tag, syncId, referBean, getArguments().getInt("key:from", -1));
                loadedPages.add(pageItem);
            }
        }
        tabAdapter.setPages(loadedPages);
        binding.tabStrip.notifyDataSetChanged();
    }

    @Override
    public void showTagPicker(List<String> tags) {
        // setTags must run first: it sizes the selection list that markSelected writes into. Only
        // tags that already have a tab start out selected.
        tagListAdapter.setTags(tags);
        List<String> displayedTags = tabAdapter.getTags();
        tagListAdapter.markSelected(displayedTags);
        binding.tagPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void reload() {
        loadData();
    }

    @Override
    public void hideLoading() {
        binding.myEducation.refreshList.onRefreshComplete();
    }

    @Override
    public void showArticles(List<EducationArticle> bulletins, int offset) {
        // An empty result shows the empty view only while the adapter holds no items; items
        // already in the adapter stay.
        if (ListUtils.isEmpty(bulletins)) {
            binding.emptyView.setVisibility(educationAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            if (offset == 0) {
                educationAdapter.setData(bulletins);
            } else {
                educationAdapter.addData(bulletins);
            }
        }
        // The refresh spinner stops whether or not any items arrived.
        binding.myEducation.refreshList.onRefreshComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EducationEvent event) {
        // Only a successful event triggers a reload, and it fetches from offset 0, replacing the
        // list. Failures change nothing.
        if (event.getResult() == EducationEvent.EventResult.Successfully) {
            presenter.loadArticles(getContext(), account.getAccessToken(), serviceId, 0);
        }
    }

    public int getServiceId() {
        return serviceId;
    }

    /**
     * Publishes the reprinted article's title and url to this service. After a reply, the
     * subscriber's own onNext runs first, then loadData refreshes the tags and articles.
     */
    private void publishArticle(final EducationArticle article) {
        Observable<ApiResult> apiResultObservable = BulletinRepository.publishArticle(AccountProxy.getInstance().getAccount().getAccessToken(),
                serviceId, 1, article.title, article.url);
        addSubscription(apiResultObservable.subscribe(new ContextSubscriber(getContext(), "正在发表，请稍候……") {
            @Override
            public void onNext(Object o) {
                ApiResult apiResult = (ApiResult) o;
                onArticlePublished(apiResult);
            }

            public void onArticlePublished(ApiResult result) {
                super.onNext(result);
                loadData();
            }
        }));
    }
}

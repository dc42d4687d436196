/*
 * Builds a tabbed pager for one team message. The message detail page comes first, then an extra
 * web tab when messageType is 1, then the patient record page, and finally web tabs added later
 * from article links fetched from the server. onCreateView caches its view and builds everything
 * in a fixed order: the arguments are read before the pages are built, and the pager is set up
 * last, using both the page list and the views. When a tab is selected, currentPage is updated,
 * the host's PageSwitchCallback is told whether the page is native or web-based, and the host's
 * right action bar text is shown only on the message tab.
 */
package com.sellarel.doctor.team.msg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.ArticleLink;
import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.doctor.team.msg.adapter.TabPagerAdapter;
import com.sellarel.doctor.team.msg.callback.MsgDetailsPage;
import com.sellarel.doctor.team.msg.callback.PageSwitchCallback;
import com.sellarel.doctor.team.msg.fragment.message.MessageDetailFragment;
import com.sellarel.doctor.team.patient.data.fragment.PatientDataFragment;
import com.sellarel.doctor.team.patient.data.fragment.PatientPersonalInfoFragment;
import com.sellarel.doctor.team.patient.data.fragment.WebPageFragment;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.network.ServerConfig;
import com.sellarel.framework.view.viewpager.TabPagePatientIndicator;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailsFragment extends ContentFragment implements MsgDetailsPage {
    /**
     * Set only when the host context implements PageSwitchCallback; when it is null, every
     * page-switch notification is skipped.
     */
    PageSwitchCallback callback;
    private View rootView;
    private TeamMessageBase messageBase;
    private TabPagePatientIndicator indicator;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * The fragment of the selected tab; setupPager starts it at index 0 and onPageSelected
     * replaces it, and onResume reads it.
     */
    private ContentFragment currentPage;
    /**
     * The list handed to the adapter in setupPager; loadHeaders appends to it later and then
     * notifies the adapter and the indicator.
     */
    private List<TabPagerAdapter.TabItem> pageItems = new ArrayList<>();
    /**
     * The index of the selected tab, which refresh uses to pick the page to refresh.
     */
    private int currentPosition = 0;

    /**
     * The message is stored in the arguments under TeamMessageBase.TAG, and readArguments reads it
     * back, so the fragment must be created here.
     */
    public static MsgDetailsFragment newInstance(TeamMessageBase base) {
        MsgDetailsFragment fragment = new MsgDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TeamMessageBase.TAG, base);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PageSwitchCallback) {
            callback = (PageSwitchCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view reuses the cached root, so the pages, the adapter and the fetch are not
        // built a second time.
        if (this.rootView != null) {
            return rootView;
        }
        this.rootView = inflater.inflate(R.layout.fragment_msg_details_center, container, false);
        // This order matters: loadPages needs messageBase, and setupPager needs both pageItems and
        // the views found by initIndicator.
        readArguments();
        loadPages();
        initIndicator();
        setupPager();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentPage instanceof MessageDetailFragment) {
            ((MessageDetailFragment) currentPage).updateActivityVisibility();
        }
    }

    public void loadPages() {
        // A non-empty list means the pages were already built; without this check the tabs would
        // be added twice.
        if (pageItems.isEmpty()) {
            String url = ServerConfig.getHost();
            Patient patient = new Patient();
            // A local Patient carries the current account's token and the message's patient and
            // service ids to the record tab.
            patient.setAccessToken(AccountProxy.getInstance().getCurrentAccount().getAccessToken());
            patient.setId(messageBase.patientId);
            patient.setServiceId(messageBase.serviceId);

            // The message tab is always at index 0, and both setupPager and selectMessage rely on
            // this.
            pageItems.add(new TabPagerAdapter.TabItem(MessageDetailFragment.newInstance(messageBase), messageBase.title));

            // When messageType is 1 the extra tab takes index 1 and the record moves to index 2.
            // For example, patientId 42 and serviceId 7 give host +
            // "/doctorApp/peekService?syncid=42&type=normal_consult&serviceid=7".
            if (messageBase.messageType == 1) {
                pageItems.add(new TabPagerAdapter.TabItem(WebPageFragment.newInstance(
                        url + String.format("/doctorApp/peekService?syncid=%s&type=%s&serviceid=%s",
                                patient.getId() + "", "normal_consult", patient.getServiceId() + "")
                        , patient.getServiceId(), patient.getId(), "历史咨询")
                        , "历史咨询"));
            }

            pageItems.add(new TabPagerAdapter.TabItem(PatientPersonalInfoFragment.newInstance(patient), "患者病历"));
            // The fetch starts after the fixed tabs are added, so the fetched tabs always come
            // after them.
            loadHeaders(messageBase.serviceId, messageBase.patientId);
        }
    }

    private void loadHeaders(final int serviceId, final int patientId) {
        String accessToken = AccountProxy.getInstance().getCurrentAccount().getAccessToken();
        // Requests the article links for this service and patient, with a fixed third argument of
        // 2; the subscription is registered with the base class through addSubscription.
        addSubscription(PatientTasks.getArticleLinks(accessToken,
                        Integer.valueOf(serviceId), Integer.valueOf(patientId),
                        Integer.valueOf(2))
                .subscribe(new DispatchSubscribe<List<ArticleLink>>(getContext()) {
                    @Override
                    public void onNext(List<ArticleLink> articleLinks) {
                        super.onNext(articleLinks);
                        for (ArticleLink link : articleLinks) {
                            // links to check-up pages get no tab
                            if (link.url == null || !link.url.toLowerCase().contains("check")) {
                                TabPagerAdapter.TabItem tabItem = new TabPagerAdapter.TabItem(
                                        WebPageFragment.newInstance(link.url, serviceId, patientId, link.title)
                                        , link.title);
                                pageItems.add(tabItem);
                            }
                        }
                        // Both the indicator and the adapter are told about the change so the tab
                        // strip and the pager show the new pages; both fields are assigned in
                        // setupPager.
                        indicator.notifyDataSetChanged();
                        pagerAdapter.notifyDataSetChanged();
                    }
                })
        );
    }

    private void readArguments() {
        messageBase = (TeamMessageBase) getArguments().getSerializable(TeamMessageBase.TAG);
    }

    private void initIndicator() {
        indicator = (TabPagePatientIndicator) rootView.findViewById(R.id.indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        setPageListener();
    }

    private void setupPager() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTabs(pageItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        currentPage = pageItems.get(0).fragment;
        indicator.setViewPager(viewPager);
        if (callback != null) {
            // Tab 0 is the message page, so the host gets true, the same value onPageSelected
            // gives for non-web pages.
            callback.onPageSwitched(true);
        }
    }

    private void setPageListener() {
        // The listener is registered on the indicator rather than on the pager; setupPager
        // attaches the pager to the indicator afterwards.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                try {
                    currentPage = pageItems.get(currentPosition).fragment;
                    // False goes to the host for WebPageFragment and PatientDataFragment pages,
                    // and true for any other page.
                    if (currentPage instanceof WebPageFragment || currentPage instanceof PatientDataFragment) {
                        if (callback != null) {
                            callback.onPageSwitched(false);
                        }
                    } else {
                        if (callback != null) {
                            callback.onPageSwitched(true);
                        }
                    }

                    if (currentPage instanceof MessageDetailFragment) {
                        ((MessageDetailFragment) currentPage).updateActivityVisibility();
                        // The right action bar text belongs to the host activity and is made
                        // visible only while the message tab is selected.
                        getActivity().findViewById(R.id.actionbar_right_text).setVisibility(View.VISIBLE);
                    } else {
                        getActivity().findViewById(R.id.actionbar_right_text).setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void refresh() {
        // Refresh is delegated to the fragment at currentPosition.
        ContentFragment fragment = pageItems.get(currentPosition).fragment;
        if (fragment != null) {
            fragment.refresh();
        }
    }

    @Override
    public boolean selectMessage(int position) {
        // The argument is compared with messageId, not with a tab index. For example,
        // selectMessage(15) with messageId 15 jumps to tab 0 and returns true; any other value
        // changes nothing and returns false.
        if (position == messageBase.messageId) {
            currentPosition = 0;
            viewPager.setCurrentItem(0);
            return true;
        } else {
            return false;
        }
    }
}

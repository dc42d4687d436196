/*
 * Shows the patient list of one team service and handles searching, paging, alphabet jumps and
 * ID-card reads for that service. The view tree and adapter are built once, and the cached root
 * view is returned on later onCreateView calls. Each start reloads the first page and the service
 * info, and each resume refreshes the verification counts and attaches the card reader.
 * lastJoinTime is the shared paging cursor: when it is null, the next result replaces the list,
 * and otherwise the result is appended. The static TeamReferBean.patientCountMap caches the shown
 * count per service, and that count feeds the search hint.
 */
package com.sellarel.doctor.team.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.sort.AssortView;
import com.sellarel.cloud.comp.cardreader.CardInfo;
import com.sellarel.cloud.comp.cardreader.CardReaderManager;
import com.sellarel.cloud.comp.cardreader.SinCardReaderProxy;
import com.sellarel.cloud.comp.cardreader.listener.OnCardReadListener;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.bean.ServiceInfo;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.bean.event.RemovePatientEvent;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.ContextSubscriber;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.doctor.team.home.TeamHomeActivity;
import com.sellarel.doctor.team.member.result.SuspendInfo;
import com.sellarel.doctor.team.msg.SendMessageGroupSelectActivity;
import com.sellarel.doctor.team.msg.fragment.ReadCardSettingActivity;
import com.sellarel.doctor.team.patient.add.AddPatientActivity;
import com.sellarel.doctor.team.patient.cluster.ClusterManagerActivity;
import com.sellarel.doctor.team.patient.data.fragment.PatientNewUserActivity;
import com.sellarel.doctor.team.patient.data.fragment.adapters.ListPatientAdapter;
import com.sellarel.doctor.team.patient.jionvalid.JoinValidationActivity;
import com.sellarel.framework.BridgeLog;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.MainThreadScheduler;
import com.sellarel.framework.util.NetworkUtil;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.AppConfig;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.widget.SearchView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the listener for its own SearchView and for CardReaderManager callbacks, so search and
 * card events arrive here directly rather than through separate objects.
 */
public class TeamPatientFragment extends ContentFragment implements View.OnClickListener, OnCardReadListener,
        SearchView.OnSearchListener, SearchView.OnCloseListener, SearchView.OnQueryTextListener {

    /**
     * Holds the running keyword query, so searchPatients can cancel it before starting the next
     * one.
     */
    Subscription searchSubscription;
    private SearchView searchView;
    private RecyclerView recyclerView;
    /**
     * Created once in initRecyclerView and reused across view recreations; it holds both the paged
     * list and any search results.
     */
    private ListPatientAdapter patientAdapter;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerViewHeader recyclerViewHeader;
    /**
     * Read from the fragment arguments in onCreateView; its serviceId keys every request and the
     * count cache.
     */
    private TeamReferBean teamReferBean;
    private LinearLayout llEmptyHint, llHead, llGroupMessage, llCluster, llCard, llAddPatient;
    private RelativeLayout rlNewUser, rlNowMeasure,rlUserVry;
    private TextView tvNewUserRedDot, tvNumberNowMeasure, tvNoData,tvVryCount;
    private AssortView assortView;
    private View rootView;
    /**
     * Captured in onAttach; its access token authorizes most requests made here.
     */
    private Account account;
    /**
     * Only one list load runs at a time, because loadPatients unsubscribes this before starting a
     * new one.
     */
    private Subscription loadSubscription;
    /**
     * Last card read; kept so the fetch callback can build a new patient from the same card data.
     */
    private CardInfo cardReader;
    /**
     * Paging cursor holding the join time of the last shown patient. For example, after a page
     * ending with join time 1500, the next pull-up query passes 1500 and its results are appended.
     */
    private Integer lastJoinTime = null;

    /**
     * Stores the bean under TeamReferBean.TAG; onCreateView reads it back from that key.
     */
    public static TeamPatientFragment newInstance(TeamReferBean referBean) {
        TeamPatientFragment fragment = new TeamPatientFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TeamReferBean.TAG, referBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched before any view exists, so every later request can use its token.
        account = AccountProxy.getInstance().getCurrentAccount();
    }

    /**
     * Registration is guarded because this can run again while the fragment instance survives;
     * onDestroy undoes it. Returning the cached rootView skips all view setup on later calls, so
     * listeners and subscriptions are bound only once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (rootView != null) {
            return rootView;
        } else {
            // Only read the first time; a bean already held is kept.
            if (teamReferBean == null && getArguments().containsKey(TeamReferBean.TAG))
                teamReferBean = (TeamReferBean) getArguments().getSerializable(TeamReferBean.TAG);
            rootView = inflater.inflate(R.layout.fragment_team_patient, container, false);
            searchView = (SearchView) rootView.findViewById(R.id.search_view);
            pullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.rlv_patient);
            recyclerViewHeader = (RecyclerViewHeader) rootView.findViewById(R.id.rvh_header);
            llHead = (LinearLayout) rootView.findViewById(R.id.ll_head);
            llEmptyHint = (LinearLayout) rootView.findViewById(R.id.ll_empty_hint);
            llGroupMessage = (LinearLayout) rootView.findViewById(R.id.ll_group_message);
            llCluster = (LinearLayout) rootView.findViewById(R.id.ll_cluster);
            llAddPatient = (LinearLayout) rootView.findViewById(R.id.ll_add_patient);
            llCard = (LinearLayout) rootView.findViewById(R.id.ll_card);
            rlNewUser = (RelativeLayout) rootView.findViewById(R.id.rl_new_user);
            rlNowMeasure = (RelativeLayout) rootView.findViewById(R.id.rl_now_measure);
            tvNewUserRedDot = (TextView) rootView.findViewById(R.id.tv_new_user_red_dot);
            tvNumberNowMeasure = (TextView) rootView.findViewById(R.id.tv_number_now_measure);
            tvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
            assortView = (AssortView) rootView.findViewById(R.id.assort_patient);
            tvVryCount = (TextView) rootView.findViewById(R.id.tv_vry_count);
            rlUserVry = (RelativeLayout) rootView.findViewById(R.id.rl_user_vry);
            // Count cached as a string under the serviceId string. A missing or empty entry shows
            // as 0 in the hint until the first load writes the real size.
            String numberText = TeamReferBean.patientCountMap.get(teamReferBean.serviceId + "");
            if (TextUtils.isEmpty(numberText)) {
                numberText = "0";
            }
            searchView.setHint(getString(R.string.team_patient_all_num, String.valueOf(numberText)));
            // The adapter must exist before loadPatients runs in onStart, and the assort callback
            // and click bindings both use it.
            initRecyclerView();
            setupAssortView();
            bindClickListeners();
            return rootView;
        }
    }

    /**
     * Copies the suspend status, description and time from the event into the shared bean, so
     * screens opened later with this bean get the new values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuspendChange(SuspendInfo info) {
        if (teamReferBean != null) {
            teamReferBean.suspend = info.getSuspendStatus();
        }
        teamReferBean.suspendDesc = info.getSuspendDesc();
        teamReferBean.suspendTime = info.getSuspendTime();
    }

    /**
     * Shows the verification row only when needValidate is nonzero: for example, 1 makes it
     * visible and 0 removes it from the layout.
     */
    private void loadServiceInfo() {
        addSubscription(TeamDoctorRequests.getServiceInfo(account.getAccessToken(), teamReferBean.serviceId).subscribe(new DispatchSubscribe<ServiceInfo>(getContext()) {
            @Override
            public void onNext(ServiceInfo result) {
                super.onNext(result);
                if (result.needValidate != 0) {
                    rlUserVry.setVisibility(View.VISIBLE);
                } else {
                    rlUserVry.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Called on every resume. It reads new_num as a string and wait_num as an int from the JSON
     * reply.
     */
    private void loadVerifyCount() {
        addSubscription(TeamMemberRequests.getBindStatus(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), String.valueOf(teamReferBean.serviceId)).subscribe(new DispatchSubscribe<JsonObject>(getContext()) {
            @Override
            public void onNext(JsonObject result) {
                super.onNext(result);
                String new_num = result.get("new_num").getAsString();
                int wait_num = result.get("wait_num").getAsInt();
                // The red dot shows the count only when new_num is non-empty and not "0". For
                // example, "3" shows 3, while "0" hides the dot but keeps its space, because
                // INVISIBLE is used rather than GONE.
                if (!TextUtils.isEmpty(new_num) && !TextUtils.equals("0", new_num)) {
                    tvNewUserRedDot.setVisibility(View.VISIBLE);
                    tvNewUserRedDot.setText(new_num);
                } else {
                    tvNewUserRedDot.setVisibility(View.INVISIBLE);
                }

                // Zero or negative wait_num gives a fixed message; any positive count is shown as
                // the number followed by fixed text.
                if (wait_num <= 0) {
                    tvVryCount.setText("无患者验证");
                } else {
                    tvVryCount.setText(wait_num + "位患者等待验证");
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Matches the guarded register in onCreateView, so events stop arriving once the fragment
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * flashList is passed to the query as its paging argument, and 0 also clears the cursor so the
     * result replaces the list. loadMore passes the current total, for example 20, which keeps the
     * cursor so the next page is appended.
     */
    private void loadPatients(int flashList) {
        if (flashList == 0) lastJoinTime = null;
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) loadSubscription.unsubscribe();
        // The two branches differ only in the subscriber class, chosen by whether the list already
        // has items. Both send results to showPatients and end the refresh indicator on error.
        if (patientAdapter.getItemCount() > 0) {
            loadSubscription = PatientTasks.queryPatients(account.getAccessToken(), teamReferBean.serviceId,
                    null, flashList, lastJoinTime, null).subscribe(new DispatchSubscribe<List<Patient>>(getContext()) {
                @Override
                public void onNext(List<Patient> patients) {
                    super.onNext(patients);
                    showPatients(patients);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    stopRefreshing();
                }
            });
        } else {
            loadSubscription = PatientTasks.queryPatients(account.getAccessToken(), teamReferBean.serviceId,
                    null, flashList, lastJoinTime, null).subscribe(new ContextSubscriber<List<Patient>>(getContext(), "") {
                @Override
                public void onNext(List<Patient> patients) {
                    super.onNext(patients);
                    showPatients(patients);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    stopRefreshing();
                }
            });
        }
    }

    /**
     * Decides between appending and replacing from lastJoinTime before moving the cursor, then
     * updates counts, hint and visibility from the merged list.
     */
    private void showPatients(List<Patient> patients) {
        stopRefreshing();
        if (lastJoinTime != null) {
            patientAdapter.addPatients(patients);
        } else {
            patientAdapter.setPatients(patients);
        }
        // Zero recording patients gives a fixed message; otherwise the count is followed by fixed
        // text.
        tvNumberNowMeasure.setText(
                patientAdapter.countRecording() == 0 ? "无患者监测" : patientAdapter.countRecording() + "位患者正在测量");
        // This is the adapter's whole list after the merge, so the cached count is the total shown
        // rather than the page size. For example, 20 shown plus 15 appended caches 35.
        List<Patient> showingList = patientAdapter.getPatients();
        if (showingList != null) {
            TeamReferBean.patientCountMap.put(teamReferBean.serviceId + "", showingList.size() + "");
            searchView.setHint(getString(R.string.team_patient_all_num, String.valueOf(showingList.size())));
        }
        // On an empty list the cursor keeps its previous value, and the empty-hint layout is
        // shown.
        if (!showingList.isEmpty() ) {
            lastJoinTime = showingList.get(showingList.size()-1).getJoinTime();
            llEmptyHint.setVisibility(View.GONE);
        } else {
            llEmptyHint.setVisibility(View.VISIBLE);
        }
        // Clears any no-data text left by a search and shows the list, header and index again.
        showEmptyHint(null);
        llHead.setVisibility(View.VISIBLE);
        rlNewUser.setVisibility(View.VISIBLE);
        assortView.setVisibility(View.VISIBLE);
    }

    /**
     * Every entry is throttled to its first click per second, so a double tap opens its screen
     * once.
     */
    private void bindClickListeners() {
        addSubscription(RxView.clicks(llGroupMessage).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        SendMessageGroupSelectActivity.start(getContext(), teamReferBean, false);
                    }
                }));
        addSubscription(RxView.clicks(llCluster).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(getContext(), ClusterManagerActivity.class);
                        intent.putExtra("serviceGroup", teamReferBean);
                        // Request code 563 is matched in onActivityResult, which clears the paging
                        // cursor when this screen returns.
                        startActivityForResult(intent, 563);
                    }
                }));
        addSubscription(RxView.clicks(llAddPatient).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AddPatientActivity.start(getActivity(), teamReferBean.serviceId);
                    }
                }));
        addSubscription(RxView.clicks(llCard).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ReadCardSettingActivity.start(getActivity());
                    }
                }));
        addSubscription(RxView.clicks(rlNewUser).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        PatientNewUserActivity.start(getContext(), teamReferBean.serviceId + "");
                    }
                }));
        addSubscription(RxView.clicks(rlNowMeasure).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The now-measuring screen receives the adapter's recording patients, and
                        // it opens only when the network is available; otherwise a toast is shown.
                        if (NetworkUtil.isNetworkAvailable(getContext())) {
                            TeamPatientNowMeasureActivity.start(getContext(),
                                    patientAdapter.getRecordingPatients());
                        } else {
                            ToastUtil.show(getContext(), "当前网络不可用，请检查网络设置");
                        }
                    }
                }));
        addSubscription(RxView.clicks(rootView.findViewById(R.id.tv_team_home)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        TeamHomeActivity.start(getContext(), teamReferBean);
                    }
                }));

        searchView.setOnQueryTextListener(this);
        searchView.setOnSearchClickListener(this);
        searchView.setOnCloseListener(this);
        searchView.setOnSearchListener(this);
        // Paging starts disabled. Only onQueryTextChange with empty text enables pull-from-end,
        // and every search disables it again.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshRecyclerView.setPullToRefreshOverScrollEnabled(false);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            // Pull-down is a no-op; only pull-from-end triggers a load.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMore();
            }
        });
        rlUserVry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinValidationActivity.start(getContext(),teamReferBean.serviceId);
            }
        });
    }

    /**
     * Touching a letter scrolls to the adapter's first row for that letter, and a space scrolls to
     * the top. A letter with no rows leaves the position unchanged, but the popup still shows it.
     */
    private void setupAssortView() {
        assortView.setAssortMode(AssortView.AssortMode.ALL);
        assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // Inflated once with the listener, so every touch reuses the same popup content view.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_menu_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.content);
            PopupWindow popupWindow;

            @Override
            public void onTouchAssort(String s, int position, char character) {
                int index = patientAdapter.indexOfLetter(character);
                if (index != -1) {
                    ((LinearLayoutManager) ((RecyclerView) pullToRefreshRecyclerView.getRefreshableView()).getLayoutManager())
                            .scrollToPositionWithOffset(index, 0);
                } else if (character == ' ') {
                    ((LinearLayoutManager) ((RecyclerView) pullToRefreshRecyclerView.getRefreshableView()).getLayoutManager())
                            .scrollToPositionWithOffset(0, 0);
                }
                // The 250 by 250 popup is created and shown on the first touch and only updated
                // after that; onTouchUp dismisses it and nulls it, so the next touch creates a
                // fresh one.
                if (popupWindow != null) {
                    textView.setText(s);
                } else {
                    popupWindow = new PopupWindow(view, 250, 250, false);
                    popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                textView.setText(s);
            }

            @Override
            public void onTouchUp() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
            }
        });
    }


    /**
     * Loads only while the adapter's showingAll flag is set, passing the current total as
     * flashList. Otherwise it just ends the refresh indicator, so the pull does nothing.
     */
    private void loadMore() {
        if (patientAdapter.showingAll) {
            loadPatients(patientAdapter.getAllCount());
            pullToRefreshRecyclerView.setRefreshCompletedWhenRefreshOver();
        } else {
            stopRefreshing();
        }
    }

    /**
     * The null check keeps the layout manager, decoration and adapter from being added twice. The
     * header is attached after the adapter is set.
     */
    private void initRecyclerView() {
        if (patientAdapter == null) {
            recyclerView = pullToRefreshRecyclerView.getRefreshableView();
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new SimpleItemDecoration(getActivity()));
            patientAdapter = new ListPatientAdapter(getActivity());
            recyclerView.setAdapter(patientAdapter);
            recyclerViewHeader.attachTo(recyclerView);
        }
    }

    /**
     * Called after every result and error; it completes the refresh only when one is actually
     * running.
     */
    private void stopRefreshing() {
        if (pullToRefreshRecyclerView.isRefreshing()) {
            pullToRefreshRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Blank or whitespace-only text is ignored. Returning false leaves any default submit handling
     * of the SearchView in place.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        if (s != null && !TextUtils.isEmpty(s.trim())) {
            searchView.clearFocus();
            searchPatients(s);
        }
        return false;
    }


    /**
     * Clearing the query restores the full list and re-enables paging. Any other text searches on
     * each change, so typing "ab" starts two queries, and the first is cancelled by the second.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            patientAdapter.refresh();
            showEmptyHint(null);
            pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            searchPatients(newText);
        }
        return true;
    }

    /**
     * Cancels the previous search and disables paging, then queries with only the keyword and no
     * paging arguments. A non-empty result goes to the adapter's search list; a null or empty
     * result shows a fixed no-data message in place of the list.
     */
    private void searchPatients(String keyWord) {
        MainThreadScheduler.unsubscribe(searchSubscription);
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        searchSubscription = PatientTasks.queryPatients(account.getAccessToken(), teamReferBean.serviceId,
                null, null, null, keyWord)
                .subscribe(new DispatchSubscribe<List<Patient>>(getContext()) {
                    @Override
                    public void onNext(List<Patient> searchPatients) {
                        super.onNext(searchPatients);
                        stopRefreshing();
                        llEmptyHint.setVisibility(View.GONE);
                        if (searchPatients != null && !searchPatients.isEmpty()) {
                            showEmptyHint(null);
                            patientAdapter.setSearchPatients(searchPatients);
                        } else {
                            showEmptyHint("没有搜到该患者");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * A non-null message shows the text and hides the list, index, new-user row and header; null
     * reverses every one of those. llEmptyHint is set separately by the callers.
     */
    private void showEmptyHint(String s) {
        if (s != null) {
            tvNoData.setText(s);
            tvNoData.setVisibility(View.VISIBLE);
            pullToRefreshRecyclerView.setVisibility(View.GONE);
            assortView.setVisibility(View.GONE);
            rlNewUser.setVisibility(View.GONE);
            llHead.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
            assortView.setVisibility(View.VISIBLE);
            rlNewUser.setVisibility(View.VISIBLE);
            llHead.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public void onSearch() {
        // The query is trimmed and routed through onQueryTextSubmit, so the same blank check
        // applies.
        CharSequence keyWord = searchView.getQuery();
        if (!TextUtils.isEmpty(keyWord)) {
            onQueryTextSubmit(keyWord.toString().trim());
        }
    }

    /**
     * Every start resets the cursor and reloads the first page, so returning from another screen
     * shows fresh data.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadPatients(0);
        loadServiceInfo();
    }

    /**
     * A new reader is set and this fragment is added as a listener on each resume. Reading starts
     * only if a reader is connected, and onPause removes the listener and stops reading, so cards
     * are handled only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        CardReaderManager.getInstance().setReader(CardReaderManager.createReader(getContext(), 1));
        CardReaderManager.getInstance().addListener(this);
        if (CardReaderManager.isConnected(getContext())) {
            CardReaderManager.getInstance().startRead();
        }
        loadVerifyCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        CardReaderManager.getInstance().removeListener(this);
        CardReaderManager.getInstance().stopRead();
    }

    /**
     * Looks up the patient by the card's ID number. With code 0 and data present, a member opens
     * directly and a non-member is first added to the service; other codes are ignored. The
     * isDetached check drops replies that arrive after the fragment is detached.
     */
    @Override
    public void onCardRead(CardInfo cardReader) {
        this.cardReader = cardReader;
        PatientTasks.fetchPatient(getActivity(), account.getAccessToken(), teamReferBean.serviceId, this.cardReader.getIdCard(), new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                if (isDetached()) return;
                switch (code) {
                    case 0:
                        if (data != null) {
                            Patient patient = (Patient) data;
                            patient.setServiceId(teamReferBean.serviceId);
                            if (patient.isMember()) {
                                openPatientData(patient);
                            } else {
                                addPatientToService(patient);
                            }
                        }
                        break;
                    case 41200:
                        // no patient for this card yet: create one from the card data
                        addPatientFromCard(TeamPatientFragment.this.cardReader);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sets otherId to -1 before the transfer. The reply is then fed straight to onEventMainThread
     * rather than through EventBus, which reloads the list and raises the cached count before the
     * patient's data screen opens.
     */
    private void addPatientToService(Patient patient) {
        patient.setOtherId(-1);
        PatientTasks.transferPatientWithoutDialog(account.getAccessToken(), patient, 1, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                if (isDetached()) return;
                Patient.AddPatient event = new Patient.AddPatient();
                event.flashList = 1;
                onEventMainThread(event);
                Patient patient = (Patient) data;
                patient.setServiceId(teamReferBean.serviceId);
                openPatientData(patient);
            }
        });
    }

    /**
     * Builds a new patient from the card's name and ID number for this service. The callback
     * returns early when the fragment is detached or no patient came back.
     */
    private void addPatientFromCard(CardInfo cardReader) {
        if (cardReader != null) {
            Patient patient = new Patient();
            patient.setNickName(cardReader.getName());
            patient.setIdCard(cardReader.getIdCard());
            patient.setServiceId(teamReferBean.serviceId);
            PatientTasks.transferPatient(getActivity(), account.getAccessToken(), patient, 1, new ResultCallback() {
                @Override
                public void onResult(int code, Object data) {
                    if (isDetached() || data == null) return;
                    Patient.AddPatient event = new Patient.AddPatient();
                    event.flashList = 1;
                    onEventMainThread(event);
                    Patient patient = (Patient) data;
                    patient.setServiceId(teamReferBean.serviceId);
                    openPatientData(patient);
                }
            });
        }
    }

    private void openPatientData(Patient patient) {
        PatientDataActivity.start(getActivity(), patient);
    }

    @Override
    public void onMessage(String info) {
        if (!info.equals("读卡为：null")) {
            if (AppConfig.DEBUG_LOG || AppConfig.DEBUG) {
                BridgeLog.e(SinCardReaderProxy.class.getSimpleName(), info);
            }
            if (info.contains("toast://")) {
                ToastUtil.show(getActivity(), info.replace("toast://", ""));
            }
        }
    }

    /**
     * Removes the patient on the server, and on success resets the cursor and reloads the first
     * page. The cached count is then rewritten by showPatients from the new list size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removePatient(RemovePatientEvent event) {
        if (event != null) {
            addSubscription(PatientTasks.removeTeamPatient(AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                    teamReferBean.serviceId, event.getPatientId()).subscribe(new DispatchSubscribe<ApiResult>(getContext()) {
                @Override
                public void onNext(ApiResult result) {
                    super.onNext(result);
                    lastJoinTime = null;
                    loadPatients(0);
                }
            }));
        }
    }

    /**
     * Returning from the cluster screen clears the cursor, so the next load replaces the list
     * instead of appending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 563) {
            lastJoinTime = null;
        }
    }

    /**
     * Only events with flashList 1 act. The first page is reloaded and the cached count is raised
     * at once: "12" becomes 13, while a missing or non-numeric entry makes Integer.valueOf throw,
     * the exception is caught, and the count becomes 1. showPatients later overwrites the count
     * with the real shown size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Patient.AddPatient event) {
        if (event != null && event.flashList == 1) {
            lastJoinTime = null;
            loadPatients(0);
            String numberText = TeamReferBean.patientCountMap.get(teamReferBean.serviceId + "");
            int newNumber = 1;
            try {
                newNumber = Integer.valueOf(numberText) + 1;
            } catch (Exception ignore) {
            }
            TeamReferBean.patientCountMap.put(teamReferBean.serviceId + "", newNumber + "");
            searchView.setHint(getString(R.string.team_patient_all_num, String.valueOf(newNumber)));
        }
    }

}

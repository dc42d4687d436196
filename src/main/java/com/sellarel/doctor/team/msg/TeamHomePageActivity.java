/*
 * Home screen for one team, showing either that team's pending-message dashboard or a placeholder
 * when there is no usable team. The team comes from the launch intent, from a list fetched in
 * injectViews and picked using a cached serviceId, or from a selection screen's result;
 * injectLayout then builds the header and both list adapters around it. Both adapters share one
 * header view, and the chosen list mode is stored per account and serviceId. loadMessages fills or
 * pages the lists, and refreshMessageAt updates one row when a TeamMessageId event arrives.
 * EventBus registration spans onCreate to onDestroy, and most methods dereference teamRefer, so
 * they must run only after a team is set.
 */
package com.sellarel.doctor.team.msg;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.base.cache.datacache.CacheDataController;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.defender.DefenderManager;
import com.sellarel.cloud.base.defender.PushRouter;
import com.sellarel.cloud.base.other.TemporaryData;
import com.sellarel.cloud.base.util.ActivityStateHolder;
import com.sellarel.cloud.bridge.event.FinishActivityEvent;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.bean.consult.TeamMessageId;
import com.sellarel.doctor.bean.servicemessage.ServiceMessageInfo;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.HeaderTeamHomepageBinding;
import com.sellarel.doctor.kidney.binding.TeamHomepageBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.rx.SimpleSubscriber;
import com.sellarel.doctor.setting.DoctorAuthenticationActivity;
import com.sellarel.doctor.setting.MeActivity;
import com.sellarel.doctor.team.TeamSelectActivity;
import com.sellarel.doctor.team.bulletinboard.BulletinBoardActivity;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.doctor.team.food.FoodSearchActivity;
import com.sellarel.doctor.team.member.QRCodeActivity;
import com.sellarel.doctor.team.member.SearchTeamActivity;
import com.sellarel.doctor.team.member.TeamCreateActivity;
import com.sellarel.doctor.team.member.TeamMemberActivity;
import com.sellarel.doctor.team.msg.adapter.StandardMessageCategoryAdapter;
import com.sellarel.doctor.team.msg.adapter.StandardMessageListAdapter;
import com.sellarel.doctor.team.msg.api2.TeamMessageRepository;
import com.sellarel.doctor.team.msg.home.MessageHomeData;
import com.sellarel.doctor.team.msg.home.MessageMenuItem;
import com.sellarel.doctor.team.patient.TeamPatientActivity;
import com.sellarel.doctor.util.PermissionUtil;
import com.sellarel.doctor.util.push.PushRegistrar;
import com.sellarel.framework.Logger;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.MainThreadScheduler;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.data.bean.dbtable.CacheData;
import com.sellarel.mcloud.defender.CloudPush;
import com.sellarel.framework.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class TeamHomePageActivity extends BaseActivity {

    /**
     * Binding for the activity layout; headerBinding is inflated on its own because its root is
     * handed to the list adapters as a header rather than placed in this layout.
     */
    TeamHomepageBinding pageBinding;
    HeaderTeamHomepageBinding headerBinding;
    /**
     * Team currently shown. It is set from the intent, by the selection in injectViews, or by the
     * request-233 result. injectLayout, loadMessages and the header click listeners all read it.
     */
    TeamReferBean teamRefer;
    /**
     * Selects which adapter the recycler shows; the mode is stored in the cache as the constant's
     * name, "CATEGORY" or "MESSAGE".
     */
    public enum ListType {
        CATEGORY, MESSAGE
    }

    /**
     * Starting value only; injectLayout overwrites it from the cache before the adapter is
     * attached.
     */
    private ListType listType = ListType.CATEGORY;
    StandardMessageListAdapter messageAdapter;
    StandardMessageCategoryAdapter categoryAdapter;

    /**
     * The team travels as a serializable extra under TeamReferBean.TAG. A null team makes onCreate
     * fetch the team list instead of building the layout directly.
     */
    public static void launch(Context context, TeamReferBean team) {
        Intent i = new Intent(context, TeamHomePageActivity.class);
        i.putExtra(TeamReferBean.TAG, team);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pageBinding = DataBindingUtil.setContentView(this, R.layout.activity_team_homepage);
        // Inflated with no parent and attachToRoot false, so the root stays detached and can be
        // returned from the adapters' header onCreateView.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.header_team_homepage, null, false);
        // Runs before the team is read, so a push stored in TemporaryData is routed even on the
        // first launch.
        handleIntentExtras();
        ActivityStateHolder.active = false;
        teamRefer = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
        // Without a team in the intent the team list is fetched and one is chosen; with one, the
        // layout is built at once.
        if (teamRefer == null) {
            injectViews();
        } else {
            injectLayout();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStateHolder.active = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivityEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsgPush(ServiceMessageInfo msg) {
        // A null message, or one whose extra is anything other than "doctor_message", is ignored.
        if (msg != null && TextUtils.equals("doctor_message", msg.extra)) {
            refreshMessages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Each request code matches a screen launched from
        // this activity, so a cancelled child screen leaves the page unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 233 comes from the team switch button in injectLayout. The chosen
                // serviceId replaces the cached old_service_id. The write starts only after the
                // delete emits, and the layout is rebuilt only if the write reports true.
                case 233:
                    final TeamReferBean refer = (TeamReferBean) data.getSerializableExtra(TeamReferBean.TAG);
                    if (refer != null) {
                        CacheDataController.deleteCache(AccountProxy.getInstance().getAccount().getId(), POINTER_OLD_SERVICE)
                                .observeOn(MainThreadScheduler.get())
                                .subscribe(new SimpleSubscriber<Boolean>() {
                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        super.onNext(aBoolean);
                                        addSubscription(CacheDataController.writeCache(AccountProxy.getInstance().getAccount().getId(), POINTER_OLD_SERVICE, String.valueOf(refer.serviceId)).observeOn(MainThreadScheduler.get()).subscribe(new SimpleSubscriber<Boolean>() {
                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                super.onNext(aBoolean);
                                                if (aBoolean) {
                                                    teamRefer = refer;
                                                    injectLayout();
                                                }
                                            }
                                        }));
                                    }
                                });
                    }
                    break;
                // 303 is the join-team search and 304 the team creation screen; either can change
                // the team list, so the selection in injectViews runs again.
                case 303:
                case 304:
                    injectViews();
                    break;
                // 305 returns from DoctorAuthenticationActivity, opened by the create-team dialog.
                // Creation is then launched with 304, so its result comes back through the case
                // above.
                case 305:
                    TeamCreateActivity.launch(this, 304);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Cache key, scoped by account id, holding the last selected team's serviceId as a decimal
     * string. injectViews reads it and the 233 result writes it.
     */
    private static final String POINTER_OLD_SERVICE = "old_service_id";

    /**
     * Cache key, scoped by account id and serviceId, holding the list mode name, so each team
     * keeps its own mode.
     */
    private static final String POINTER_LIST_MODE = "homepage_list_type";

    /**
     * Fetches the account's teams with the access token and argument 1. A non-zero error code
     * closes the screen, and a null team list shows the empty state. Otherwise the cached
     * serviceId is read asynchronously and a team is chosen.
     */
    private void injectViews() {
        final String token = AccountProxy.getInstance().getAccount().getAccessToken();
        addSubscription(TeamMemberRequests.getTeamRefer(token, 1)
                .subscribe(new DispatchSubscribe<TeamReferBean.TeamReferTask>(this) {
                    @Override
                    public void onNext(final TeamReferBean.TeamReferTask result) {
                        if (result.getErrorCode() == 0) {
                            if (result.teams != null) {
                                addSubscription(CacheDataController.readCache(AccountProxy.getInstance().getAccount().getId(), POINTER_OLD_SERVICE)
                                        .observeOn(MainThreadScheduler.get())
                                        .subscribe(new SimpleSubscriber<CacheData>() {
                                            @Override
                                            public void onNext(CacheData aBoolean) {
                                                super.onNext(aBoolean);
                                                // -1 means no usable cached id; an empty string, a
                                                // missing entry or an unparseable value all leave it
                                                // at -1, which the loop below treats like "no
                                                // cache".
                                                int old = -1;
                                                if (aBoolean != null && !TextUtils.isEmpty(aBoolean.getString())) {
                                                    String extra = aBoolean.getString();
                                                    try {
                                                        old = Integer.valueOf(extra);
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                        old = -1;
                                                    }
                                                }
                                                // 没有缓存的工作室时取第一个非群组会诊的工作室
                                                boolean find = false;
                                                // Group consult teams are never chosen. With no
                                                // usable cached id (old <= 0), the first other team
                                                // wins. With a cached id, only a non-group team with
                                                // exactly that serviceId is accepted. If none
                                                // matches, the first non-group team is taken.
                                                // Example: cached 12, teams [group_consult 12,
                                                // clinic 7] leads to clinic 7.
                                                for (TeamReferBean team : result.teams) {
                                                    if (old <= 0) {
                                                        if (TextUtils.equals("group_consult", team.type))
                                                            continue;
                                                        teamRefer = team;
                                                        find = true;
                                                        break;
                                                    }
                                                    if (TextUtils.equals("group_consult", team.type))
                                                        continue;
                                                    if (team.serviceId == old) {
                                                        teamRefer = team;
                                                        find = true;
                                                        break;
                                                    }
                                                }
                                                if (!find) {
                                                    for (TeamReferBean team : result.teams) {
                                                        if (!TextUtils.equals("group_consult", team.type)) {
                                                            teamRefer = team;
                                                            find = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                // find stays false only when the list is empty or
                                                // every team is group_consult, for example teams
                                                // [group_consult 3]; that case gets the empty state,
                                                // split by the account's auditing flag.
                                                if (find) {
                                                    injectLayout();
                                                } else {
                                                    showEmptyState(AccountProxy.getInstance().getAccount().isAuditing());
                                                }
                                            }
                                        }));
                            } else {
                                showEmptyState(AccountProxy.getInstance().getAccount().isAuditing());
                            }
                        } else {
                            // A failed request closes the screen rather than showing the empty
                            // state.
                            finish();
                        }
                    }
                }));
    }


    /**
     * Placeholder shown when no team can be displayed. It hides the list, both action bar buttons
     * and the toolbar, and puts dummy images and toast-only click handlers on the tiles.
     * isAuditing decides whether the auditing notice or the create/join panel is visible.
     */
    private void showEmptyState(boolean isAuditing) {
        pageBinding.recyclerList.setVisibility(View.GONE);
        pageBinding.actionbarLeft.setVisibility(View.GONE);
        pageBinding.actionbarRight.setVisibility(View.GONE);
        pageBinding.cloudToolbar.setVisibility(View.GONE);
        ImageLoader.loadResource(R.drawable.home_unknown, pageBinding.teamImage);
        pageBinding.collapsingToolbarLayout.setTitle("当前暂无工作室");
        pageBinding.collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        pageBinding.collapsingToolbarLayout.setCollapsedTitleGravity(1);
        pageBinding.collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        pageBinding.collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        pageBinding.docTalkDummyImage.setImageResource(R.drawable.home_nodoctalk);
        pageBinding.patientDummyImage.setImageResource(R.drawable.home_nopatient);
        pageBinding.doctorTalkDummyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(TeamHomePageActivity.this, "目前暂无工作室");
            }
        });
        pageBinding.patientDummyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(TeamHomePageActivity.this, "目前暂无工作室");
            }
        });
        pageBinding.managementDummyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeActivity.start(TeamHomePageActivity.this, teamRefer);
            }
        });
        pageBinding.emptyRootLayout.setVisibility(View.VISIBLE);
        pageBinding.createTeamText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An authenticated value of 0 opens the dialog that leads to authentication
                // (result 305). 1 or 2 open team creation directly with request 304. Any other
                // value does nothing.
                switch (AccountProxy.getInstance().getAccount().getAuthenticated()) {
                    case 0:
                        showCreateTeamDialog();
                        break;
                    case 1:
                    case 2:
                        TeamCreateActivity.launch(TeamHomePageActivity.this, 304);
                        break;
                    default:
                        break;
                }

            }
        });
        pageBinding.addTeamText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A successful search result comes back as 303, which re-runs the team selection.
                SearchTeamActivity.start(TeamHomePageActivity.this, 303);
            }
        });
        if (isAuditing) {
            pageBinding.emptyLayout.setVisibility(View.GONE);
            pageBinding.auditingLayout.setVisibility(View.VISIBLE);
        } else {
            pageBinding.auditingLayout.setVisibility(View.GONE);
            pageBinding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the full dashboard for teamRefer, which must be non-null. The list mode is read
     * synchronously from the cache. Any stored string other than "CATEGORY" selects MESSAGE, and a
     * missing or empty entry selects CATEGORY. Views, adapters and listeners are then wired, and
     * the first page is requested.
     */
    private void injectLayout() {
        pageBinding.emptyRootLayout.setVisibility(View.GONE);
        pageBinding.recyclerList.setVisibility(View.VISIBLE);
        CacheData mode = CacheDataController.read(AccountProxy.getInstance().getAccount().getId(), POINTER_LIST_MODE, String.valueOf(teamRefer.serviceId));
        if (mode != null && !TextUtils.isEmpty(mode.getString())) {
            listType = TextUtils.equals(mode.getString(), ListType.CATEGORY.toString()) ? ListType.CATEGORY : ListType.MESSAGE;
        } else {
            listType = ListType.CATEGORY;
        }
        ImageLoader.loadCircleUrl(teamRefer.avatar, pageBinding.teamImage);
        // The left action shows only when isDigested returns true for the current team.
        pageBinding.actionbarLeft.setVisibility(teamRefer.isDigested() ? View.VISIBLE : View.GONE);
        pageBinding.actionbarRight.setVisibility(View.VISIBLE);
        pageBinding.actionbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current serviceId is passed to the selection screen, and its pick returns
                // through request 233.
                TeamSelectActivity.start(TeamHomePageActivity.this, teamRefer.serviceId, 233);
            }
        });
        pageBinding.cloudToolbar.setVisibility(View.VISIBLE);
        pageBinding.cloudToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRCodeActivity.start(TeamHomePageActivity.this, teamRefer);
            }
        });
        setSupportActionBar(pageBinding.cloudToolbar);
        pageBinding.collapsingToolbarLayout.setTitle(teamRefer.title);
        pageBinding.collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        pageBinding.collapsingToolbarLayout.setCollapsedTitleGravity(1);
        pageBinding.collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        pageBinding.collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // commentLikeNum is boxed, so it is checked for null first; the badge shows only counts
        // above zero and is hidden again when the bulletin tile is clicked.
        if (teamRefer.commentLikeNum != null && teamRefer.commentLikeNum > 0) {
            headerBinding.bulletinCountText.setText(teamRefer.commentLikeNum + "");
            headerBinding.bulletinCountText.setVisibility(View.VISIBLE);
        } else {
            headerBinding.bulletinCountText.setVisibility(View.GONE);
        }

        pageBinding.teamHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamMemberActivity.start(TeamHomePageActivity.this, teamRefer);
            }
        });
        pageBinding.topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamMemberActivity.start(TeamHomePageActivity.this, teamRefer);
            }
        });
        headerBinding.patientImage.setImageResource(R.drawable.studio_patient);
        headerBinding.docTalkImage.setImageResource(R.drawable.studio_doctalk);
        headerBinding.patientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamPatientActivity.start(TeamHomePageActivity.this, teamRefer);
            }
        });
        headerBinding.bulletinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerBinding.bulletinCountText.setVisibility(View.GONE);
                BulletinBoardActivity.start(TeamHomePageActivity.this, teamRefer);
            }
        });
        headerBinding.managementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeActivity.start(TeamHomePageActivity.this, teamRefer);
            }
        });
        headerBinding.serviceMsgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceMsgActivity.start(TeamHomePageActivity.this, teamRefer);
            }
        });
        headerBinding.broadcastText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendMsgActivity.start(TeamHomePageActivity.this, R.string.title_broadcast, teamRefer.serviceId, 0, false, false);
            }
        });
        headerBinding.foodText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodSearchActivity.start(TeamHomePageActivity.this);
            }
        });
        // The pending count appears only in MESSAGE mode; INVISIBLE rather than GONE keeps its
        // space, so the header height does not change when the mode switches.
        headerBinding.listModeImage.setImageResource(listType == ListType.CATEGORY ? R.drawable.studio_arrange : R.drawable.studio_arranged);
        headerBinding.pendingCountText.setVisibility(listType == ListType.CATEGORY ? View.INVISIBLE : View.VISIBLE);
        pageBinding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        // The divider has zero height, and the settings below skip it after the last item and
        // around headers and footers.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#F7F7F7"), DisplayUtil.dpToPx(this, 0), 0, 0);
        divider.setDrawLastItem(false);
        divider.setDrawHeaderFooter(false);
        pageBinding.recyclerList.addItemDecoration(divider);
        // Clicking a category opens the full list for that category's label and message type,
        // looked up by position in the adapter's data.
        categoryAdapter = new StandardMessageCategoryAdapter(this);
        categoryAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                StandardMessageListActivity.start(TeamHomePageActivity.this,
                        categoryAdapter.getAllData().get(position).getLabel(),
                        categoryAdapter.getAllData().get(position).getMsgType(), teamRefer);
            }
        });
        messageAdapter = new StandardMessageListAdapter(this);
        messageAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TeamMessageContainer.TeamMessageBase msg = messageAdapter.getAllData().get(position);
                // Stamps the current team's serviceId and title onto the adapter's own item before
                // opening it, so the dispose screen knows which team the message belongs to.
                msg.serviceId = teamRefer.serviceId;
                msg.serviceName = teamRefer.title;
                MessageDisposeActivity.startWithMessage(TeamHomePageActivity.this, msg);
            }
        });
        // The adapter attached first follows the mode read from the cache above.
        pageBinding.recyclerList.setAdapter(listType == ListType.CATEGORY ? categoryAdapter : messageAdapter);
        // Both adapters return the same header root, so counts, icons and the empty hint set
        // through headerBinding carry across mode switches.
        categoryAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerBinding.getRoot();
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        messageAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerBinding.getRoot();
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // Toggles the mode, swaps the adapter and updates the empty-message hint, which is shown
        // only in MESSAGE mode with no messages. The new mode is then persisted by deleting and
        // rewriting this team's cache entry; both calls are subscribed independently.
        headerBinding.listModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listType == ListType.CATEGORY) {
                    listType = ListType.MESSAGE;
                    pageBinding.recyclerList.setAdapter(messageAdapter);
                    if (messageAdapter.getAllData() == null || messageAdapter.getAllData().isEmpty()) {
                        headerBinding.emptyMessageLayout.setVisibility(View.VISIBLE);
                    } else {
                        headerBinding.emptyMessageLayout.setVisibility(View.GONE);
                    }
                } else {
                    listType = ListType.CATEGORY;
                    pageBinding.recyclerList.setAdapter(categoryAdapter);
                    headerBinding.emptyMessageLayout.setVisibility(View.GONE);
                }
                headerBinding.pendingCountText.setVisibility(listType == ListType.CATEGORY ? View.INVISIBLE : View.VISIBLE);
                headerBinding.listModeImage.setImageResource(listType == ListType.CATEGORY ? R.drawable.studio_arrange : R.drawable.studio_arranged);
                CacheDataController.deleteCache(AccountProxy.getInstance().getAccount().getId(), POINTER_LIST_MODE, String.valueOf(teamRefer.serviceId))
                        .subscribe(new DispatchSubscribe(TeamHomePageActivity.this));
                CacheDataController.writeCache(AccountProxy.getInstance().getAccount().getId(), POINTER_LIST_MODE, String.valueOf(teamRefer.serviceId), listType == ListType.CATEGORY ? "CATEGORY" : "MESSAGE")
                        .subscribe(new DispatchSubscribe(TeamHomePageActivity.this));
            }
        });
        // Pull-to-refresh asks for the first page again. quoteId is null, so loadMessages replaces
        // the menus and clears the messages.
        pageBinding.recyclerList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages(null, 3, null, null, null);
            }
        });
        // Paging passes the current message count as quoteId. With 3 loaded messages quoteId is 3,
        // so loadMessages appends the next page instead of clearing.
        messageAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadMessages(null, 3, null, null, messageAdapter.getCount());
            }

            @Override
            public void onMoreClick() {

            }
        });
        // Initial load with the same arguments as pull-to-refresh.
        loadMessages(null, 3, null, null, null);
    }

    /**
     * On every start the user info is re-requested, and the result is only logged. While the empty
     * placeholder is visible the team list is fetched again, so a team created or joined elsewhere
     * appears on return. Permission requests, push registration and a message refresh follow.
     */
    @Override
    protected void onStart() {
        AccountProxy.getInstance().requestUserInfo(new ResultCallback() {
            @Override
            public void onResult(int rs, Object result) {
                Logger.e(getClass().getSimpleName(), getString(R.string.req_use_info_ok));
            }
        });
        super.onStart();
        if (pageBinding.emptyRootLayout.getVisibility() == View.VISIBLE) {
            injectViews();
        }
        bindClickEvents();
        ActivityStateHolder.attach(this);
        PushRegistrar.register(this);
        refreshMessages();

    }

    /**
     * Passes its arguments straight to the repository. A quoteId that is null or not above zero
     * counts as a first page, which replaces the category menus and clears the messages; otherwise
     * messages are appended. The pending total sums menu counts, skipping null counts and message
     * type 15: counts 2 (type 1), 5 (type 15) and null give 2.
     */
    private void loadMessages(Integer type, Integer max, Integer target, Integer jobCode, final Integer quoteId) {
        addSubscription(TeamMessageRepository.loadHomeData(AccountProxy.getInstance().getAccount().getAccessToken(), teamRefer.serviceId, type, max, target, jobCode, quoteId)
                .subscribe(new DispatchSubscribe<MessageHomeData>(TeamHomePageActivity.this) {
                    @Override
                    public void onNext(MessageHomeData homeData) {
                        super.onNext(homeData);
                        int all = 0;
                        for (MessageMenuItem item : homeData.getMenus()) {
                            if (item.getCount() != null && item.getMsgType() != 15) {
                                all += item.getCount();
                            }

                        }
                        headerBinding.pendingCountText.setText(all + "条待处理");
                        if (quoteId == null || quoteId <= 0) {
                            categoryAdapter.clear();
                            categoryAdapter.addAll(homeData.getMenus());
                            messageAdapter.clear();
                        }
                        messageAdapter.addAll(homeData.getMessages());
                        // The empty hint is shown only in MESSAGE mode; CATEGORY mode always hides
                        // it.
                        if (listType == ListType.MESSAGE && (messageAdapter.getAllData() == null || messageAdapter.getAllData().isEmpty())) {
                            headerBinding.emptyMessageLayout.setVisibility(View.VISIBLE);
                        } else {
                            headerBinding.emptyMessageLayout.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * Reloads a single row with jobCode 1 and the row's position as quoteId. The first returned
     * message is copied into the existing item, and the header count is added for the notify call
     * because adapter positions include the header. Position 2 with one header notifies 3. With no
     * messages returned nothing is updated, and the refresh indicator is stopped on success and on
     * error.
     */
    private void refreshMessageAt(final int position) {
        addSubscription(TeamMessageRepository.loadHomeData(AccountProxy.getInstance().getAccount().getAccessToken(), teamRefer.serviceId, null, 3, null, 1, position)
                .subscribe(new DispatchSubscribe<MessageHomeData>(TeamHomePageActivity.this) {
                    @Override
                    public void onNext(MessageHomeData homeData) {
                        super.onNext(homeData);
                        if (!homeData.getMessages().isEmpty()) {
                            int all = 0;
                            for (MessageMenuItem item : homeData.getMenus()) {
                                if (item.getCount() != null && item.getMsgType() != 15) {
                                    all += item.getCount();
                                }
                            }
                            headerBinding.pendingCountText.setText(all + "条待处理");
                            categoryAdapter.clear();
                            categoryAdapter.addAll(homeData.getMenus());
                            TeamMessageContainer.TeamMessageBase msg = homeData.getMessages().get(0);
                            ((TeamMessageContainer.TeamMessageBase) messageAdapter.getItem(position)).copyFrom(msg);
                            messageAdapter.notifyItemChanged(position + messageAdapter.getHeaderCount());
                        }
                        pageBinding.recyclerList.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        pageBinding.recyclerList.setRefreshing(false);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TeamMessageId id) {
        if (id != null) {
            for (int i = 0; i < messageAdapter.getAllData().size(); i++) {
                if (messageAdapter.getAllData().get(i).messageId == id.getMessageId()) {
                    refreshMessageAt(i);
                    return;
                }
            }
        }
    }

    /**
     * Requests one permission group at a time. Phone permissions go first with code 2, and storage
     * uses code 1 only when phone is already granted. onRequestPermissionsResult then asks for
     * storage after the phone answer.
     */
    private void bindClickEvents() {

        if (!PermissionUtil.hasPhonePermission(this))
            ActivityCompat.requestPermissions(TeamHomePageActivity.this, PermissionUtil.PHONE_PERMISSIONS, 2);

        else if (!PermissionUtil.hasStoragePermission(this))
            ActivityCompat.requestPermissions(TeamHomePageActivity.this, PermissionUtil.STORAGE_PERMISSIONS, 1);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the phone request returns, storage is asked for if still missing, whatever the
        // phone answer was.
        if (requestCode == 2 && !PermissionUtil.hasStoragePermission(this))
            ActivityCompat.requestPermissions(TeamHomePageActivity.this, PermissionUtil.STORAGE_PERMISSIONS, 1);

        // A granted WRITE_EXTERNAL_STORAGE in any result starts DefenderManager.
        for (int i = 0; i < permissions.length; i++) {

            if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    DefenderManager.getInstance().start();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only a pending push is handled here; the new intent's extras, including any team, are
        // not read.
        super.onNewIntent(intent);

        handlePendingPush();

    }

    private void handleIntentExtras() {

        handlePendingPush();
    }

    /**
     * A push is passed through TemporaryData under the CloudPush class name; the key is checked
     * before the value is read and routed.
     */
    private void handlePendingPush() {
        if (TemporaryData.containsKey(CloudPush.class.getName())) {
            CloudPush push = (CloudPush) TemporaryData.get(CloudPush.class.getName());
            handlePush(push);
        }
    }

    /**
     * 处理推送通知栏跳转。
     */
    private void handlePush(CloudPush pushContent) {
        // PushRouter maps the push to a target; targets with no case below are ignored.
        int target = PushRouter.getTarget(pushContent);
        Log.i(AccountProxy.TAG, "处理通知栏跳转：" + target);
        switch (target) {
            case PushRouter.ACTION_LOGIN_CHECK:
                Log.d(AccountProxy.class.getSimpleName(), "call:点击通知栏后，推送登陆失效校验");
                EventBus.getDefault().post(AccountProxy.LoginInvalidEvent.create());
                break;

            case PushRouter.ACTION_MESSAGE:
                MessageDisposeActivity.startWithMessage(this, pushContent.getTeamMessage());
                break;

            case PushRouter.ACTION_MESSAGE_CENTER:
                MsgCenterActivity.start(this);
                refreshMessages();
            case PushRouter.ACTION_REFRESH:
                refreshMessages();
                break;

            case PushRouter.ACTION_REFRESH_UNREAD:
                refreshMessages();
                break;
            default:
                break;
        }
    }

    private void refreshMessages() {
    }

    /**
     * The dialog is shown before its window content is set, because an AlertDialog installs its
     * own layout when shown; setting the content afterwards replaces that layout with the custom
     * one.
     */
    private void showCreateTeamDialog() {
        final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_create_team, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        //设置背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //设置布局
        dialog.getWindow().setContentView(relativeLayout);
        //初始化控件
        Button tvAuth = (Button) relativeLayout.findViewById(R.id.b_goto_auth);
        //设置监听
        tvAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authentication result comes back as 305, which onActivityResult turns into
                // opening team creation.
                startActivityForResult(new Intent(TeamHomePageActivity.this, DoctorAuthenticationActivity.class), 305);
                dialog.dismiss();
            }
        });
        ImageButton ibDialogClose = (ImageButton) relativeLayout.findViewById(R.id.ib_dialog_close);
        ibDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}

/*
 * Shows the user's teams inside TeamListActivity, together with a no-team state, a
 * team-under-review state and an action bar menu for creating a team. The loaded list is kept on
 * the host activity's teamList field: a fresh view reuses it, and only a null list triggers a
 * network load. onEventMainThread stores each result and picks which of the three layouts is
 * visible. A list tap and a menu tap both first send accounts that have authenticated 0 and are
 * not activated to the personal info registration screen. Request codes 305 and 304 chain
 * authentication, team creation and a reload through onActivityResult.
 */
package com.sellarel.doctor.team.member.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.login.RegisterPersonalInfoActivity;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.setting.DoctorAuthenticationActivity;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.doctor.team.member.TeamCreateActivity;
import com.sellarel.doctor.team.member.TeamListActivity;
import com.sellarel.doctor.team.member.TeamMemberActivity;
import com.sellarel.doctor.team.member.adapter.TeamListDetailsAdapter;
import com.sellarel.doctor.team.msg.adapter.PopWindowAdapter;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.util.DisplayUtil;

import java.util.List;

/**
 * 团队详细信息fragment
 */
public class TeamListFragment extends ContentFragment implements View.OnClickListener {

    private TextView titleView;
    private RecyclerView recyclerView;
    private TeamListDetailsAdapter teamAdapter;
    /**
     * Set by casting the context in onAttach, so attaching this fragment to any other activity
     * throws ClassCastException.
     */
    private TeamListActivity teamListActivity;
    private View rootView;
    private RelativeLayout noTeamLayout;
    private RelativeLayout authenticatingLayout;
    PopWindowAdapter popWindowAdapter;
    private PopupWindow popupWindow;

    public static TeamListFragment newInstance() {
        return new TeamListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        teamListActivity = (TeamListActivity) context;
    }

    /**
     * The action bar views are looked up on the host activity rather than on rootView, because
     * they belong to the activity's layout.
     */
    protected void initActionBar() {
        ImageButton backImageButton = (ImageButton) getActivity().findViewById(R.id.actionbar_left);
        backImageButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        backImageButton.setOnClickListener(this);
        titleView = (TextView) getActivity().findViewById(R.id.actionbar_title);
        titleView.setText(com.sellarel.doctor.kidney.R.string.my_team);
        ImageButton addButton = (ImageButton) getActivity().findViewById(R.id.actionbar_right);
        addButton.setImageResource(com.sellarel.doctor.kidney.R.drawable.actionbar_ic_add);
        addButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained rootView is returned as it is. Views, adapter and popup are not rebuilt, and
        // no reload happens.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(com.sellarel.doctor.kidney.R.layout.fragment_team_list_details, container, false);
        bindViews(rootView);
        initActionBar();
        initAdapter();
        initPopupMenu();
        // Only null triggers a load. An empty list already fetched is reused without asking the
        // server again.
        if (teamListActivity.teamList == null) {
            loadTeams();
        } else {
            teamAdapter.setItems(teamListActivity.teamList);
        }
        return rootView;
    }

    private void loadTeams() {
        TeamMemberRequests.getTeamRefer(AccountProxy.getInstance().getAccount().getAccessToken(), 0).subscribe(new DispatchSubscribe(getContext()) {
            @Override
            public void onNext(Object o) {
                handleResult((TeamReferBean.TeamReferTask) o);
            }

            public void handleResult(TeamReferBean.TeamReferTask referTask) {
                // A non-zero error code leaves the list and the layout visibility unchanged.
                if (referTask.getErrorCode() == 0) {
                    onEventMainThread(referTask.teams);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void bindViews(View parent) {
        recyclerView = (RecyclerView) parent.findViewById(com.sellarel.doctor.kidney.R.id.rlv_team_list);
        noTeamLayout = (RelativeLayout) parent.findViewById(com.sellarel.doctor.kidney.R.id.rl_no_team);
        authenticatingLayout = (RelativeLayout) parent.findViewById(com.sellarel.doctor.kidney.R.id.rl_authenting);
    }


    private void initAdapter() {
        // The null check keeps the adapter and its click listener from being created more than
        // once.
        if (teamAdapter == null) {
            teamAdapter = new TeamListDetailsAdapter(getActivity());
            recyclerView.setAdapter(teamAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            teamAdapter.setItemClickListener(new TeamListDetailsAdapter.ItemClickListener() {
                @Override
                public void onItemClick(TeamReferBean teamReferBean) {
                    Account account = AccountProxy.getInstance().getAccount();
                    // Registration is required only when both conditions hold. An account that is
                    // activated but has authenticated 0 still opens the team.
                    if(account.getAuthenticated() == 0 && !account.isActivated()){
                        RegisterPersonalInfoActivity.start(getContext());
                    } else {
                        TeamMemberActivity.start(teamListActivity, teamReferBean);
                    }
                }
            });
        }
    }

    /**
     * Storing the list on the host activity is what lets a later view skip loading. A null or
     * empty list shows the under-review layout while the account is auditing, and the no-team
     * layout otherwise.
     */
    public void onEventMainThread(List<TeamReferBean> teams) {
        teamListActivity.teamList = teams;
        teamAdapter.setItems(teams);
        if (teams == null || teams.isEmpty()) {
            if (AccountProxy.getInstance().getAccount().isAuditing()) {
                noTeamLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                authenticatingLayout.setVisibility(View.VISIBLE);
            } else {
                noTeamLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                authenticatingLayout.setVisibility(View.GONE);
            }
        } else {
            noTeamLayout.setVisibility(View.GONE);
            authenticatingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                goBack();
                break;
            case R.id.actionbar_right:
                if(popupWindow != null){
                    // The x offset of -60 shifts the menu 60 pixels left of the add button's left
                    // edge.
                    popupWindow.showAsDropDown(v, -60, 0);
                }
                break;
        }
    }

    @Override
    public void goBack() {
        teamListActivity.finish();
    }

    private void initPopupMenu() {
        // When the window already exists, only the adapter's entries are replaced. The click
        // handler below still acts on position 0 alone.
        if(popupWindow != null){
            if(popWindowAdapter != null){
                popWindowAdapter.setItems(new String[]{getString(com.sellarel.doctor.kidney.R.string.create_team), getString(com.sellarel.doctor.kidney.R.string.add_team)});
            }
        }else{
            DisplayMetrics mar = DisplayUtil.getDisplayMetrics(getActivity());
            View popRootView = View.inflate(getContext(), com.sellarel.doctor.kidney.R.layout.popwindow_list_vertical_up_arrow, null);
            RecyclerView popMenuRecyclerView = (RecyclerView) popRootView.findViewById(com.sellarel.doctor.kidney.R.id.rv_menu);
            popMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            popMenuRecyclerView.addItemDecoration(new SimpleItemDecoration(getActivity()));
            popWindowAdapter = new PopWindowAdapter(getActivity(), new String[]{getString(com.sellarel.doctor.kidney.R.string.create_team)});
            popMenuRecyclerView.setAdapter(popWindowAdapter);

            popWindowAdapter.setOnItemClickListener(new PopWindowAdapter.OnPopItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Account account = AccountProxy.getInstance().getAccount();
                    if(account.getAuthenticated() == 0 && !account.isActivated()){
                        RegisterPersonalInfoActivity.start(getContext());
                    } else {
                        switch (position) {
                            case 0:
                                // authenticated 0 prompts for authentication first, while 1 or 2
                                // goes straight to team creation under code 304. Any other value
                                // opens nothing but still dismisses the menu.
                                switch (AccountProxy.getInstance().getAccount().getAuthenticated()) {
                                    case 0:
                                        showCreateTeamDialog();
                                        break;
                                    case 1:
                                    case 2:
                                        TeamCreateActivity.launch(TeamListFragment.this, 304);
                                        break;
                                }
                                break;
                        }
                        // The dismiss sits inside the else branch, so the menu stays open when the
                        // registration screen is started.
                        popupWindow.dismiss();
                    }
                }
            });
            // The width is a quarter of the screen plus 30 pixels. For example, a 1080-pixel-wide
            // screen gives 270 + 30 = 300.
            int width = mar.widthPixels / 4 + 30;
            popupWindow = new PopupWindow(popRootView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A non-null transparent background, together with the outside-touchable flag, lets a
            // tap outside close the menu without drawing a visible frame.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.update();
        }
    }

    /**
     * 弹出创建团队认证弹框
     */
    private void showCreateTeamDialog() {
        // 获取dialog布局
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(com.sellarel.doctor.kidney.R.layout.dialog_create_team, null);
        // 创建dialog
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        // 显示dialog
        dialog.show();
        // The window is styled after show, so the transparent background and the custom layout
        // replace the alert dialog's default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // 设置弹框布局
        dialog.getWindow().setContentView(layout);
        // 选择去认证
        Button b = (Button) layout.findViewById(com.sellarel.doctor.kidney.R.id.b_goto_auth);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from the fragment routes the result to this fragment's
                // onActivityResult, where 305 leads on to team creation.
                startActivityForResult(new Intent(getContext(), DoctorAuthenticationActivity.class), 305);
                dialog.dismiss();
            }
        });
        // 关闭
        ImageButton ib = (ImageButton) layout.findViewById(com.sellarel.doctor.kidney.R.id.ib_dialog_close);
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored. Codes 303 and 304 reload the list, and a
        // successful authentication (305) opens team creation directly.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 303:
                case 304:
                    loadTeams();
                    break;
                case 305:
                    TeamCreateActivity.launch(TeamListFragment.this, 304);
                    break;
            }
        }
    }
}

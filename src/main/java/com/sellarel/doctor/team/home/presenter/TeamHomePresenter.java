/*
 * Loads one paged team-home list for the view, picking the request by the page type fixed in the
 * constructor. Each load subscribes a HomeSubscriber. On success it stamps that type onto the
 * response, hands it to the view and hides the progress indicator. Only the first load of a
 * presenter passes a progress dialog to the subscriber. Later loads, such as next pages, pass
 * null.
 */
package com.sellarel.doctor.team.home.presenter;

import android.content.Context;

import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.home.api.TeamHomeApi;
import com.sellarel.doctor.team.home.model.MeasureUserItem;
import com.sellarel.doctor.team.home.model.MemberItem;
import com.sellarel.doctor.team.home.model.OffDrugItem;
import com.sellarel.doctor.team.home.model.PagedResponse;
import com.sellarel.doctor.team.home.model.TeamMemberItem;
import com.sellarel.doctor.team.home.presenter.contract.TeamHomeContract;
import com.sellarel.framework.mvp.BasePresenter;
import com.sellarel.framework.task.TaskProgress;
import com.sellarel.framework.task.progress.CustomDialogProgress;

import rx.Observable;

public class TeamHomePresenter extends BasePresenter<TeamHomeContract.TeamHomeView> implements TeamHomeContract.TeamHomeContractBase {


    private TaskProgress progressDialog;
    private int teamId;
    /**
     * Page type 1 to 4. It picks the request in load, and HomeSubscriber writes it into each
     * response.
     */
    private int type;

    /**
     * Flipped on the first load and never reset, so a new presenter is needed to show the dialog
     * again.
     */
    private boolean dialogShown=false;

    /**
     * The page argument is stored as the type, not as a page number to fetch.
     */
    public TeamHomePresenter(int teamId, int page) {
        this.type = page;
        this.teamId = teamId;
    }

    public void load(Context context, String token, Integer page, Integer num) {
        // only the first load shows a progress dialog
        if (!dialogShown){
            dialogShown=true;
            progressDialog = new CustomDialogProgress(context);
        }else {
            progressDialog = null;
        }
        // 1 loads MeasureUserItem pages, 2 MemberItem, 3 OffDrugItem, 4 TeamMemberItem. These
        // match the casts in HomeListAdapter for the same value. Other values start no request.
        switch (type) {
            case 1:
                loadMembers(context, token, page, num);
                break;
            case 2:
                loadMeasure(context, token, page, num);
                break;
            //停药人员
            case 3:
                loadDrugOff(context, token, page, num);
                break;
            //未测量
            case 4:
                loadTeamInfo(context, token, page, num);
                break;
        }
    }


    void loadTeamInfo(Context context, String token, Integer page, Integer num) {
        // Uses getMemberList, which returns TeamMemberItem pages.
        Observable<PagedResponse<TeamMemberItem>> data = TeamHomeApi.getMemberList(token, Integer.valueOf(teamId), page, num);
        data.subscribe(new HomeSubscriber(context, progressDialog));
    }


    public void loadMembers(Context context, String token, Integer page, Integer num) {
        Observable<PagedResponse<MeasureUserItem>> data = TeamHomeApi.getNoMeasureList(token, teamId, page, num);
        data.subscribe(new HomeSubscriber(context, progressDialog));
    }

    public void loadMeasure(Context context, String token, Integer page, Integer num) {
        Observable<PagedResponse<MemberItem>> data = TeamHomeApi.getMeasureList(token, teamId, page, num);
        data.subscribe(new HomeSubscriber(context, progressDialog));
    }

    public void loadDrugOff(Context context, String token, Integer page, Integer num) { //停药人员
        Observable<PagedResponse<OffDrugItem>> data = TeamHomeApi.getDrugOffList(token, teamId, page, num);
        data.subscribe(new HomeSubscriber(context, progressDialog));
    }

    /**
     * Passes the progress dialog current at creation time to DispatchSubscribe. onNext routes to
     * onSuccess through a raw cast to PagedResponse.
     */
    private class HomeSubscriber<T> extends DispatchSubscribe {

        public HomeSubscriber(Context context, TaskProgress progressDialog) {
            super(context, progressDialog);
        }

        @Override
        public void onNext(Object o) {
            onSuccess((PagedResponse) o);
        }

        public void onSuccess(PagedResponse<T> t) {
            // Calls the base onNext first so its handling runs before the view is updated.
            super.onNext(t);
            // Tags the response with the presenter's type, for example 3 for the drug-off list.
            t.setPage(type);
            view.onDataLoaded(t);
            view.hideProgress();
        }

        /**
         * The progress indicator is hidden on failure too, after the base error handling.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.hideProgress();
        }
    }

}

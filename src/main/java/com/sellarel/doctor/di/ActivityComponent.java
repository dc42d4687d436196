/*
 * Builds a presenter and an access token for each of several activity types: the service item
 * screen, the Karte screen and the follow-up plan and record screens. One token provider, built
 * from the module, is shared by every inject method. Some screens are filled through their own
 * MembersInjector classes. The rest go through ActivityInjector, which asks the presenter provider
 * once per inject call, so each call creates a new presenter.
 */
package com.sellarel.doctor.di;

import com.sellarel.doctor.di.provider.ActivityModule;
import com.sellarel.doctor.di.provider.NetworkRequestFactory;
import com.sellarel.doctor.team.member.presenter.ServiceItemPresenterFactory;
import com.sellarel.doctor.team.member.ui.activity.ServiceItemActivity;
import com.sellarel.doctor.team.member.ui.activity.ServiceItemActivity_MembersInjector;
import com.sellarel.doctor.team.patient.followup.FollowUpPlanCommitActivity;
import com.sellarel.doctor.team.patient.followup.FollowUpPlanCreateActivity;
import com.sellarel.doctor.team.patient.followup.FollowUpPlanEditActivity;
import com.sellarel.doctor.team.patient.followup.FollowUpPlanEditActivityMembersInjector;
import com.sellarel.doctor.team.patient.followup.FollowUpPlanListActivity;
import com.sellarel.doctor.team.patient.followup.FollowUpPlanListActivity_MembersInjector;
import com.sellarel.doctor.team.patient.followup.FollowUpRecordActivity;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpPlanCommitPresenter;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpPlanCreatePresenter;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpPlanEditPresenter;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpPlanListPresenter;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpRecordPresenter;
import com.sellarel.doctor.team.patient.karte.presenter.KartePresenterFactory;
import com.sellarel.doctor.team.patient.karte.ui.KarteActivity;
import com.sellarel.doctor.team.patient.karte.ui.KarteActivityMembersInjector;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Activity级的注入组件（手写，代替Dagger生成的组件）：由{@link ActivityModule}提供access token
 * 与网络请求参数，为每个界面新建Presenter。
 */
public class ActivityComponent {

    /**
     * Only inject(KarteActivity) reads this field, to build its network request factory; the token
     * provider reads the constructor argument, which is the same module.
     */
    private final ActivityModule module;
    /**
     * Shared by every inject method, so every screen of this component gets its token from the
     * same module call.
     */
    private final Provider<String> tokenProvider;

    public ActivityComponent(final ActivityModule module) {
        this.module = module;
        // Read on every get, so the token of the current account is injected.
        this.tokenProvider = new Provider<String>() {
            @Override
            public String get() {
                return module.getAccessToken2();
            }
        };
    }

    /**
     * The presenter factory gets a no-op members injector, so nothing is injected into the
     * presenter itself here.
     */
    public void inject(ServiceItemActivity activity) {
        ServiceItemActivity_MembersInjector.create(
                ServiceItemPresenterFactory.create(MembersInjectors.noOp()), tokenProvider)
                .injectMembers(activity);
    }

    public void inject(KarteActivity activity) {
        // Works like the service item screen, except that the presenter factory also receives a
        // network request factory made from this component's module.
        KarteActivityMembersInjector.create(
                KartePresenterFactory.create(MembersInjectors.noOp(), NetworkRequestFactory.create(module)),
                tokenProvider)
                .injectMembers(activity);
    }

    public void inject(FollowUpPlanListActivity activity) {
        // The provider builds a plain new list presenter whenever it is asked; the presenter takes
        // no constructor arguments.
        FollowUpPlanListActivity_MembersInjector.create(new Provider<FollowUpPlanListPresenter>() {
            @Override
            public FollowUpPlanListPresenter get() {
                return new FollowUpPlanListPresenter();
            }
        }, tokenProvider).injectMembers(activity);
    }

    public void inject(FollowUpRecordActivity activity) {
        // ActivityInjector sets the presenter first and also attaches the activity as its view
        // when the activity implements IView.
        ActivityInjector.injectPresenter(activity, new Provider<FollowUpRecordPresenter>() {
            @Override
            public FollowUpRecordPresenter get() {
                return new FollowUpRecordPresenter();
            }
        });
        // The token is read once, at this point, so the activity keeps the value returned by
        // getAccessToken2 at injection time.
        ActivityInjector.injectToken(activity, tokenProvider);
    }

    public void inject(FollowUpPlanCreateActivity activity) {
        ActivityInjector.injectPresenter(activity, new Provider<FollowUpPlanCreatePresenter>() {
            @Override
            public FollowUpPlanCreatePresenter get() {
                return new FollowUpPlanCreatePresenter();
            }
        });
        // The same two steps as the record screen, with the create presenter.
        ActivityInjector.injectToken(activity, tokenProvider);
    }

    public void inject(FollowUpPlanCommitActivity activity) {
        ActivityInjector.injectPresenter(activity, new Provider<FollowUpPlanCommitPresenter>() {
            @Override
            public FollowUpPlanCommitPresenter get() {
                return new FollowUpPlanCommitPresenter();
            }
        });
        ActivityInjector.injectToken(activity, tokenProvider);
    }

    public void inject(FollowUpPlanEditActivity activity) {
        // Like the plan list screen, the edit screen is filled through its own MembersInjector.
        FollowUpPlanEditActivityMembersInjector.create(new Provider<FollowUpPlanEditPresenter>() {
            @Override
            public FollowUpPlanEditPresenter get() {
                return new FollowUpPlanEditPresenter();
            }
        }, tokenProvider).injectMembers(activity);
    }
}

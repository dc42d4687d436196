/*
 * Builds a members injector for TeamInfoFragment on every inject call and applies it at once. The
 * token and the host activity both come from the one held module. The presenter factory is given
 * Dagger's no-op members injector, so each presenter it creates gets no fields injected of its
 * own.
 */
package com.sellarel.doctor.di;

import com.sellarel.doctor.di.provider.AccessTokenFactory;
import com.sellarel.doctor.di.provider.ActivityFactory;
import com.sellarel.doctor.di.provider.FragmentModule;
import com.sellarel.doctor.team.member.presenter.ServiceInfoPresenterFactory;
import com.sellarel.doctor.team.member.ui.fragment.TeamInfoFragment;
import com.sellarel.doctor.team.member.ui.fragment.TeamInfoFragment_MembersInjector;

import dagger.internal.MembersInjectors;

/**
 * Fragment级的注入组件（手写，代替Dagger生成的组件）：由{@link FragmentModule}提供access token
 * 与宿主Activity，为每个界面新建Presenter。
 */
public class FragmentComponent {

    private final FragmentModule module;

    public FragmentComponent(FragmentModule module) {
        this.module = module;
    }

    public void inject(TeamInfoFragment fragment) {
        // A fresh injector and presenter factory are created per call, so injecting two fragments
        // gives each its own presenter.
        TeamInfoFragment_MembersInjector.create(
                ServiceInfoPresenterFactory.create(MembersInjectors.noOp()),
                AccessTokenFactory.create(module),
                ActivityFactory.create(module))
                .injectMembers(fragment);
    }
}

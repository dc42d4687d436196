/*
 * Supplies the fragment's host activity as a BaseActivity dependency: get calls provideActivity,
 * which asks FragmentModule.getActivity and turns a null result into a NullPointerException with
 * the given message.
 */
package com.sellarel.doctor.di.provider;

import com.sellarel.base.BaseActivity;

public final class ActivityFactory implements dagger.internal.Factory<BaseActivity> {
  private final FragmentModule module;

  public ActivityFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public BaseActivity get() {
    return provideActivity();
  }

  public BaseActivity provideActivity() {
    return dagger.internal.Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call builds a new factory bound to the given module; nothing is cached between calls.
   */
  public static dagger.internal.Factory<BaseActivity> create(FragmentModule module) {
    return new ActivityFactory(module);
  }
}

package com.ixverel.beautyplastic.activity.region;

import com.ixverel.beautyplastic.domain.usecase.category.GetEventCategoryUseCase;

import ev.d_2;

import vu.a_2;

/**
 * Fills the one injected field of a FavoriteRegionEventActivity from a single provider.
 */
public final class FavoriteRegionEventActivity_MembersInjector implements a_2 {
  private final d_2 eventCategoryUseCaseProvider;

  private FavoriteRegionEventActivity_MembersInjector(
      d_2 eventCategoryUseCaseProvider) {
    this.eventCategoryUseCaseProvider = eventCategoryUseCaseProvider;
  }

  public static a_2 create(
      d_2 eventCategoryUseCaseProvider) {
    return new FavoriteRegionEventActivity_MembersInjector(eventCategoryUseCaseProvider);
  }

  public void injectMembers(FavoriteRegionEventActivity instance) {
    // The provider value is cast to GetEventCategoryUseCase, so any other type throws
    // ClassCastException.
    injectEventCategoryUseCase(instance, (GetEventCategoryUseCase) eventCategoryUseCaseProvider.get());
  }

  // Untyped entry point that forwards to injectMembers.
  public void d(Object instance) {
    injectMembers((FavoriteRegionEventActivity) instance);
  }

  public static void injectEventCategoryUseCase(FavoriteRegionEventActivity instance,
      GetEventCategoryUseCase eventCategoryUseCase) {
    // Writes the field directly, so it must stay visible within this package.
    instance.eventCategoryUseCase = eventCategoryUseCase;
  }
}

/*
 * Dagger members injector for FavoriteRegionEventActivity: it keeps a raw Provider and, in
 * injectMembers, takes a GetEventCategoryUseCase from it and stores it in the activity's
 * getEventCategoryUseCase field.
 */
package com.ixverel.beautyplastic.activity.region;

import com.ixverel.beautyplastic.domain.usecase.category.GetEventCategoryUseCase;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FavoriteRegionEventActivity_MembersInjector implements MembersInjector<FavoriteRegionEventActivity> {
  /**
   * Untyped Provider; its result is cast in injectMembers, so supplying another type fails there
   * with ClassCastException.
   */
  private final Provider eventCategoryUseCaseProvider;

  private FavoriteRegionEventActivity_MembersInjector(
      Provider eventCategoryUseCaseProvider) {
    this.eventCategoryUseCaseProvider = eventCategoryUseCaseProvider;
  }

  /**
   * Factory method, the only way in because the constructor is private.
   */
  public static MembersInjector create(
      Provider eventCategoryUseCaseProvider) {
    return new FavoriteRegionEventActivity_MembersInjector(eventCategoryUseCaseProvider);
  }

  public void injectMembers(FavoriteRegionEventActivity instance) {
    injectEventCategoryUseCase(instance, (GetEventCategoryUseCase) eventCategoryUseCaseProvider.get());
  }

  public static void injectEventCategoryUseCase(FavoriteRegionEventActivity instance,
      GetEventCategoryUseCase eventCategoryUseCase) {
    // Writes the field directly, so it must be accessible from this package and not private.
    instance.getEventCategoryUseCase = eventCategoryUseCase;
  }
}

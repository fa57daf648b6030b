/*
 * Fills the category use-case field of an EventAskMemoListActivity. injectMembers asks the stored
 * provider for a GetEventAskMemoCategoryUseCase and passes it to the static setter, which writes
 * the activity's field directly.
 */
package com.ixverel.beautyplastic.compose.review;

import com.ixverel.beautyplastic.domain.usecase.category.GetEventAskMemoCategoryUseCase;

import dagger.MembersInjector;

public final class EventAskMemoListMembersInjector implements MembersInjector<EventAskMemoListActivity> {
  private final javax.inject.Provider
      eventAskMemoCategoryUseCaseProvider;

  private EventAskMemoListMembersInjector(
      javax.inject.Provider eventAskMemoCategoryUseCaseProvider) {
    this.eventAskMemoCategoryUseCaseProvider = eventAskMemoCategoryUseCaseProvider;
  }

  public void injectMembers(EventAskMemoListActivity instance) {
    // The provider is asked on every injection, and the cast requires it to return a
    // GetEventAskMemoCategoryUseCase, or a ClassCastException follows.
    injectCategoryUseCase(instance, (GetEventAskMemoCategoryUseCase) eventAskMemoCategoryUseCaseProvider.get());
  }

  public static MembersInjector create(
      javax.inject.Provider eventAskMemoCategoryUseCaseProvider) {
    return new EventAskMemoListMembersInjector(eventAskMemoCategoryUseCaseProvider);
  }

  public static void injectCategoryUseCase(EventAskMemoListActivity instance,
      GetEventAskMemoCategoryUseCase categoryUseCase) {
    instance.getEventAskMemoCategoryUseCase = categoryUseCase;
  }
}

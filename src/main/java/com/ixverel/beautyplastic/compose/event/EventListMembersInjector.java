/*
 * Fills an EventListActivity's getEventCategoryUseCase field. create stores a raw Provider, and
 * injectMembers pulls a value from it and hands it to the static setter.
 */
package com.ixverel.beautyplastic.compose.event;

import com.ixverel.beautyplastic.domain.usecase.category.GetEventCategoryUseCase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EventListMembersInjector implements MembersInjector {
  private final Provider categoryUseCaseProvider;

  private EventListMembersInjector(Provider categoryUseCaseProvider) {
    this.categoryUseCaseProvider = categoryUseCaseProvider;
  }

  public static MembersInjector create(
      Provider categoryUseCaseProvider) {
    return new EventListMembersInjector(categoryUseCaseProvider);
  }

  public void injectMembers(EventListActivity instance) {
    // The Provider is raw, so this cast gives it a type. get() runs on every call, so whether
    // instances are shared depends on the provider.
    injectCategoryUseCase(instance, (GetEventCategoryUseCase) categoryUseCaseProvider.get());
  }

  public static void injectCategoryUseCase(EventListActivity instance,
      GetEventCategoryUseCase categoryUseCase) {
    instance.getEventCategoryUseCase = categoryUseCase;
  }

  public void injectMembers(Object instance) {
    // Untyped MembersInjector entry point. Any argument that is not an EventListActivity throws
    // ClassCastException.
    injectMembers((EventListActivity) instance);
  }
}

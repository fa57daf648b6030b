package com.ixverel.beautyplastic.activity.event;

import ev.d_2;

import app.event.EventDeleter;

import vu.a_2;

/**
 * Fills the one injected field of an EventDetailActivity from a single provider.
 */
public final class EventDetailActivity_MembersInjector implements a_2 {
  private final d_2 eventCalraTorUseCaseProvider;

  private EventDetailActivity_MembersInjector(
      d_2 eventCalraTorUseCaseProvider) {
    this.eventCalraTorUseCaseProvider = eventCalraTorUseCaseProvider;
  }

  public static a_2 create(
      d_2 eventCalraTorUseCaseProvider) {
    return new EventDetailActivity_MembersInjector(eventCalraTorUseCaseProvider);
  }

  public void injectMembers(EventDetailActivity instance) {
    // The provider value is cast to EventDeleter, so any other type throws ClassCastException.
    injectEventCalraTorUseCase(instance, (EventDeleter) eventCalraTorUseCaseProvider.get());
  }

  // Untyped entry point that forwards to injectMembers.
  public void d(Object instance) {
    injectMembers((EventDetailActivity) instance);
  }

  public static void injectEventCalraTorUseCase(EventDetailActivity instance,
      EventDeleter eventCalraTorUseCase) {
    // Writes the field directly, so it must stay visible within this package.
    instance.eventCalraTorUseCase = eventCalraTorUseCase;
  }
}

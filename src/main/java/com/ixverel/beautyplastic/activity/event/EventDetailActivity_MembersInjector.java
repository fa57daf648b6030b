/*
 * Dagger members injector for EventDetailActivity: it holds a raw Provider and, in injectMembers,
 * gets an EventDeleter from it and writes it into the activity's getEventCalraTorUseCase field.
 */
package com.ixverel.beautyplastic.activity.event;

import javax.inject.Provider;

import app.event.EventDeleter;

import dagger.MembersInjector;

public final class EventDetailActivity_MembersInjector implements MembersInjector<EventDetailActivity> {
  /**
   * Raw Provider, so the element type is checked only by the cast in injectMembers, which throws
   * ClassCastException for another type.
   */
  private final Provider eventCalraTorUseCaseProvider;

  private EventDetailActivity_MembersInjector(
      Provider eventCalraTorUseCaseProvider) {
    this.eventCalraTorUseCaseProvider = eventCalraTorUseCaseProvider;
  }

  /**
   * The only way to build an instance, since the constructor is private.
   */
  public static MembersInjector create(
      Provider eventCalraTorUseCaseProvider) {
    return new EventDetailActivity_MembersInjector(eventCalraTorUseCaseProvider);
  }

  public void injectMembers(EventDetailActivity instance) {
    injectEventCalraTorUseCase(instance, (EventDeleter) eventCalraTorUseCaseProvider.get());
  }

  public static void injectEventCalraTorUseCase(EventDetailActivity instance,
      EventDeleter eventCalraTorUseCase) {
    // Direct field write, so the field must be visible from this package.
    instance.getEventCalraTorUseCase = eventCalraTorUseCase;
  }
}

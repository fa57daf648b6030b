/*
 * Adapts the data-layer EventTrackerBridge into a tracking.EventTrackerBridge through
 * EventTrackerModule.adaptEventTracker. The two types share a simple name, so the return type is
 * written with its package.
 */
package com.ixverel.beautyplastic.di;

import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge;



public final class EventTrackerAdapterProvider implements javax.inject.Provider {
  private final javax.inject.Provider eventTrackerBridgeProvider;

  private EventTrackerAdapterProvider(javax.inject.Provider eventTrackerBridgeProvider) {
    this.eventTrackerBridgeProvider = eventTrackerBridgeProvider;
  }

  @Override
  public tracking.EventTrackerBridge get() {
    // The upstream provider is asked on every get(), and its result must be the data-layer bridge
    // type or the cast throws.
    return provide((EventTrackerBridge) eventTrackerBridgeProvider.get());
  }

  public static EventTrackerAdapterProvider create(
      javax.inject.Provider eventTrackerBridgeProvider) {
    return new EventTrackerAdapterProvider(eventTrackerBridgeProvider);
  }

  public static tracking.EventTrackerBridge provide(EventTrackerBridge eventTrackerBridge) {
    // A null from the adapter throws here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(EventTrackerModule.INSTANCE.adaptEventTracker(eventTrackerBridge));
  }
}

package com.ixverel.beautyplastic.di;

import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge;

import tracking.EventTracker;

public final class EventTrackerAdapterProvider implements ev.d_2 {
  private final ev.d_2 eventTrackerBridgeProvider;

  private EventTrackerAdapterProvider(ev.d_2 eventTrackerBridgeProvider) {
    this.eventTrackerBridgeProvider = eventTrackerBridgeProvider;
  }

  @Override
  public EventTracker get() {
    // Pulls the bridge from the upstream provider on each get and adapts it; anything other than
    // an EventTrackerBridge makes the cast throw.
    return provide((EventTrackerBridge) eventTrackerBridgeProvider.get());
  }

  public static EventTrackerAdapterProvider create(
      ev.d_2 eventTrackerBridgeProvider) {
    return new EventTrackerAdapterProvider(eventTrackerBridgeProvider);
  }

  public static EventTracker provide(EventTrackerBridge eventTrackerBridge) {
    return (EventTracker) ev.c_2.c(EventTrackerModule.INSTANCE.adaptEventTracker(eventTrackerBridge));
  }
}

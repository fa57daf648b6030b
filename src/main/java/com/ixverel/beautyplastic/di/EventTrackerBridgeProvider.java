/*
 * Supplies the data-layer EventTrackerBridge from EventTrackerModule.provideEventTracker. A single
 * provider object is reached through getInstance, and each get() calls the module again.
 */
package com.ixverel.beautyplastic.di;

import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge;

public final class EventTrackerBridgeProvider implements javax.inject.Provider {
  @Override
  public EventTrackerBridge get() {
    return provide();
  }

  public static EventTrackerBridgeProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static EventTrackerBridge provide() {
    // checkNotNullFromProvides throws when the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(EventTrackerModule.INSTANCE.provideEventTracker());
  }

  private static final class InstanceHolder {
    static final EventTrackerBridgeProvider INSTANCE = new EventTrackerBridgeProvider();
  }
}

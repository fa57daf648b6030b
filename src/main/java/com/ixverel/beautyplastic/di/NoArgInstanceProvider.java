/*
 * Supplies a VisibilityTrackerBridgeImpl. Each get() or provide() constructs a new one, while the
 * provider itself is a single shared instance.
 */
package com.ixverel.beautyplastic.di;

public final class NoArgInstanceProvider implements javax.inject.Provider {
  @Override
  public VisibilityTrackerBridgeImpl get() {
    return provide();
  }

  public static NoArgInstanceProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static VisibilityTrackerBridgeImpl provide() {
    return new VisibilityTrackerBridgeImpl();
  }

  private static final class InstanceHolder {
    static final NoArgInstanceProvider INSTANCE = new NoArgInstanceProvider();
  }
}

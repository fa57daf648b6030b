/*
 * Supplies an OnboardingSkipVariationBridgeImpl. Each get() or provide() builds a new one through
 * its no-argument constructor, so callers never share an instance.
 */
package com.ixverel.beautyplastic.di;

public final class OnboardingSkipVariationBridgeProvider implements javax.inject.Provider {
  @Override
  public OnboardingSkipVariationBridgeImpl get() {
    return provide();
  }

  public static OnboardingSkipVariationBridgeProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static OnboardingSkipVariationBridgeImpl provide() {
    return new OnboardingSkipVariationBridgeImpl();
  }

  /**
   * The JVM runs this class's initializer on first getInstance, so the shared provider is created
   * once.
   */
  private static final class InstanceHolder {
    static final OnboardingSkipVariationBridgeProvider INSTANCE = new OnboardingSkipVariationBridgeProvider();
  }
}

/*
 * Supplies a ReviewAgreementVariationBridgeImpl. Each get() or provide() creates a new instance
 * through its no-argument constructor, while getInstance returns one shared provider.
 */
package com.ixverel.beautyplastic.di;

public final class ReviewAgreementVariationBridgeProvider implements javax.inject.Provider {
  @Override
  public ReviewAgreementVariationBridgeImpl get() {
    return provide();
  }

  public static ReviewAgreementVariationBridgeProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ReviewAgreementVariationBridgeImpl provide() {
    // No null check is needed, because a constructor call never yields null.
    return new ReviewAgreementVariationBridgeImpl();
  }

  private static final class InstanceHolder {
    static final ReviewAgreementVariationBridgeProvider INSTANCE = new ReviewAgreementVariationBridgeProvider();
  }
}

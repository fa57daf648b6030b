package com.ixverel.beautyplastic.di;

import app.net.interceptor.TrustChecker;

public final class ServiceProvider implements javax.inject.Provider {
  @Override
  public TrustChecker get() {
    return provide();
  }

  public static ServiceProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Casts the validator from ApiClientConfig; a value that is not a TrustChecker throws
   * ClassCastException.
   */
  public static TrustChecker provide() {
    return (TrustChecker) dagger.internal.Preconditions.checkNotNullFromProvides(ApiClientConfig.INSTANCE.getHostValidator());
  }

  private static final class InstanceHolder {
    static final ServiceProvider INSTANCE = new ServiceProvider();
  }
}

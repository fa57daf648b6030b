package com.ixverel.beautyplastic.di;

import com.pritalix.android.data.di.ApiHostValidator;

public final class ServiceProvider implements javax.inject.Provider {
  @Override
  public ApiHostValidator get() {
    return provide();
  }

  public static ServiceProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Casts the validator from ApiClientConfig; a value that is not an ApiHostValidator throws
   * ClassCastException.
   */
  public static ApiHostValidator provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiClientConfig.INSTANCE.hostValidator());
  }

  private static final class InstanceHolder {
    static final ServiceProvider INSTANCE = new ServiceProvider();
  }
}

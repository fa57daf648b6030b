/*
 * Supplies the global token string that ApiClientConfig.getGlobalToken derives from an
 * Application. Each get() asks the wrapped provider for the application and calls getGlobalToken
 * again.
 */
package com.ixverel.beautyplastic.di;

import android.app.Application;

public final class ApplicationStringProvider implements javax.inject.Provider {
  private final javax.inject.Provider applicationProvider;

  private ApplicationStringProvider(javax.inject.Provider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // The cast requires the wrapped provider to yield an Application.
    return provide((Application) applicationProvider.get());
  }

  public static ApplicationStringProvider create(javax.inject.Provider applicationProvider) {
    return new ApplicationStringProvider(applicationProvider);
  }

  public static String provide(Application application) {
    // A null token throws here instead of being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiClientConfig.INSTANCE.getGlobalToken(application));
  }
}

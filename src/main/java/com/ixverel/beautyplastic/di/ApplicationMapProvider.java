/*
 * Builds the string-to-string header map for an Application through ApiClientConfig.buildHeaders.
 * get() takes the application from the wrapped provider and calls buildHeaders again on every
 * call.
 */
package com.ixverel.beautyplastic.di;

import android.app.Application;

import java.util.Map;

public final class ApplicationMapProvider implements javax.inject.Provider {
  private final javax.inject.Provider applicationProvider;

  private ApplicationMapProvider(javax.inject.Provider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Map<String, String> get() {
    // The cast requires the wrapped provider to return an Application.
    return provide((Application) applicationProvider.get());
  }

  public static ApplicationMapProvider create(javax.inject.Provider applicationProvider) {
    return new ApplicationMapProvider(applicationProvider);
  }

  public static Map<String, String> provide(Application application) {
    // A null map from buildHeaders throws here rather than being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiClientConfig.INSTANCE.buildHeaders(application));
  }
}

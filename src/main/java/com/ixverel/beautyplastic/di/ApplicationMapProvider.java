package com.ixverel.beautyplastic.di;

import android.app.Application;

import java.util.Map;

public final class ApplicationMapProvider implements ev.d_2 {
  private final ev.d_2 applicationProvider;

  private ApplicationMapProvider(ev.d_2 applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Map<String, String> get() {
    return provide((Application) applicationProvider.get());
  }

  public static ApplicationMapProvider create(ev.d_2 applicationProvider) {
    return new ApplicationMapProvider(applicationProvider);
  }

  /**
   * The cast is unchecked, so wrong key or value types only fail when entries are read.
   */
  public static Map<String, String> provide(Application application) {
    return (Map<String, String>) ev.c_2.c(ApiClientConfig.INSTANCE.buildHeaders(application));
  }
}

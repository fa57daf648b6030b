package com.ixverel.beautyplastic.di;

import android.app.Application;

public final class ApplicationStringProvider implements ev.d_2 {
  private final ev.d_2 applicationProvider;

  private ApplicationStringProvider(ev.d_2 applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // The upstream provider must yield an Application, and the token is requested from
    // ApiClientConfig again on every get.
    return provide((Application) applicationProvider.get());
  }

  public static ApplicationStringProvider create(ev.d_2 applicationProvider) {
    return new ApplicationStringProvider(applicationProvider);
  }

  public static String provide(Application application) {
    return (String) ev.c_2.c(ApiClientConfig.INSTANCE.getGlobalToken(application));
  }
}

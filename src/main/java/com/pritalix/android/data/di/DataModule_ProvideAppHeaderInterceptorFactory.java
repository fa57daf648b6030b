package com.pritalix.android.data.di;

import android.content.Context;

import ev.d_2;

import app.network2.RetrofitAppHeaderInterceptor;

import app.config.SdkConfig;

public final class DataModule_ProvideAppHeaderInterceptorFactory implements d_2 {
  private final ev.d_2 sessionManagerProvider;

  private final ev.d_2 contextProvider;

  private final ev.d_2 apiHostValidatorProvider;

  private DataModule_ProvideAppHeaderInterceptorFactory(
      ev.d_2 sessionManagerProvider, ev.d_2 contextProvider,
      ev.d_2 apiHostValidatorProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.contextProvider = contextProvider;
    this.apiHostValidatorProvider = apiHostValidatorProvider;
  }

  @Override
  public RetrofitAppHeaderInterceptor get() {
    // sessionManagerProvider must yield an SdkConfig despite its name. A value of any other type
    // fails here with ClassCastException.
    return provideAppHeaderInterceptor((SdkConfig) sessionManagerProvider.get(), (Context) contextProvider.get(),
        (ApiHostValidator) apiHostValidatorProvider.get());
  }

  /**
   * Stores the three providers without resolving them; resolution happens on each get.
   */
  public static DataModule_ProvideAppHeaderInterceptorFactory create(
      ev.d_2 sessionManagerProvider, ev.d_2 contextProvider,
      ev.d_2 apiHostValidatorProvider) {
    return new DataModule_ProvideAppHeaderInterceptorFactory(sessionManagerProvider, contextProvider, apiHostValidatorProvider);
  }

  /**
   * Static, so callers already holding the three values can build the interceptor without
   * providers.
   */
  public static RetrofitAppHeaderInterceptor provideAppHeaderInterceptor(
      SdkConfig sessionManager, Context context, ApiHostValidator apiHostValidator) {
    return (RetrofitAppHeaderInterceptor) ev.c_2.c(
        DataModule.INSTANCE.provideAppHeaderInterceptor(sessionManager, context, apiHostValidator));
  }
}

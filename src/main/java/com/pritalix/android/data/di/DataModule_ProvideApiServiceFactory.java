package com.pritalix.android.data.di;

import ev.d_2;

import network.ApiService2;

import app.network2.RetrofitAppHeaderInterceptor;

public final class DataModule_ProvideApiServiceFactory implements d_2 {
  private final ev.d_2 appHeaderInterceptorProvider;

  private final ev.d_2 baseUrlProvider;

  private DataModule_ProvideApiServiceFactory(
      ev.d_2 appHeaderInterceptorProvider,
      ev.d_2 baseUrlProvider) {
    this.appHeaderInterceptorProvider = appHeaderInterceptorProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public ApiService2 get() {
    // Both providers are resolved on every get, so the lifetimes of the interceptor and base URL
    // depend on how those providers are scoped.
    return provideApiService((RetrofitAppHeaderInterceptor) appHeaderInterceptorProvider.get(),
        (BaseUrlProvider) baseUrlProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static DataModule_ProvideApiServiceFactory create(
      ev.d_2 appHeaderInterceptorProvider,
      ev.d_2 baseUrlProvider) {
    return new DataModule_ProvideApiServiceFactory(appHeaderInterceptorProvider, baseUrlProvider);
  }

  public static ApiService2 provideApiService(RetrofitAppHeaderInterceptor appHeaderInterceptor,
      BaseUrlProvider baseUrlProvider) {
    return (ApiService2) ev.c_2.c(DataModule.INSTANCE.provideApiService(appHeaderInterceptor, baseUrlProvider));
  }
}

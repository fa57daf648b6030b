/*
 * Supplies the ApiService2 by reading the header interceptor and the base URL from their providers
 * and passing both to the shared data module. Instances come only from create. Each get call reads
 * both providers and asks the module again, so whether one service is reused depends on how the
 * providers and the module are scoped.
 */
package com.pritalix.android.data.di;

import javax.inject.Provider;

import network.ApiService2;

import app.network2.RetrofitAppHeaderInterceptor;

public final class DataModule_ProvideApiServiceFactory implements Provider {
  private final Provider appHeaderInterceptorProvider;

  private final Provider baseUrlProvider;

  private DataModule_ProvideApiServiceFactory(
      Provider appHeaderInterceptorProvider,
      Provider baseUrlProvider) {
    this.appHeaderInterceptorProvider = appHeaderInterceptorProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public ApiService2 get() {
    return provideApiService((RetrofitAppHeaderInterceptor) appHeaderInterceptorProvider.get(),
        (BaseUrlProvider) baseUrlProvider.get());
  }

  public static DataModule_ProvideApiServiceFactory create(
      Provider appHeaderInterceptorProvider,
      Provider baseUrlProvider) {
    return new DataModule_ProvideApiServiceFactory(appHeaderInterceptorProvider, baseUrlProvider);
  }

  public static ApiService2 provideApiService(RetrofitAppHeaderInterceptor appHeaderInterceptor,
      BaseUrlProvider baseUrlProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // never receives a null service.
    return dagger.internal.Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideApiService(appHeaderInterceptor, baseUrlProvider));
  }
}

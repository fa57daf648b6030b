/*
 * Supplies the RetrofitAppHeaderInterceptor by pulling an SdkConfig, an Android Context and an
 * ApiHostValidator from three providers and handing them to the shared data module, which builds
 * the interceptor. Instances come from create, and get reads all three providers on every call.
 * The static provideAppHeaderInterceptor lets callers pass the values directly.
 */
package com.pritalix.android.data.di;

import android.content.Context;

import javax.inject.Provider;

import app.network2.RetrofitAppHeaderInterceptor;

import app.config.SdkConfig;

public final class DataModule_ProvideAppHeaderInterceptorFactory implements Provider {
  private final Provider sessionManagerProvider;

  private final Provider contextProvider;

  private final Provider apiHostValidatorProvider;

  private DataModule_ProvideAppHeaderInterceptorFactory(
      Provider sessionManagerProvider, Provider contextProvider,
      Provider apiHostValidatorProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.contextProvider = contextProvider;
    this.apiHostValidatorProvider = apiHostValidatorProvider;
  }

  @Override
  public RetrofitAppHeaderInterceptor get() {
    // The provider named sessionManagerProvider must yield an SdkConfig. Any other type fails this
    // cast with ClassCastException before the module is reached.
    return provideAppHeaderInterceptor((SdkConfig) sessionManagerProvider.get(), (Context) contextProvider.get(),
        (ApiHostValidator) apiHostValidatorProvider.get());
  }

  public static DataModule_ProvideAppHeaderInterceptorFactory create(
      Provider sessionManagerProvider, Provider contextProvider,
      Provider apiHostValidatorProvider) {
    return new DataModule_ProvideAppHeaderInterceptorFactory(sessionManagerProvider, contextProvider, apiHostValidatorProvider);
  }

  public static RetrofitAppHeaderInterceptor provideAppHeaderInterceptor(
      SdkConfig sessionManager, Context context, ApiHostValidator apiHostValidator) {
    // A null result from the module is rejected here with NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        DataModule.INSTANCE.provideAppHeaderInterceptor(sessionManager, context, apiHostValidator));
  }
}

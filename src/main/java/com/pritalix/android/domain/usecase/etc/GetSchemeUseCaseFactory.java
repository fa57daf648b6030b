/*
 * Builds a GetSchemeUseCase directly on the ApiService2, with no repository in between, creating a
 * new one on every get call.
 */
package com.pritalix.android.domain.usecase.etc;

import network.ApiService2;

public final class GetSchemeUseCaseFactory implements javax.inject.Provider {
  private javax.inject.Provider apiServiceProvider;

  public GetSchemeUseCaseFactory(javax.inject.Provider apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public GetSchemeUseCase get() {
    return createUseCase((ApiService2) apiServiceProvider.get());
  }

  public static GetSchemeUseCase createUseCase(ApiService2 apiService) {
    return new GetSchemeUseCase(apiService);
  }
}

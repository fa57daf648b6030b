/*
 * Builds a ConcernCategoryRepositoryImpl around the ApiService2 supplied by its provider.
 */
package com.pritalix.android.data.repository.concern;

import javax.inject.Provider;

import network.ApiService2;

public final class ConcernCategoryRepositoryFactory implements Provider {
  private Provider apiServiceProvider;

  public ConcernCategoryRepositoryFactory(Provider apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ConcernCategoryRepositoryImpl get() {
    // Every get call fetches the service again and returns a new repository. The static
    // createRepository does the same for a service the caller already has.
    return createRepository((ApiService2) apiServiceProvider.get());
  }

  public static ConcernCategoryRepositoryImpl createRepository(ApiService2 apiService) {
    return new ConcernCategoryRepositoryImpl(apiService);
  }
}

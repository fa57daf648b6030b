/*
 * Builds a RegionRepositoryImpl around the ApiService2 its provider supplies.
 */
package com.pritalix.android.data.repository.region;

import javax.inject.Provider;

import network.ApiService2;

public final class RegionRepositoryFactory implements Provider {
  private Provider apiServiceProvider;

  public RegionRepositoryFactory(Provider apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RegionRepositoryImpl get() {
    // Each call asks the provider again and constructs a separate repository, so two calls give
    // two distinct RegionRepositoryImpl objects.
    return createRepository((ApiService2) apiServiceProvider.get());
  }

  public static RegionRepositoryImpl createRepository(ApiService2 apiService) {
    return new RegionRepositoryImpl(apiService);
  }
}

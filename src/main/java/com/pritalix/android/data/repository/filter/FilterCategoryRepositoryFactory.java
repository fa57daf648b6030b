/*
 * Builds a FilterCategoryRepositoryImpl around the ApiService2 supplied by its provider.
 */
package com.pritalix.android.data.repository.filter;

import javax.inject.Provider;

import network.ApiService2;

public final class FilterCategoryRepositoryFactory implements Provider {
  private Provider apiServiceProvider;

  public FilterCategoryRepositoryFactory(Provider apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FilterCategoryRepositoryImpl get() {
    // The provider's value is cast to ApiService2, so a provider bound to the wrong type fails
    // here with ClassCastException. Each call returns a new repository.
    return createRepository((ApiService2) apiServiceProvider.get());
  }

  public static FilterCategoryRepositoryImpl createRepository(ApiService2 apiService) {
    return new FilterCategoryRepositoryImpl(apiService);
  }
}

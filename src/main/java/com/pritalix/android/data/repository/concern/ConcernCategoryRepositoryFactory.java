package com.pritalix.android.data.repository.concern;

import ev.d_2;

import network.ApiService2;

public final class ConcernCategoryRepositoryFactory implements d_2 {
  private ev.d_2 apiServiceProvider;

  /**
   * Each get builds a fresh ConcernCategoryRepositoryImpl; this factory keeps no instance.
   */
  @Override
  public ConcernCategoryRepositoryImpl get() {
    return createRepository((ApiService2) apiServiceProvider.get());
  }

  public static ConcernCategoryRepositoryImpl createRepository(ApiService2 apiService) {
    return new ConcernCategoryRepositoryImpl(apiService);
  }
}

/*
 * Builds a DoctorRepositoryImpl around the ApiService2 its provider supplies.
 */
package com.pritalix.android.data.repository.doctor;

import javax.inject.Provider;

import network.ApiService2;

public final class DoctorRepositoryFactory implements Provider {
  private Provider apiServiceProvider;

  public DoctorRepositoryFactory(Provider apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DoctorRepositoryImpl get() {
    // Nothing is cached here: each call yields a new repository. The provider must return an
    // ApiService2, or the cast fails.
    return createRepository((ApiService2) apiServiceProvider.get());
  }

  public static DoctorRepositoryImpl createRepository(ApiService2 apiService) {
    return new DoctorRepositoryImpl(apiService);
  }
}

/*
 * Builds a ReviewRepositoryImpl from three dependencies read from providers: the ApiService2, a
 * ListModelMapper and an UploadManagerBridge. get reads all three on each call and passes them, in
 * that order, to the static createRepository. Callers that already hold the values can call
 * createRepository directly.
 */
package com.pritalix.android.data.repository.review;

import com.pritalix.android.data.ListModelMapper;
import com.pritalix.android.data.upload.UploadManagerBridge;

import javax.inject.Provider;

import network.ApiService2;

public final class ReviewRepositoryFactory implements Provider {
  private Provider apiServiceProvider;

  private Provider listModelMapperProvider;

  private Provider uploadManagerBridgeProvider;

  public ReviewRepositoryFactory(Provider apiServiceProvider, Provider listModelMapperProvider,
      Provider uploadManagerBridgeProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.listModelMapperProvider = listModelMapperProvider;
    this.uploadManagerBridgeProvider = uploadManagerBridgeProvider;
  }

  @Override
  public ReviewRepositoryImpl get() {
    // Each provider's value is cast to its expected type. A provider bound to the wrong type fails
    // with ClassCastException before any repository is built.
    return createRepository((ApiService2) apiServiceProvider.get(), (ListModelMapper) listModelMapperProvider.get(),
        (UploadManagerBridge) uploadManagerBridgeProvider.get());
  }

  public static ReviewRepositoryImpl createRepository(ApiService2 apiService,
      ListModelMapper listModelMapper, UploadManagerBridge uploadManagerBridge) {
    return new ReviewRepositoryImpl(apiService, listModelMapper, uploadManagerBridge);
  }
}

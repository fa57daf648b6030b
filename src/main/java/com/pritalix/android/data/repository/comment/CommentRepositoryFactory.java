/*
 * Builds a ReviewCommentRepositoryImpl from an ApiService2 and a ListModelMapper taken from two
 * providers.
 */
package com.pritalix.android.data.repository.comment;

import com.pritalix.android.data.ListModelMapper;

import javax.inject.Provider;

import network.ApiService2;

public final class CommentRepositoryFactory implements Provider {
  private Provider apiServiceProvider;

  private Provider listModelMapperProvider;

  public CommentRepositoryFactory(Provider apiServiceProvider, Provider listModelMapperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.listModelMapperProvider = listModelMapperProvider;
  }

  @Override
  public ReviewCommentRepositoryImpl get() {
    // Each call reads both providers and constructs a fresh repository. This factory keeps no
    // instance of its own, so sharing one repository depends on how it is scoped where it is used.
    return createRepository((ApiService2) apiServiceProvider.get(), (ListModelMapper) listModelMapperProvider.get());
  }

  public static ReviewCommentRepositoryImpl createRepository(ApiService2 apiService,
      ListModelMapper listModelMapper) {
    return new ReviewCommentRepositoryImpl(apiService, listModelMapper);
  }
}

/*
 * Builds a ConcernCategoryUseCase from the ConcernCategoryRepository its provider supplies,
 * creating one new use case per get call.
 */
package com.pritalix.android.domain.usecase.etc;

import com.pritalix.android.data.repository.concern.ConcernCategoryRepository;

public final class ConcernCategoryUseCaseFactory implements javax.inject.Provider {
  private javax.inject.Provider concernRepositoryProvider;

  public ConcernCategoryUseCaseFactory(javax.inject.Provider concernRepositoryProvider) {
    this.concernRepositoryProvider = concernRepositoryProvider;
  }

  @Override
  public ConcernCategoryUseCase get() {
    // The cast targets the repository interface, so any bound implementation of it is accepted. A
    // value of another type fails with ClassCastException.
    return createUseCase((ConcernCategoryRepository) concernRepositoryProvider.get());
  }

  public static ConcernCategoryUseCase createUseCase(ConcernCategoryRepository concernRepository) {
    return new ConcernCategoryUseCase(concernRepository);
  }
}

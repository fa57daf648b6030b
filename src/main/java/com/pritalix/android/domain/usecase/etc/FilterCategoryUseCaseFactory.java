/*
 * Builds a FilterCategoryUseCase from the FilterCategoryRepository its provider supplies.
 */
package com.pritalix.android.domain.usecase.etc;

import com.pritalix.android.data.repository.filter.FilterCategoryRepository;

public final class FilterCategoryUseCaseFactory implements javax.inject.Provider {
  private javax.inject.Provider filterRepositoryProvider;

  public FilterCategoryUseCaseFactory(javax.inject.Provider filterRepositoryProvider) {
    this.filterRepositoryProvider = filterRepositoryProvider;
  }

  @Override
  public FilterCategoryUseCase get() {
    // The cast targets the repository interface, so any bound implementation is accepted, and a
    // value of another type fails the cast. Each call returns a new use case.
    return createUseCase((FilterCategoryRepository) filterRepositoryProvider.get());
  }

  public static FilterCategoryUseCase createUseCase(FilterCategoryRepository filterRepository) {
    return new FilterCategoryUseCase(filterRepository);
  }
}

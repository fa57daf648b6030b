/*
 * Sets the review category use case on a ReviewListActivity. injectMembers asks the stored
 * provider for a GetReviewCategoryUseCase, and the static injectReviewCategoryUseCase assigns it
 * directly to the activity's field.
 */
package com.ixverel.beautyplastic.compose.review;

import com.ixverel.beautyplastic.domain.usecase.category.GetReviewCategoryUseCase;

import dagger.MembersInjector;

public final class ReviewListMembersInjector implements MembersInjector<ReviewListActivity> {
  private final javax.inject.Provider
      reviewCategoryUseCaseProvider;

  private ReviewListMembersInjector(
      javax.inject.Provider reviewCategoryUseCaseProvider) {
    this.reviewCategoryUseCaseProvider = reviewCategoryUseCaseProvider;
  }

  public void injectMembers(ReviewListActivity instance) {
    // The provider is asked once per injection; if it returns anything but a
    // GetReviewCategoryUseCase, the cast throws.
    injectReviewCategoryUseCase(instance, (GetReviewCategoryUseCase) reviewCategoryUseCaseProvider.get());
  }

  public static MembersInjector create(
      javax.inject.Provider reviewCategoryUseCaseProvider) {
    return new ReviewListMembersInjector(reviewCategoryUseCaseProvider);
  }

  public static void injectReviewCategoryUseCase(ReviewListActivity instance,
      GetReviewCategoryUseCase reviewCategoryUseCase) {
    instance.getReviewCategoryUseCase = reviewCategoryUseCase;
  }
}

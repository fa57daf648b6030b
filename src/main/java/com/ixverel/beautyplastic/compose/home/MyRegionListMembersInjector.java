/*
 * Fills three use-case fields of a MyRegionListActivity (event, hospital and review category) from
 * three raw Providers that create stores. injectMembers pulls one value from each provider on
 * every call and hands it to the matching static setter. Each setter writes exactly one field, so
 * a caller can also set a single dependency directly.
 */
package com.ixverel.beautyplastic.compose.home;

import com.ixverel.beautyplastic.domain.usecase.category.GetEventCategoryUseCase;
import com.ixverel.beautyplastic.domain.usecase.category.GetHospitalCategoryUseCase;
import com.ixverel.beautyplastic.domain.usecase.category.GetReviewCategoryUseCase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyRegionListMembersInjector implements MembersInjector {
  /**
   * The three providers are used independently and are never compared or shared with each other.
   */
  private final Provider eventCategoryUseCaseProvider;

  private final Provider hospitalCategoryUseCaseProvider;

  private final Provider reviewCategoryUseCaseProvider;

  /**
   * The constructor's argument order is event, hospital, review; create must pass them in the same
   * order, or each cast in injectMembers throws ClassCastException.
   */
  private MyRegionListMembersInjector(Provider eventCategoryUseCaseProvider,
      Provider hospitalCategoryUseCaseProvider,
      Provider reviewCategoryUseCaseProvider) {
    this.eventCategoryUseCaseProvider = eventCategoryUseCaseProvider;
    this.hospitalCategoryUseCaseProvider = hospitalCategoryUseCaseProvider;
    this.reviewCategoryUseCaseProvider = reviewCategoryUseCaseProvider;
  }

  public static MembersInjector create(
      Provider eventCategoryUseCaseProvider,
      Provider hospitalCategoryUseCaseProvider,
      Provider reviewCategoryUseCaseProvider) {
    return new MyRegionListMembersInjector(eventCategoryUseCaseProvider, hospitalCategoryUseCaseProvider, reviewCategoryUseCaseProvider);
  }

  public void injectMembers(MyRegionListActivity instance) {
    // The fields are set in the order event, hospital, review. If one provider throws, the fields
    // after it stay unset while the ones before it are already assigned.
    injectEventCategoryUseCase(instance, (GetEventCategoryUseCase) eventCategoryUseCaseProvider.get());
    injectHospitalCategoryUseCase(instance, (GetHospitalCategoryUseCase) hospitalCategoryUseCaseProvider.get());
    injectReviewCategoryUseCase(instance, (GetReviewCategoryUseCase) reviewCategoryUseCaseProvider.get());
  }

  /**
   * Assigns the field directly and does not check for null, so a null argument is stored as null.
   */
  public static void injectEventCategoryUseCase(MyRegionListActivity instance,
      GetEventCategoryUseCase eventCategoryUseCase) {
    instance.getEventCategoryUseCase = eventCategoryUseCase;
  }

  public static void injectHospitalCategoryUseCase(MyRegionListActivity instance,
      GetHospitalCategoryUseCase hospitalCategoryUseCase) {
    instance.getHospitalCategoryUseCase = hospitalCategoryUseCase;
  }

  public static void injectReviewCategoryUseCase(MyRegionListActivity instance,
      GetReviewCategoryUseCase reviewCategoryUseCase) {
    instance.getReviewCategoryUseCase = reviewCategoryUseCase;
  }

  public void injectMembers(Object instance) {
    // Untyped MembersInjector entry point. Any argument that is not a MyRegionListActivity throws
    // ClassCastException.
    injectMembers((MyRegionListActivity) instance);
  }
}

/*
 * Fills a HospitalListActivity's getHospitalCategoryUseCase field. create stores a raw Provider,
 * and injectMembers pulls a value from it and hands it to the static setter, which can also be
 * called directly.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.hospital;

import com.ixverel.beautyplastic.domain.usecase.category.GetHospitalCategoryUseCase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HospitalListMembersInjector implements MembersInjector {
  private final Provider categoryUseCaseProvider;

  private HospitalListMembersInjector(
      Provider categoryUseCaseProvider) {
    this.categoryUseCaseProvider = categoryUseCaseProvider;
  }

  public static MembersInjector create(
      Provider categoryUseCaseProvider) {
    return new HospitalListMembersInjector(categoryUseCaseProvider);
  }

  public void injectMembers(HospitalListActivity instance) {
    // The Provider is raw, so this cast gives it a type. get() runs on every call, so whether
    // instances are shared depends on the provider.
    injectCategoryUseCase(instance, (GetHospitalCategoryUseCase) categoryUseCaseProvider.get());
  }

  public static void injectCategoryUseCase(HospitalListActivity instance,
      GetHospitalCategoryUseCase categoryUseCase) {
    instance.getHospitalCategoryUseCase = categoryUseCase;
  }

  public void injectMembers(Object instance) {
    // Untyped MembersInjector entry point. Any argument that is not a HospitalListActivity throws
    // ClassCastException.
    injectMembers((HospitalListActivity) instance);
  }
}

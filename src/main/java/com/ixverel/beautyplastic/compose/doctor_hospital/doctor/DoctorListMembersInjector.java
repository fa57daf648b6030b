/*
 * Fills a DoctorListActivity's getDoctorCategoryUseCase field. create stores a raw Provider, and
 * injectMembers pulls a value from it and hands it to the static setter.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor;

import com.ixverel.beautyplastic.domain.usecase.category.GetDoctorCategoryUseCase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DoctorListMembersInjector implements MembersInjector {
  private final Provider categoryUseCaseProvider;

  private DoctorListMembersInjector(Provider categoryUseCaseProvider) {
    this.categoryUseCaseProvider = categoryUseCaseProvider;
  }

  public static MembersInjector create(
      Provider categoryUseCaseProvider) {
    return new DoctorListMembersInjector(categoryUseCaseProvider);
  }

  public void injectMembers(DoctorListActivity instance) {
    // The Provider is raw, so this cast gives it a type. get() runs on every call, so whether
    // instances are shared depends on the provider.
    injectCategoryUseCase(instance, (GetDoctorCategoryUseCase) categoryUseCaseProvider.get());
  }

  public static void injectCategoryUseCase(DoctorListActivity instance,
      GetDoctorCategoryUseCase categoryUseCase) {
    instance.getDoctorCategoryUseCase = categoryUseCase;
  }

  public void injectMembers(Object instance) {
    // Untyped MembersInjector entry point. Any argument that is not a DoctorListActivity throws
    // ClassCastException.
    injectMembers((DoctorListActivity) instance);
  }
}

/*
 * Builds a DoctorUseCase from the DoctorRepository its provider supplies.
 */
package com.pritalix.android.domain.usecase.etc;

import com.pritalix.android.data.repository.doctor.DoctorRepository;

public final class DoctorUseCaseFactory implements javax.inject.Provider {
  private javax.inject.Provider doctorRepositoryProvider;

  public DoctorUseCaseFactory(javax.inject.Provider doctorRepositoryProvider) {
    this.doctorRepositoryProvider = doctorRepositoryProvider;
  }

  @Override
  public DoctorUseCase get() {
    // Each call fetches the repository again and wraps it in a new use case. createUseCase does
    // the same for a repository the caller already has.
    return createUseCase((DoctorRepository) doctorRepositoryProvider.get());
  }

  public static DoctorUseCase createUseCase(DoctorRepository doctorRepository) {
    return new DoctorUseCase(doctorRepository);
  }
}

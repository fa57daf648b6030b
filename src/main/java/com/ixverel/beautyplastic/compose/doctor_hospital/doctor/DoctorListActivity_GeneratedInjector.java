/*
 * Injector interface that inject() casts the activity component to for DoctorListActivity.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor;

public interface DoctorListActivity_GeneratedInjector {
    void injectDoctorListActivity(DoctorListActivity activity);
}

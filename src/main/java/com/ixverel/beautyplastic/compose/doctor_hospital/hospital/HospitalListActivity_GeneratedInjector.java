/*
 * Injector interface that inject() casts the activity component to for HospitalListActivity.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.hospital;

public interface HospitalListActivity_GeneratedInjector {
    void injectHospitalListActivity(HospitalListActivity activity);
}

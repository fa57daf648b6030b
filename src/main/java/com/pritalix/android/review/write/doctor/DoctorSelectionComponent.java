/*
 * Declares the injector that fills a DoctorSelectionComposeActivity's members.
 */
package com.pritalix.android.review.write.doctor;

public interface DoctorSelectionComponent {
    void inject(DoctorSelectionComposeActivity doctorSelectionComposeActivity);
}

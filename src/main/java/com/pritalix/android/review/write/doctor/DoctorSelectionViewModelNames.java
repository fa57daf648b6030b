package com.pritalix.android.review.write.doctor;

// Fully qualified class name of the view model.
public abstract class DoctorSelectionViewModelNames {
    /**
     * The compiler doesn't tie this string to the class; renaming the view model leaves it stale.
     */
    public static String viewModelClassName = "com.pritalix.android.review.write.doctor.DoctorSelectionViewModel";
}

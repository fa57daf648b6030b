package com.pritalix.android.review.write.doctor;

// Fully qualified class name of the view model.
public abstract class DoctorSelectionViewModelClassNames {
    /**
     * Plain text, unchecked by the compiler; moving or renaming the view model makes it stale.
     */
    public static String viewModelClassName = "com.pritalix.android.review.write.doctor.DoctorSelectionViewModel";
}

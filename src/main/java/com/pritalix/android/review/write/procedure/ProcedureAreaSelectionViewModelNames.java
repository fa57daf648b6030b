package com.pritalix.android.review.write.procedure;

// Fully qualified class name of the view model.
public abstract class ProcedureAreaSelectionViewModelNames {
    /**
     * The compiler doesn't tie this string to the class; renaming the view model leaves it stale.
     */
    public static String viewModelClassName = "com.pritalix.android.review.write.procedure.ProcedureAreaSelectionViewModel";
}

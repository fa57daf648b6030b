/*
 * Holds the fully qualified ConcernSelectionViewModel class name as a public static String.
 */
package com.pritalix.android.review.write.concern;

public abstract class ConcernViewModelRef {
    public static String viewModelClassRef = "com.pritalix.android.review.write.concern.ConcernSelectionViewModel";
}

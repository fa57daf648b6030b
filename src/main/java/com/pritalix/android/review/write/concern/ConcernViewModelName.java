/*
 * Holds the fully qualified ConcernSelectionViewModel class name in a public static field.
 */
package com.pritalix.android.review.write.concern;

public abstract class ConcernViewModelName {
    public static String viewModelClassName = "com.pritalix.android.review.write.concern.ConcernSelectionViewModel";
}

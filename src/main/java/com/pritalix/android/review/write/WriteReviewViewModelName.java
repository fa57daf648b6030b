/*
 * Holds the fully qualified WriteReviewViewModel class name in a public static field.
 */
package com.pritalix.android.review.write;

public abstract class WriteReviewViewModelName {
    public static String viewModelClassName = "com.pritalix.android.review.write.WriteReviewViewModel";
}

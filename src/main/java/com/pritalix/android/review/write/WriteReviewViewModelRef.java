/*
 * Holds the fully qualified WriteReviewViewModel class name as a public static String.
 */
package com.pritalix.android.review.write;

public abstract class WriteReviewViewModelRef {
    public static String viewModelClassRef = "com.pritalix.android.review.write.WriteReviewViewModel";
}

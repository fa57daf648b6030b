/*
 * The activity base casts its Hilt component to this type to inject a WriteReviewActivity.
 */
package com.pritalix.android.review.write;

public interface WriteReviewActivityInjector {
    void injectInto(WriteReviewActivity writeReviewActivity);
}

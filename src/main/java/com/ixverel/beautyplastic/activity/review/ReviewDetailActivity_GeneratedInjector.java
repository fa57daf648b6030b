/*
 * Injector interface that inject() casts the activity component to for ReviewDetailActivity.
 */
package com.ixverel.beautyplastic.activity.review;

public interface ReviewDetailActivity_GeneratedInjector {
    void injectReviewDetailActivity(ReviewDetailActivity activity);
}

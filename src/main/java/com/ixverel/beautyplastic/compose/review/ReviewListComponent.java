/*
 * Declares the component call that injects the fields of a ReviewListActivity.
 */
package com.ixverel.beautyplastic.compose.review;

public interface ReviewListComponent {
  void inject(ReviewListActivity activity);
}

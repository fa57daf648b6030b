/*
 * Empty abstract class with no members or behaviour of its own.
 */
package com.pritalix.android.review.write;

public abstract class WriteReviewMarkerTwo {
}

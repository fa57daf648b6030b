/*
 * The activity base casts its component to this to inject ConcernSelectionComposeActivity.
 */
package com.pritalix.android.review.write.concern;

public interface ConcernSelectionInjector {
    void injectInto(ConcernSelectionComposeActivity concernSelectionComposeActivity);
}

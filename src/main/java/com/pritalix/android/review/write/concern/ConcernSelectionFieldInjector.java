/*
 * Assigns an EventTrackerBridge directly to a ConcernSelectionComposeActivity field, which must
 * therefore be visible within this package.
 */
package com.pritalix.android.review.write.concern;

import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge;

import dagger.MembersInjector;

public abstract class ConcernSelectionFieldInjector implements MembersInjector {
    public static void setEventTrackerBridge(ConcernSelectionComposeActivity concernSelectionComposeActivity, EventTrackerBridge eventTrackerBridge) {
        concernSelectionComposeActivity.eventTrackerBridge = eventTrackerBridge;
    }
}

package com.pritalix.android.review.write.concern;

import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge;

import vu.a_2;

/**
 * Writes straight into the activity field, which must stay visible from this package.
 */
public abstract class ConcernSelectionFieldInjector implements a_2 {
    public static void setEventTrackerBridge(ConcernSelectionComposeActivity concernSelectionComposeActivity, EventTrackerBridge eventTrackerBridge) {
        concernSelectionComposeActivity.eventTrackerBridge = eventTrackerBridge;
    }
}

package com.pritalix.android.review.write.procedure;

import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge;

import vu.a_2;

public abstract class ProcedureAreaSelectionEventTrackerModule implements a_2 {

    /**
     * Writes the field directly, so the field must stay visible from this package; null is passed
     * through unchecked.
     */
    public static void injectEventTrackerBridge(ProcedureAreaSelectionComposeActivity activity, EventTrackerBridge eventTrackerBridge) {
        activity.eventTrackerBridge = eventTrackerBridge;
    }

}

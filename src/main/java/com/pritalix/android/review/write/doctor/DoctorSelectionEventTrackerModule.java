package com.pritalix.android.review.write.doctor;

import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge;

import vu.a_2;

public abstract class DoctorSelectionEventTrackerModule implements a_2 {

    /**
     * Writes the field directly, so the field must stay visible from this package.
     */
    public static void injectEventTrackerBridge(DoctorSelectionComposeActivity activity, EventTrackerBridge eventTrackerBridge) {
        activity.eventTrackerBridge = eventTrackerBridge;
    }

}

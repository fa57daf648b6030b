/*
 * Copies an EventTrackerBridge straight into the activity's eventTrackerBridge field, so that
 * field must be visible within this package.
 */
package com.pritalix.android.review.write.doctor;

import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge;

import dagger.MembersInjector;

public abstract class DoctorSelectionEventTrackerModule implements MembersInjector {

    public static void injectEventTrackerBridge(DoctorSelectionComposeActivity activity, EventTrackerBridge eventTrackerBridge) {
        activity.eventTrackerBridge = eventTrackerBridge;
    }

}

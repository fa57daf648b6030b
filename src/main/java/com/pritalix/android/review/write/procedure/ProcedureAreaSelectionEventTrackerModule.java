/*
 * Writes an EventTrackerBridge directly into the activity's eventTrackerBridge field, so that
 * field has to be accessible from this package.
 */
package com.pritalix.android.review.write.procedure;

import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge;

import dagger.MembersInjector;

public abstract class ProcedureAreaSelectionEventTrackerModule implements MembersInjector {

    public static void injectEventTrackerBridge(ProcedureAreaSelectionComposeActivity activity, EventTrackerBridge eventTrackerBridge) {
        activity.eventTrackerBridge = eventTrackerBridge;
    }

}

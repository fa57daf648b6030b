/*
 * Static setters, each writing one injected bridge straight into a WriteReviewActivity field:
 * event tracking, side effects and visibility tracking. Because they assign fields directly, those
 * fields must be visible within this package and keep these exact names and types. No instance is
 * needed to call them.
 */
package com.pritalix.android.review.write;

import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge;

import sideeffect.SideEffectBridge;

import dagger.MembersInjector;

public abstract class WriteReviewActivityFieldInjector implements MembersInjector {
    public static void setEventTrackerBridge(WriteReviewActivity writeReviewActivity, EventTrackerBridge eventTrackerBridge) {
        writeReviewActivity.eventTrackerBridge = eventTrackerBridge;
    }

    public static void setSideEffectBridge(WriteReviewActivity writeReviewActivity, SideEffectBridge sideEffectBridge) {
        writeReviewActivity.sideEffectBridge = sideEffectBridge;
    }

    public static void setVisibilityTrackerBridge(WriteReviewActivity writeReviewActivity, VisibilityTrackerBridge visibilityTrackerBridge) {
        writeReviewActivity.visibilityTrackerBridge = visibilityTrackerBridge;
    }
}
